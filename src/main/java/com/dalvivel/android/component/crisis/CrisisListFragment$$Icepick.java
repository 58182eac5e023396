/*
 * Saves and restores the crisis list fragment's group, page number and pagination lock in a
 * Bundle. Each key is prefixed by the helper's class-name string, and the group goes through
 * ParcelBundler. save writes the superclass's state first. restore reads these fields before the
 * superclass's state and does nothing when the Bundle is null.
 */
package com.dalvivel.android.component.crisis;

import android.os.Bundle;

import com.dalvivel.android.model.Group;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CrisisListFragment$$Icepick<T extends CrisisListFragment> extends
    Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  public static final Injector.Helper H;

  static {
    BUNDLERS.put("mGroup", new ParcelBundler<Group>());
    H = new Injector.Helper("com.dalvivel.android.component.crisis.CrisisListFragment$$Icepick.", BUNDLERS);
  }

  @Override
  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mGroup = H.getWithBundler(state, "mGroup");
    target.mPage = H.getInt(state, "mPage");
    target.mPaginationLocked = H.getBoolean(state, "mPaginationLocked");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mGroup", target.mGroup);
    H.putInt(state, "mPage", target.mPage);
    H.putBoolean(state, "mPaginationLocked", target.mPaginationLocked);
  }
}
