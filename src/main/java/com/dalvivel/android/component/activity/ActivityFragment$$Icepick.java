/*
 * Saves and restores ActivityFragment's group, pagination offset and cache-refreshed flag in a
 * Bundle, under keys prefixed with this class name. The group goes through a ParcelBundler
 * registered for the key mGroup, while the string and boolean use plain bundle calls. Save runs
 * the parent step first; restore reads the fields and then runs the parent step.
 */
package com.dalvivel.android.component.activity;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import com.dalvivel.android.model.Group;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ActivityFragment$$Icepick<T extends ActivityFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.activity.ActivityFragment$$Icepick.", BUNDLERS);
  static {
    // The static block registers the bundler on class load, before any save or restore looks it up
    // by key.
    BUNDLERS.put("mGroup", new ParcelBundler<>());
  }

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mGroup = (Group) H.getWithBundler(state, "mGroup");
    target.mPaginationOffset = H.getString(state, "mPaginationOffset");
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mGroup", target.mGroup);
    H.putString(state, "mPaginationOffset", target.mPaginationOffset);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
  }
}
