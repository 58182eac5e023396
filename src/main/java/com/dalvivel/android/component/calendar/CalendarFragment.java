/*
 * Shows a month calendar for one group, dots the days that have events, and lists the chosen day's
 * events in a child EventsFragment. loadData asks the presenter for the visible month's events.
 * setData stores the items and expands each into the days it covers on a background thread, then
 * passes the day map to presenter.onDaysMarked. showMarkedDays receives day maps to dot, and
 * showEvents receives the list for the selected day. mGroupId and mCacheRefreshed survive
 * recreation through the Icepick state, and the first setData forces one refresh.
 */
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
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import app.base.fragment.ObservingLceFragment;
import app.client.core.group.events.EventDaysObservable;
import app.group.events.EventsCompletionObserver;
import app.group.events.EventsPresenter;
import app.group.events.EventsView;
import app.notify.AnalyticsLogger;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

/**
 * Group calendar fragment
 */

@FragmentWithArgs
public class CalendarFragment extends ObservingLceFragment<List<EventsAdapter.ListItem>, EventsView, EventsPresenter>
                              implements EventsView, OnDateSelectedListener {

    public static final String TAG = CalendarFragment.class.getName();

    /**
     * Days that get a dot. Only the presence of a key matters, because shouldDecorate tests
     * get(day) != null. showMarkedDays only adds entries and only onGroupLoaded clears them, so
     * days marked in months seen earlier stay marked.
     */
    public Map<CalendarDay, Boolean> decoratedDates = new HashMap<>();
    /**
     * The list getData returns. setData and onGroupLoaded change its contents in place and never
     * replace the reference.
     */
    public List<EventsAdapter.ListItem> eventItems = new LinkedList<>();

    /**
     * Comes in as a fragment argument and is kept in saved state. onGroupLoaded overwrites it when
     * another group is loaded.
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
     * Stays false until the first setData, then stays true, also across recreation. This makes the
     * forced refresh happen once.
     */
    @State
    public boolean mCacheRefreshed;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    public EventsPresenter createPresenter() {
        // The presenter gets an API service from the app's Retrofit instance, and its subscription
        // field is set to the app's image cache.
        EventsPresenter presenter = new EventsPresenter(DalvivelApplication.getRetrofit(getContext()).create(DalvivelApiService.class));
        presenter.subscription = DalvivelApplication.getImageCache(getContext());
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Loads the month the calendar currently shows, and passes pullToRefresh for both flags. A
        // month change instead passes true and false.
        presenter.loadEvents(mGroupId, mCalendar.getCurrentDate(), pullToRefresh, pullToRefresh);
    }

    @Override
    public List<EventsAdapter.ListItem> getData() {
        return eventItems;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCalendar.setOnDateChangedListener(this);
        // Paging to another month reloads events for that month with the flags true and false.
        mCalendar.setOnMonthChangedListener((widget, date) -> presenter.loadEvents(mGroupId, date, true, false));
        DayViewDecorator todayDecorator = new DayViewDecorator() {

            // Captured once, when the decorator is built in onViewCreated.
            public CalendarDay today = CalendarDay.today();

            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return day.equals(today);
            }

            @Override
            public void decorate(DayViewFacade view) {
                // The drawable is looked up on every decorate call, and the background is set only
                // when the lookup returns one.
                Drawable currentDrawable = getResources().getDrawable(R.drawable.calendar_current_date, null);
                if (currentDrawable != null) {
                    view.setBackgroundDrawable(currentDrawable);
                }
            }
        };
        // Register the decorator and let the calendar adapter redraw
        mCalendar.addDecorator(todayDecorator);
        DayViewDecorator eventDayDecorator = new DayViewDecorator() {

            // A single DotSpan is shared by all marked days. It is built from the radius and
            // colour that the view binding fills in before onViewCreated runs.
            public DotSpan span = new DotSpan(mCalendarSpanRadius, mColorAccent);

            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return decoratedDates.get(day) != null;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(span);
            }
        };
        mCalendar.addDecorator(eventDayDecorator);
    }

    @Override
    public void setData(List<EventsAdapter.ListItem> events) {
        // Replaces the contents and keeps the same list object, so getData keeps returning current
        // data.
        eventItems.clear();
        eventItems.addAll(events);

        // Collect the days covered by the events and mark them on the calendar
        EventsPresenter presenter = this.presenter;
        // Each item is expanded into the days it covers and merged into one map by putEventDay.
        // The finished map goes to onDaysMarked.
        Single<HashMap<CalendarDay, Boolean>> markedDays = Observable.fromIterable(events).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(EventDaysObservable::new).collect(HashMap::new, EventsPresenter::markDay);
        markedDays.subscribe(presenter::onDaysMarked);

        // When no day is chosen yet, today is selected, so loadEventsForDay and the add-event
        // button get a date.
        if (mCalendar.getSelectedDate() == null) {
            mCalendar.setSelectedDate(Calendar.getInstance());
        }
        presenter.loadEventsForDay(mCalendar.getSelectedDate());

        // On the first data, the current content is shown and the flag is set before
        // loadData(true). The setData that follows the refresh then finds the flag set and does
        // not refresh again.
        if (!mCacheRefreshed) {
            showContent();
            mCacheRefreshed = true;
            loadData(true);
        }
    }

    @Override
    public void showEvents(Collection<EventsAdapter.ListItem> events) {
        // Only a fragment returned by u.a for the child fragment manager that is an EventsFragment
        // is updated. Otherwise the events are not shown.
        Fragment parentFragment = u.a(getChildFragmentManager());
        if (parentFragment instanceof EventsFragment) {
            EventsFragment eventsFragment = (EventsFragment) parentFragment;
            EventsAdapter adapter = eventsFragment.adapter;
            adapter.items.clear();
            adapter.items.addAll(events);
            adapter.notifyDataSetChanged();
            // Cross-fades over 200 ms: an empty result fades the list out and the empty layout in,
            // and a non-empty result does the reverse. Nothing fades when the empty layout is
            // missing.
            boolean empty = events.isEmpty();
            View emptyContentLayout = eventsFragment.mEmptyContentLayout;
            if (emptyContentLayout != null) {
                if (empty) {
                    eventsFragment.mEventList.animate().setDuration(200L).alpha(0.0F);
                    eventsFragment.mEmptyContentLayout.animate().setDuration(200L).alpha(1.0F).start();
                } else {
                    emptyContentLayout.animate().setDuration(200L).alpha(0.0F);
                    eventsFragment.mEventList.animate().setDuration(200L).alpha(1.0F);
                }
            }
            // The delete listener is replaced on every showEvents. A delete call runs on the io
            // scheduler, and its completion goes to EventsCompletionObserver on the main thread.
            eventsFragment.deleteListener = event -> {
                EventsPresenter presenter = this.presenter;
                int groupId = mGroupId;
                presenter.api.deleteGroupCalendarEvent(groupId, event.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventsCompletionObserver(presenter));
            };
        }
    }

    @Override
    public void showMarkedDays(Map<CalendarDay, Boolean> days) {
        // Merges the new days into the map without removing any. invalidateDecorators makes the
        // calendar run shouldDecorate again so the new dots appear.
        decoratedDates.putAll(days);
        mCalendar.invalidateDecorators();
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // The selected flag is ignored, so deselecting a date also loads that date's events.
        presenter.loadEventsForDay(date);
    }

    @Override
    public void addEvent(Event event) {
        // Only logs an analytics "create" entry for the event.
        AnalyticsLogger.logEventEvent(getContext(), event, "create");
    }

    @Override
    public void onGroupLoaded(Group group) {
        // Switching group drops the old items and dots first, so nothing from the previous group
        // stays, then loads without a pull-to-refresh.
        mGroupId = group.getId();
        eventItems.clear();
        decoratedDates.clear();
        loadData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result without data is ignored, whatever the request code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request 0 brings back an edited Event under "result_note_data". It is sent as an
            // EventDTO and the reply is mapped to an Event. acceptEventRequest runs on the io
            // thread, and then onEventAdded or onEventLoadError runs on the main thread.
            case 0 :
                Event event = (Event) Parcels.unwrap(data.getParcelableExtra("result_note_data"));
                EventsPresenter presenter = this.presenter;
                int groupId = mGroupId;
                presenter.api.createGroupCalendarEvent(groupId,
                        new EventDTO.Builder().location(event.getLocation()).friendlyName(event.getFriendlyName())
                        .description(event.getDescription()).allDay(event.isAllDay()).startDate(event.getStartDate())
                        .endDate(event.getEndDate()).dateReminder(event.getDateReminder()).recurrence(event.getRecurrenceRule()).timeZone(event.getTimeZoneId())
                        .build()).map(Event::new).subscribeOn(Schedulers.io())
                        .doOnNext(created -> presenter.acceptEventRequest(groupId, created)).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(created -> presenter.onEventAdded(created), error -> presenter.onEventLoadError(error));
                break;
        }
    }
}
