/*
 * Shows one event's details in an LCE fragment. Its identity arrives as fragment arguments (an
 * Event, a name, or an id with a group), kept across recreation as @State. loadData asks
 * EventPresenter to load the event by id or by key. setData stores the event, fills and shows or
 * hides each view group, calls showContent and starts one pull-to-refresh on the first render.
 * onActivityResult saves an edited event through the API and reloads from the response.
 */
package com.dalvivel.android.component.events.details;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import b.w.u;

import app.notify.AnalyticsLogger;
import app.base.fragment.BaseLceFragment;
import app.mvp.presenter.BasePresenter;
import app.bundle.ParcelBundler;
import app.bundle.args.ParcelArgsBundler;
import app.events2.EventPresenter;
import app.events2.EventView;

import butterknife.BindView;

import app.resource.ids.a_2;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.EventDTO;
import com.dalvivel.android.model.Event;
import com.dalvivel.android.widget.HtmlTextView;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;


import icepick.State;

import org.parceler.Parcels;

import uk.nihe.mobile.R;

/**
 * Event Details Fragment
 */

@FragmentWithArgs
public class EventDetailsFragment extends BaseLceFragment<View, Event, EventView, EventPresenter> implements EventView {
    @BindView(R.id.start_date) public TextView mStartDate;
    @BindView(R.id.location) public TextView mLocation;
    @BindView(R.id.description) public HtmlTextView mDescription;
    @BindView(R.id.attendees_group) public View mAttendeesGroup;
    @BindView(R.id.repeat) public TextView mRepeat;
    @BindView(R.id.alert_date) public TextView mAlert;

    @BindView(R.id.location_group) public View mLocationGroup;
    @BindView(R.id.description_group) public View mDescriptionGroup;
    @BindView(R.id.repeat_group) public View mRepeatGroup;
    @BindView(R.id.alert_group) public View mAlertGroup;

    @BindView(butterknife.R.id.title) public TextView mTitle;

    /**
     * Filled from the "event" argument that EventDetailsActivity writes through
     * EventDetailsArgs.BUNDLER when it has a full Event.
     */
    @Arg(bundler = ParcelArgsBundler.class, required = false) @State(ParcelBundler.class)
    public Event mEvent;

    // optional arguments used when no event is passed
    @Arg(required = false) @State public String mEventName;
    /**
     * Set from the "eventId" and "eventGroupId" arguments, which the activity passes only
     * together.
     */
    @Arg(required = false) @State public Integer mEventId;
    @Arg(required = false) @State public Integer mEventGroupId;
    /**
     * Stays false until the first setData, which sets it before refreshing.
     */
    @State public boolean mCacheRefreshed;

    @Override public int getContentLayoutId() {
        return R.layout.fragment_event_details;
    }

    @Override public EventPresenter createPresenter() {
        EventPresenter presenter = new EventPresenter(DalvivelApplication.getRetrofit(requireActivity())
                .create(DalvivelApiService.class));
        presenter.subscription = DalvivelApplication.getImageCache(getContext());
        return presenter;
    }

    /**
     * Null until an Event argument arrives or setData runs.
     */
    @Override public Event getData() {
        return mEvent;
    }

    /**
     * Once setData() has stored an event, every later call takes the first branch.
     */
    @Override public void loadData(boolean pullToRefresh) {
        if (mEvent != null) {
            presenter.loadEventById(pullToRefresh, mEvent.getGroupId(),
                    mEvent.getId());
        } else if (mEventName != null) {
            // The key lookup takes its group id from u.e(getContext()) because the activity passes
            // a name without "eventGroupId".
            presenter.loadEventByKey(pullToRefresh,
                    u.e(getContext()).getId(), mEventName);
        } else {
            // Reached when neither an event nor a name is present, so mEventId and mEventGroupId
            // carry the identity.
            presenter.loadEventById(pullToRefresh, mEventGroupId, mEventId);
        }
    }

    @Override public void showEvent(Event event) {
        // Only logs an analytics event with action "edit"; the rendering happens in setData.
        AnalyticsLogger.logEventEvent(getContext(), event, "edit");
    }

    @Override public void setData(Event dto) {
        Event event = dto;
        mEvent = event;

        requireActivity().setTitle(mEvent.getFriendlyName());
        mTitle.setText(mEvent.getFriendlyName());

        // A null or empty description hides the whole description group.
        if (event.getDescription() == null || event.getDescription().isEmpty()) {
            mDescriptionGroup.setVisibility(View.GONE);
        } else {
            mDescriptionGroup.setVisibility(View.VISIBLE);
            mDescription.setHtml(event.getDescription());
        }

        // An all-day event shows dates only; a timed event adds abbreviated times, so a range
        // within one day shows a single date with a start–end time.
        int pattern = DateUtils.FORMAT_SHOW_DATE;
        if (!mEvent.isAllDay()) {
            pattern |= DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME;
        }
        mStartDate.setText(DateUtils.formatDateRange(getContext(), mEvent.getStartDate(), mEvent.getEndDate(),
                pattern));

        if (event.getLocation() == null || event.getLocation().isEmpty()) {
            mLocationGroup.setVisibility(View.GONE);
        } else {
            mLocationGroup.setVisibility(View.VISIBLE);
            // The location is placed into the R.string.event_location format.
            mLocation.setText(getString(R.string.event_location, new Object[]{event.getLocation()}));
        }

        // Event render: attendees
        mAttendeesGroup.setVisibility(View.GONE);

        if (event.getRecurrenceRule() != null) {
            mRepeatGroup.setVisibility(View.VISIBLE);
            // The recurrence rule is handed to a_2, and u.a formats the result into the repeat
            // label.
            a_2 formatter = new a_2();
            formatter.a(event.getRecurrenceRule());
            mRepeat.setText(u.a(getContext(), getResources(), formatter, true));
        } else {
            mRepeatGroup.setVisibility(View.GONE);
        }

        if (event.getDateReminder() != null) {
            mAlertGroup.setVisibility(View.VISIBLE);
            mAlert.setText(DateUtils.formatDateTime(getContext(), event.getDateReminder(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME));
        } else {
            mAlertGroup.setVisibility(View.GONE);
        }

        // Called after every group's visibility and text are set, so the content appears fully
        // filled.
        showContent();

        // The flag is set before loadData(true) is called, so if that refresh renders again through
        // setData() it does not start another refresh.
        if (!mCacheRefreshed) {
            mCacheRefreshed = true;
            loadData(true);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns when the result carries no intent, such as a cancel without data.
        if (data == null) {
            return;
        }
        // A request code 1 result carries the edited event, wrapped with Parcels, under
        // "result_note_data".
        if (requestCode == 1) {
            Event updatedEvent = (Event) Parcels.unwrap(data.getParcelableExtra("result_note_data"));
            BasePresenter presenter = this.presenter;
            // The group id comes from the current mEvent rather than the edited event, so mEvent
            // must already be set, as it is once the edit button has been used.
            int groupId = mEvent.getGroupId();
            // save the edited event and reload it from the response
            presenter.loadData(presenter.api.saveGroupCalendarEvent(groupId, updatedEvent.getId(),
                    new EventDTO.Builder().location(updatedEvent.getLocation())
                            .friendlyName(updatedEvent.getFriendlyName())
                            .description(updatedEvent.getDescription()).allDay(updatedEvent.isAllDay())
                            .startDate(updatedEvent.getStartDate()).endDate(updatedEvent.getEndDate())
                            .dateReminder(updatedEvent.getDateReminder())
                            .recurrence(updatedEvent.getRecurrenceRule())
                            .timeZone(updatedEvent.getTimeZoneId()).build()).map(Event::new), true, false);
        }
    }
}
