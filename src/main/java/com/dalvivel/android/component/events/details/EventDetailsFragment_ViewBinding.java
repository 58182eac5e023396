/*
 * Binds EventDetailsFragment's views from the given root view. R.id.title comes from
 * butterknife.R, while the other ids use the app's R. The edit button's DebouncingOnClickListener
 * opens EditEventActivity for the fragment's current event. unbind nulls target first, clears the
 * fields and removes the click listener, so a second call throws IllegalStateException.
 */
package com.dalvivel.android.component.events.details;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.component.events.edit.EditEventActivity;

public class EventDetailsFragment_ViewBinding implements Unbinder {
  public EventDetailsFragment target;

  public View actionEdit;

  public EventDetailsFragment_ViewBinding(final EventDetailsFragment target, View source) {
    this.target = target;

    target.mTitle = source.findViewById(R.id.title);
    target.mDescription = source.findViewById(uk.nihe.mobile.R.id.description);
    target.mLocation = source.findViewById(uk.nihe.mobile.R.id.location);
    target.mStartDate = source.findViewById(uk.nihe.mobile.R.id.start_date);
    // Looked up with no field assigned, so the result is discarded; the date_group lookup below
    // does the same.
    source.findViewById(uk.nihe.mobile.R.id.attendees);
    target.mRepeat = source.findViewById(uk.nihe.mobile.R.id.repeat);
    target.mAlert = source.findViewById(uk.nihe.mobile.R.id.alert_date);
    target.mLocationGroup = source.findViewById(uk.nihe.mobile.R.id.location_group);
    target.mDescriptionGroup = source.findViewById(uk.nihe.mobile.R.id.description_group);
    source.findViewById(uk.nihe.mobile.R.id.date_group);
    target.mAttendeesGroup = source.findViewById(uk.nihe.mobile.R.id.attendees_group);
    target.mRepeatGroup = source.findViewById(uk.nihe.mobile.R.id.repeat_group);
    target.mAlertGroup = source.findViewById(uk.nihe.mobile.R.id.alert_group);
    View view;
    // view and actionEdit are the same view, and calling setOnClickListener on it requires the
    // layout to contain R.id.action_edit.
    actionEdit = (view = source.findViewById(uk.nihe.mobile.R.id.action_edit));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target.mEvent is read at click time, so the editor gets the event from the argument or
        // from the latest setData, or null if neither has supplied one yet.
        EditEventActivity.startForEdit(target, target.mEvent);
      }
    });
  }

  @Override
  public void unbind() {
    EventDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDescription = null;
    target.mLocation = null;
    target.mStartDate = null;
    target.mRepeat = null;
    target.mAlert = null;
    target.mLocationGroup = null;
    target.mDescriptionGroup = null;
    target.mAttendeesGroup = null;
    target.mRepeatGroup = null;
    target.mAlertGroup = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    actionEdit.setOnClickListener(null);
    actionEdit = null;
  }
}
