/*
 * Connects CalendarFragment to its inflated view. It finds the calendar, reads the accent colour
 * and dot radius, and makes the add-event button open the event editor. unbind clears the view
 * references and the click listener.
 */
package com.dalvivel.android.component.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvivel.android.component.events.edit.EditEventActivity;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import uk.nihe.mobile.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  public CalendarFragment target;

  public View addEventView;

  /**
   * The colour and radius must be set here, before onViewCreated builds the dot span from them.
   */
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    target.mCalendar = (MaterialCalendarView) source.findViewById(R.id.calendar);
    addEventView = source.findViewById(R.id.add_event);
    // The debounced click opens EditEventActivity with the selected day's time in milliseconds.
    // setData selects today when no day is chosen.
    addEventView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        EditEventActivity.startWithInitialDate(target, target.mCalendar.getSelectedDate().getDate().getTime());
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mColorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.mCalendarSpanRadius = res.getDimensionPixelSize(R.dimen.calendar_dot_span_radius);
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // A second unbind throws. The colour and radius ints are not reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendar = null;

    addEventView.setOnClickListener(null);
    addEventView = null;
  }
}
