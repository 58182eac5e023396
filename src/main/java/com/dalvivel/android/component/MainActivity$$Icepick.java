/*
 * Writes MainActivity's four @State fields into a saved-state Bundle and reads them back: Group
 * and User go through the ParcelBundler registered under their field name, while the unread count
 * and title are stored as a plain int and string.
 */
package com.dalvivel.android.component;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class MainActivity$$Icepick<T extends com.dalvivel.android.component.MainActivity> extends Injector.Object<T> {
  /**
   * Keyed by field name; H looks the bundler up here for putWithBundler and getWithBundler, so a
   * key must match the name used in save and restore.
   */
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  static {
    BUNDLERS.put("mCurrentGroup", new ParcelBundler<com.dalvivel.android.model.Group>());
    BUNDLERS.put("mUser", new ParcelBundler<com.dalvivel.android.model.User>());
  }

  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.MainActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the target's fields keep their current
    // values.
    if (state == null) return;
    target.mCurrentGroup = (com.dalvivel.android.model.Group) H.getWithBundler(state, "mCurrentGroup");
    target.mUser = (com.dalvivel.android.model.User) H.getWithBundler(state, "mUser");
    target.mUnreadNotificationCount = H.getInt(state, "mUnreadNotificationCount");
    target.mTitle = H.getString(state, "mTitle");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mCurrentGroup", target.mCurrentGroup);
    H.putWithBundler(state, "mUser", target.mUser);
    H.putInt(state, "mUnreadNotificationCount", target.mUnreadNotificationCount);
    H.putString(state, "mTitle", target.mTitle);
  }
}
