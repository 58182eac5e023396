/*
 * Writes EditTaskFragment's form values, time zone, task and group into an instance-state bundle
 * and reads them back with Icepick. Ints, strings and the long date use typed calls, the time zone
 * goes in as a Serializable, and the task and group go through ParcelBundler. A null bundle makes
 * restore return without touching any field. Superclass state is saved first and restored last.
 */
package com.dalvivel.android.component.tasks.edit;

import android.os.Bundle;

import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Task;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class EditTaskFragment$$Icepick<T extends EditTaskFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.tasks.edit.EditTaskFragment$$Icepick.", BUNDLERS);

  static {
    BUNDLERS.put("mTask", new ParcelBundler<Task>());
    BUNDLERS.put("mGroup", new ParcelBundler<Group>());
  }

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mProgress = H.getInt(state, "mProgress");
    target.mTitle = H.getString(state, "mTitle");
    target.mDetails = H.getString(state, "mDetails");
    target.mStatus = H.getInt(state, "mStatus");
    target.mDate = H.getLong(state, "mDate");
    // Serializable comes back untyped, so it is cast back to TimeZone.
    target.mTimeZone = (TimeZone) H.getSerializable(state, "mTimeZone");
    target.mTask = H.getWithBundler(state, "mTask");
    target.mGroup = H.getWithBundler(state, "mGroup");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mProgress", target.mProgress);
    H.putString(state, "mTitle", target.mTitle);
    H.putString(state, "mDetails", target.mDetails);
    H.putInt(state, "mStatus", target.mStatus);
    H.putLong(state, "mDate", target.mDate);
    H.putSerializable(state, "mTimeZone", target.mTimeZone);
    H.putWithBundler(state, "mTask", target.mTask);
    H.putWithBundler(state, "mGroup", target.mGroup);
  }
}
