/*
 * Saves and restores four DiscussionsFragment fields in a Bundle, under keys built from a fixed
 * prefix plus the field name. The Group goes through a ParcelBundler registered in BUNDLERS, while
 * the page and the two flags use plain int and boolean entries.
 */
package com.dalvivel.android.component.discussions;

import android.os.Bundle;

import com.dalvivel.android.model.Group;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class DiscussionsFragment$$Icepick<T extends DiscussionsFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H;
  static {
    BUNDLERS.put("mGroup", new ParcelBundler<com.dalvivel.android.model.Group>());
    H = new Injector.Helper("com.dalvivel.android.component.discussions.DiscussionsFragment$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // A null state leaves every field unchanged and skips the parent restore as well.
    if (state == null) return;
    target.mGroup = (com.dalvivel.android.model.Group) H.getWithBundler(state, "mGroup");
    target.mPage = H.getInt(state, "mPage");
    target.mPaginationLocked = H.getBoolean(state, "mPaginationLocked");
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent saves first here, while restore fills these fields before calling the parent.
    super.save(target, state);
    H.putWithBundler(state, "mGroup", target.mGroup);
    H.putInt(state, "mPage", target.mPage);
    H.putBoolean(state, "mPaginationLocked", target.mPaginationLocked);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
  }
}
