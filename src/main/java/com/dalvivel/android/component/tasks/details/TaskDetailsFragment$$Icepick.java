/*
 * Saves and restores the fragment's five @State fields in a Bundle, each under its field name,
 * with the Task going through the ParcelBundler registered for "mTask". restore does nothing on a
 * null Bundle and calls the superclass after its own fields, while save calls it first.
 */
package com.dalvivel.android.component.tasks.details;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import com.dalvivel.android.model.Task;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TaskDetailsFragment$$Icepick<T extends TaskDetailsFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  static {
    BUNDLERS.put("mTask", new ParcelBundler<Task>());
    H = new Injector.Helper("com.dalvivel.android.component.tasks.details.TaskDetailsFragment$$Icepick.", BUNDLERS);
  }

  public static final Injector.Helper H;

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mTask = (com.dalvivel.android.model.Task) H.getWithBundler(state, "mTask");
    // Unlike the activity's boxed id, this id is a plain int and has no null state.
    target.mTaskId = H.getInt(state, "mTaskId");
    target.mTaskName = H.getString(state, "mTaskName");
    target.mGroupId = H.getInt(state, "mGroupId");
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mTask", target.mTask);
    H.putInt(state, "mTaskId", target.mTaskId);
    H.putString(state, "mTaskName", target.mTaskName);
    H.putInt(state, "mGroupId", target.mGroupId);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
  }
}
