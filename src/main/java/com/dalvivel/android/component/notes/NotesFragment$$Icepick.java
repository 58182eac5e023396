/*
 * Writes the notes fragment's group, page number and two flags into a Bundle and reads them back
 * after recreation. The group goes through the parcel bundler registered under its field name in
 * the static map. The page number and flags use plain int and boolean entries.
 */
package com.dalvivel.android.component.notes;

import android.os.Bundle;

import com.dalvivel.android.model.Group;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class NotesFragment$$Icepick<T extends NotesFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  static {
    BUNDLERS.put("mGroup", new ParcelBundler<Object>());
  }
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.notes.NotesFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state the fields keep their current values, so a first start keeps the
    // defaults and the group from the arguments.
    if (state == null) return;
    target.mGroup = (Group)H.getWithBundler(state, "mGroup");
    target.mPage = H.getInt(state, "mPage");
    target.mPaginationLocked = H.getBoolean(state, "mPaginationLocked");
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent's entries are written before this class's own, while restore reads its own fields
    // first and then calls the parent.
    super.save(target, state);
    H.putWithBundler(state, "mGroup", target.mGroup);
    H.putInt(state, "mPage", target.mPage);
    H.putBoolean(state, "mPaginationLocked", target.mPaginationLocked);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
  }
}
