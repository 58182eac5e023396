package com.dalvivel.android.component.calendar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import b.w.u;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.events.EventsAdapter;
import com.dalvivel.android.component.events.EventsFragment;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.EventDTO;
import com.dalvivel.android.model.Event;
import com.dalvivel.android.model.Group;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.base.fragment.ObservingLceFragment;
import app.client.core.group.events.EventDaysObservable;
import app.group.events.EventsCompletionObserver;
import app.group.events.EventsPresenter;
import app.group.events.EventsView;
import app.notify.AnalyticsLogger;
import f.k.a.h_2;
import f.k.a.i_2;
import f.k.a.n_2;

import icepick.State;

import j.b.a0;
import j.b.e0.a.a_2;
import j.b.r;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import n.c.e_2;

import uk.nihe.mobile.R;

/**
 * Group calendar fragment
 */

@FragmentWithArgs
public class CalendarFragment extends ObservingLceFragment<MaterialCalendarView, List<EventsAdapter.ListItem>, EventsView, EventsPresenter>
                              implements EventsView, n_2 {

    public static final String TAG = CalendarFragment.class.getName();

    /**
     * Days that carry at least one event. The decorator only checks for a non-null value, so the
     * Boolean itself is never read and a key mapped to null counts as unmarked.
     */
    public Map<CalendarDay, Boolean> decoratedDates = new HashMap<>();
    /**
     * The same list instance is cleared and refilled on each load, never replaced.
     */
    public List<EventsAdapter.ListItem> eventItems = new LinkedList<>();

    /**
     * Comes from the fragment arguments, is kept across state saves and is replaced when a group
     * is loaded.
     */
    @Arg
    @State
    public int mGroupId;

    @BindView(R.id.calendar)
    public MaterialCalendarView mCalendar;

    @BindDimen(R.dimen.calendar_dot_span_radius)
    public int mCalendarSpanRadius;

    @BindColor(R.color.colorAccent)
    public int mColorAccent;

    /**
     * Set once the first delivered data has started a forced reload. It is kept across recreation,
     * so a restored fragment does not repeat that reload.
     */
    @State
    public boolean mCacheRefreshed;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    public EventsPresenter k() {
        EventsPresenter presenter = new EventsPresenter(DalvivelApplication.getRetrofit(f()).create(DalvivelApiService.class));
        presenter.imageCache = DalvivelApplication.getImageCache(f());
        return presenter;
    }

    @Override
    public void n0() {
        super.n0();
    }

    @Override
    public void i(boolean pullToRefresh) {
        // The same flag fills both boolean parameters, whereas paging to another month passes true
        // and false.
        c0.loadEvents(mGroupId, mCalendar.getCurrentDate(), pullToRefresh, pullToRefresh);
    }

    @Override
    public List<EventsAdapter.ListItem> d() {
        return eventItems;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        mCalendar.setOnDateChangedListener(this);
        mCalendar.setOnMonthChangedListener((widget, date) -> c0.loadEvents(mGroupId, date, true, false));
        // Today is captured once when this decorator is built and stays on that day for as long as
        // this view exists.
        h_2 todayDecorator = new h_2() {

            public CalendarDay today = CalendarDay.c();

            @Override
            public boolean a(CalendarDay day) {
                return day.equals(today);
            }

            @Override
            public void a(i_2 view) {
                Drawable currentDrawable = b0().getDrawable(R.drawable.calendar_current_date, null);
                // If the drawable cannot be loaded, the day keeps its default look.
                if (currentDrawable != null) {
                    view.b = currentDrawable;
                    view.a = true;
                }
            }
        };
        // Register the decorator and let the calendar adapter redraw
        mCalendar.o.add(todayDecorator);
        f.k.a.d_2 todayAdapter = mCalendar.j;
        todayAdapter.q = mCalendar.o;
        todayAdapter.f();
        // The span is built once from mCalendarSpanRadius and mColorAccent, so both must already
        // be bound when this runs.
        h_2 eventDayDecorator = new h_2() {

            public f.k.a.a0.a_2 span = new f.k.a.a0.a_2(mCalendarSpanRadius, mColorAccent);

            @Override
            public boolean a(CalendarDay day) {
                return decoratedDates.get(day) != null;
            }

            @Override
            public void a(i_2 view) {
                LinkedList<i_2.a_2> spans = view.d;
                // A view with no span list gets no dot and is not marked as changed.
                if (spans != null) {
                    spans.add(new i_2.a_2(span));
                    view.a = true;
                }
            }
        };
        // The registration steps are repeated so the adapter picks up both decorators.
        mCalendar.o.add(eventDayDecorator);
        f.k.a.d_2 eventDayAdapter = mCalendar.j;
        eventDayAdapter.q = mCalendar.o;
        eventDayAdapter.f();
    }

    /**
     * Copies the items, marks their days, selects the current date if nothing is selected and
     * loads that day. On the first delivery only, it also requests one more load.
     */
    @Override
    public void b(List<EventsAdapter.ListItem> events) {
        eventItems.clear();
        eventItems.addAll(events);

        // Collect the days covered by the events and mark them on the calendar
        EventsPresenter presenter = c0;
        // Each item is expanded into the days it covers and merged into one map by putEventDay.
        // The finished map goes to onEventDaysCollected.
        a0 markedDays = r.fromIterable(events).subscribeOn(j.b.p0.a_2.a).observeOn(a_2.a())
                .flatMap(EventDaysObservable::new).collect(HashMap::new, EventsPresenter::putEventDay);
        j.b.i0.b_2<Map, Throwable> callback = presenter::onEventDaysCollected;
        j.b.j0.b.b_2.a(callback, "onCallback is null");
        markedDays.a(new j.b.j0.d.d_2(callback));

        // A selected date must exist before that day's events are requested.
        if (mCalendar.getSelectedDate() == null) {
            mCalendar.setSelectedDate(Calendar.getInstance());
        }
        c0.loadEventsForDay(mCalendar.getSelectedDate());

        // The flag is set before the reload is requested, so the data that reload delivers does
        // not start another one.
        if (!mCacheRefreshed) {
            L();
            mCacheRefreshed = true;
            i(true);
        }
    }

    /**
     * Replaces the parent list's items. Nothing happens when the fragment found is not an
     * EventsFragment.
     */
    @Override
    public void showEvents(Collection<EventsAdapter.ListItem> events) {
        Fragment parentFragment = u.a(V());
        if (parentFragment instanceof EventsFragment) {
            EventsFragment eventsFragment = (EventsFragment) parentFragment;
            EventsAdapter adapter = eventsFragment.adapter;
            adapter.items.clear();
            adapter.items.addAll(events);
            adapter.a.b();
            boolean empty = events.isEmpty();
            View emptyContentLayout = eventsFragment.mEmptyContentLayout;
            // The list and the empty placeholder cross-fade over 200 ms. This is skipped when the
            // placeholder view is absent.
            if (emptyContentLayout != null) {
                if (empty) {
                    eventsFragment.mEventList.animate().setDuration(200L).alpha(0.0F);
                    eventsFragment.mEmptyContentLayout.animate().setDuration(200L).alpha(1.0F).start();
                } else {
                    emptyContentLayout.animate().setDuration(200L).alpha(0.0F);
                    eventsFragment.mEventList.animate().setDuration(200L).alpha(1.0F);
                }
            }
            // mGroupId is read when a delete happens, so the group current at that moment is used.
            eventsFragment.deleteListener = event -> {
                EventsPresenter presenter = c0;
                int groupId = mGroupId;
                presenter.apiService.deleteGroupCalendarEvent(groupId, event.getId()).b(j.b.p0.a_2.b).a(a_2.a())
                        .a(new EventsCompletionObserver(presenter));
            };
        }
    }

    /**
     * Marks accumulate across months. Only onGroupLoaded clears them.
     */
    @Override
    public void showMarkedDays(Map<CalendarDay, Boolean> days) {
        decoratedDates.putAll(days);
        mCalendar.j.f();
    }

    @Override
    public void addEvent(Event event) {
        AnalyticsLogger.logEventEvent(f(), event, "create");
    }

    /**
     * The old group's items and marks are dropped before the new group's events load.
     */
    @Override
    public void onGroupLoaded(Group group) {
        mGroupId = group.getId();
        eventItems.clear();
        decoratedDates.clear();
        i(false);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored, whatever the request code. Only code 0 is handled.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0 :
                Event event = (Event) e_2.a(data.getParcelableExtra("result_note_data"));
                EventsPresenter presenter = c0;
                // The group id is captured before the request, so the created event is saved under
                // the group current at send time.
                int groupId = mGroupId;
                presenter.apiService.createGroupCalendarEvent(groupId,
                        new EventDTO.Builder().location(event.getLocation()).friendlyName(event.getFriendlyName())
                        .description(event.getDescription()).allDay(event.isAllDay()).startDate(event.getStartDate())
                        .endDate(event.getEndDate()).recurrence(event.getRecurrenceRule()).timeZone(event.getTimeZoneId())
                        .build()).map(Event::new).subscribeOn(j.b.p0.a_2.b)
                        .doOnNext(created -> presenter.saveEvent(groupId, created)).observeOn(a_2.a())
                        .subscribe(created -> presenter.onEventCreated(created), error -> presenter.onError(error));
                break;
        }
    }
}
