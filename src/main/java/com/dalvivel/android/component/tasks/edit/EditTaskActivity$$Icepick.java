/*
 * Saves EditTaskActivity's task and group into an instance-state bundle and restores them later,
 * each through a ParcelBundler under a key prefixed by the helper's class string. A null bundle
 * leaves the fields unchanged, so values already read from the intent stay in place on a first
 * start.
 */
package com.dalvivel.android.component.tasks.edit;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EditTaskActivity$$Icepick<T extends EditTaskActivity> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.tasks.edit.EditTaskActivity$$Icepick.", BUNDLERS);

  static {
    BUNDLERS.put("mTask", new ParcelBundler());
    BUNDLERS.put("mGroup", new ParcelBundler());
  }

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mTask = H.getWithBundler(state, "mTask");
    target.mGroup = H.getWithBundler(state, "mGroup");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mTask", target.mTask);
    H.putWithBundler(state, "mGroup", target.mGroup);
  }
}
