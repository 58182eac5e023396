/*
 * Saves and restores the details fragment's five state fields in a Bundle, including the
 * mCacheRefreshed flag. mDiscussion goes through the ParcelBundler registered in the static block.
 * The id is stored boxed, so a null id survives the round trip. H's key prefix separates these
 * entries from other classes' keys.
 */
package com.dalvivel.android.component.discussions.details;

import android.os.Bundle;

import com.dalvivel.android.model.Discussion;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class DiscussionDetailsFragment$$Icepick<T extends DiscussionDetailsFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  public static final Injector.Helper H;
  static {
    Map<String, Bundler<?>> bundlers = BUNDLERS;
    bundlers.put("mDiscussion", new ParcelBundler());
    H = new Injector.Helper("com.dalvivel.android.component.discussions.details.DiscussionDetailsFragment$$Icepick.", BUNDLERS);
  }
  @Override public void restore(T target, Bundle state) {
    // When nothing was saved, the fields keep their current values.
    if (state == null) {
      return;
    }
    target.mDiscussion = H.getWithBundler(state, "mDiscussion");
    target.mDiscussionId = H.getBoxedInt(state, "mDiscussionId");
    target.mDiscussionName = H.getString(state, "mDiscussionName");
    target.mGroupId = H.getInt(state, "mGroupId");
    // Restoring this flag keeps the extra refresh in setData from repeating after recreation.
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Superclass state is written first and restored last.
    super.save(target, state);
    H.putWithBundler(state, "mDiscussion", target.mDiscussion);
    H.putBoxedInt(state, "mDiscussionId", target.mDiscussionId);
    H.putString(state, "mDiscussionName", target.mDiscussionName);
    H.putInt(state, "mGroupId", target.mGroupId);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
  }
}
