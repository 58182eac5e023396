/*
 * Saves and restores the activity's four @State fields in a Bundle, each under its field name. The
 * Task goes through the ParcelBundler registered for "mTask" in the static block, and the other
 * fields use the Helper's typed getters and putters. restore does nothing on a null Bundle and
 * calls the superclass after its own fields, while save calls it first.
 */
package com.dalvivel.android.component.tasks.details;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import com.dalvivel.android.model.Task;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TaskDetailsActivity$$Icepick<T extends TaskDetailsActivity> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  static {
    BUNDLERS.put("mTask", new ParcelBundler<Task>());
    H = new Injector.Helper("com.dalvivel.android.component.tasks.details.TaskDetailsActivity$$Icepick.", BUNDLERS);
  }

  public static final Injector.Helper H;

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mTask = (com.dalvivel.android.model.Task) H.getWithBundler(state, "mTask");
    // Read back boxed, so a null id survives recreation.
    target.mTaskId = (java.lang.Integer) H.getBoxedInt(state, "mTaskId");
    target.mTaskName = H.getString(state, "mTaskName");
    target.mGroupId = H.getInt(state, "mGroupId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mTask", target.mTask);
    H.putBoxedInt(state, "mTaskId", target.mTaskId);
    H.putString(state, "mTaskName", target.mTaskName);
    H.putInt(state, "mGroupId", target.mGroupId);
  }
}
