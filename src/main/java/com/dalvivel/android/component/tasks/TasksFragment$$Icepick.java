/*
 * Copies the fragment's three @State fields into a saved-state Bundle and back, using keys that
 * the shared helper H prefixes with this class's full name. mGroup goes through the ParcelBundler
 * registered in BUNDLERS, and the two flags are stored as plain booleans.
 */
package com.dalvivel.android.component.tasks;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TasksFragment$$Icepick<T extends TasksFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H;
  static {
    BUNDLERS.put("mGroup", new ParcelBundler<>());
    H = new Injector.Helper("com.dalvivel.android.component.tasks.TasksFragment$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state, so the fields keep their current values and the
    // superclass restore is skipped as well.
    if (state == null) return;
    target.mGroup = H.getWithBundler(state, "mGroup");
    target.mShowCompleted = H.getBoolean(state, "mShowCompleted");
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mGroup", target.mGroup);
    H.putBoolean(state, "mShowCompleted", target.mShowCompleted);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
  }
}
