/*
 * Copies the screen's @State fields into a Bundle and back, so the edit screen keeps its values
 * when it is recreated. save lets the parent injector write first and then stores each field under
 * its own key. restore returns at once on a null Bundle; otherwise it reads the same keys and then
 * hands the Bundle to the parent. The Event goes through the ParcelBundler registered in BUNDLERS,
 * Calendar and TimeZone values travel as Serializable, and the rest use typed helpers.
 */
package com.dalvivel.android.component.events.edit;

import android.os.Bundle;

import com.dalvivel.android.model.Event;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class EditEventActivity$$Icepick<T extends EditEventActivity> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H;
  static {
    // The key must be "mEvent", the same key passed to getWithBundler and putWithBundler, so the
    // helper can find this bundler for the Event.
    BUNDLERS.put("mEvent", new ParcelBundler<Event>());
    H = new Injector.Helper("com.dalvivel.android.component.events.edit.EditEventActivity$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the fields keep whatever onCreate gives
    // them.
    if (state == null) return;
    target.mEvent = H.getWithBundler(state, "mEvent");
    target.mTitle = H.getString(state, "mTitle");
    target.mLocation = H.getString(state, "mLocation");
    target.mAllDay = H.getBoolean(state, "mAllDay");
    target.mPlacesLimit = H.getInt(state, "mPlacesLimit");
    // The cast is needed because the helper returns a plain Serializable.
    target.mRemindDate = (Calendar) H.getSerializable(state, "mRemindDate");
    target.mStartDate = (Calendar) H.getSerializable(state, "mStartDate");
    target.mEndDate = (Calendar) H.getSerializable(state, "mEndDate");
    target.mRecurrenceRule = H.getString(state, "mRecurrenceRule");
    target.mDescription = H.getString(state, "mDescription");
    target.mTimeZone = (TimeZone) H.getSerializable(state, "mTimeZone");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mEvent", target.mEvent);
    H.putString(state, "mTitle", target.mTitle);
    H.putString(state, "mLocation", target.mLocation);
    H.putBoolean(state, "mAllDay", target.mAllDay);
    H.putInt(state, "mPlacesLimit", target.mPlacesLimit);
    H.putSerializable(state, "mRemindDate", target.mRemindDate);
    H.putSerializable(state, "mStartDate", target.mStartDate);
    H.putSerializable(state, "mEndDate", target.mEndDate);
    H.putString(state, "mRecurrenceRule", target.mRecurrenceRule);
    H.putString(state, "mDescription", target.mDescription);
    H.putSerializable(state, "mTimeZone", target.mTimeZone);
  }
}
