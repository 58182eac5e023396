/*
 * Saves and restores the activity's three @State fields in a Bundle. BUNDLERS registers a
 * ParcelBundler for mDiscussion, so the Discussion goes through the helper H's bundler calls while
 * the two strings are stored as plain strings. save writes its fields after the superclass does,
 * and restore reads them before calling the superclass.
 */
package com.dalvivel.android.component.discussions.edit;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EditDiscussionActivity$$Icepick<T extends EditDiscussionActivity> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.discussions.edit.EditDiscussionActivity$$Icepick.", BUNDLERS);
  static {
    BUNDLERS.put("mDiscussion", new ParcelBundler<Object>());
  }
  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state, so neither the fields nor the superclass are
    // touched.
    if (state == null) return;
    target.mDiscussion = H.getWithBundler(state, "mDiscussion");
    target.mTitle = H.getString(state, "mTitle");
    target.mDetails = H.getString(state, "mDetails");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mDiscussion", target.mDiscussion);
    H.putString(state, "mTitle", target.mTitle);
    H.putString(state, "mDetails", target.mDetails);
  }
}
