/*
 * Saves CommentsFragment's state into a Bundle and restores it, chaining to Injector.Object.
 * mInReplyToComment goes through the ParcelBundler in BUNDLERS, and the rest use typed helper
 * calls. A null bundle leaves the fields unchanged.
 */
package com.dalvivel.android.component.comments;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CommentsFragment$$Icepick<T extends CommentsFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H;

  static {
    BUNDLERS.put("mInReplyToComment", new ParcelBundler<>());
    H = new Injector.Helper("com.dalvivel.android.component.comments.CommentsFragment$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mGroupId = H.getInt(state, "mGroupId");
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    target.mTargetType = H.getInt(state, "mTargetType");
    // The boxed get and put keep a null target id null instead of 0, and loadData depends on that
    // to choose between id and name.
    target.mTargetId = H.getBoxedInt(state, "mTargetId");
    target.mTargetName = H.getString(state, "mTargetName");
    target.mInReplyToComment = H.getWithBundler(state, "mInReplyToComment");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mGroupId", target.mGroupId);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
    H.putInt(state, "mTargetType", target.mTargetType);
    H.putBoxedInt(state, "mTargetId", target.mTargetId);
    H.putString(state, "mTargetName", target.mTargetName);
    H.putWithBundler(state, "mInReplyToComment", target.mInReplyToComment);
  }
}
