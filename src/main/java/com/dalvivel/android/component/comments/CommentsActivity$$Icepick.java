/*
 * Saves CommentsActivity's target fields into a Bundle and restores them, chaining to the base
 * toolbar activity's helper. mGroupId goes through the ParcelBundler registered in BUNDLERS, and
 * the other fields use typed int and string calls on H. Restore sets this class's fields before
 * calling super, while save calls super first. A null bundle leaves every field as it is.
 */
package com.dalvivel.android.component.comments;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity$$Icepick;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CommentsActivity$$Icepick<T extends CommentsActivity> extends BaseToolbarFragmentActivity$$Icepick<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H;

  static {
    BUNDLERS.put("mGroupId", new ParcelBundler<>());
    // This string is the key prefix handed to the helper, and BUNDLERS is how it finds the bundler
    // for mGroupId.
    H = new Injector.Helper("com.dalvivel.android.component.comments.CommentsActivity$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // The keys here must match those written in save, or restored fields come back as defaults.
    target.mGroupId = H.getWithBundler(state, "mGroupId");
    target.mNoteId = H.getInt(state, "mNoteId");
    target.mFileId = H.getInt(state, "mFileId");
    target.mTaskId = H.getInt(state, "mTaskId");
    target.mNoteName = H.getString(state, "mNoteName");
    target.mEventId = H.getInt(state, "mEventId");
    target.mEventName = H.getString(state, "mEventName");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mGroupId", target.mGroupId);
    H.putInt(state, "mNoteId", target.mNoteId);
    H.putInt(state, "mFileId", target.mFileId);
    H.putInt(state, "mTaskId", target.mTaskId);
    H.putString(state, "mNoteName", target.mNoteName);
    H.putInt(state, "mEventId", target.mEventId);
    H.putString(state, "mEventName", target.mEventName);
  }
}
