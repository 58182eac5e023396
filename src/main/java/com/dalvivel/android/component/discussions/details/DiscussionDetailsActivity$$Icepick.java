/*
 * Saves and restores the discussion activity's four state fields in a Bundle, on top of the base
 * toolbar activity's own state. The static block registers a ParcelBundler for mDiscussion before
 * it builds the helper H. H's key prefix keeps these entries apart from other classes' keys in the
 * same Bundle.
 */
package com.dalvivel.android.component.discussions.details;

import android.os.Bundle;

import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity$$Icepick;
import com.dalvivel.android.model.Discussion;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class DiscussionDetailsActivity$$Icepick<T extends DiscussionDetailsActivity> extends BaseToolbarFragmentActivity$$Icepick<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  public static final Injector.Helper H;
  static {
    Map<String, Bundler<?>> bundlers = BUNDLERS;
    bundlers.put("mDiscussion", new ParcelBundler());
    H = new Injector.Helper("com.dalvivel.android.component.discussions.details.DiscussionDetailsActivity$$Icepick.", BUNDLERS);
  }
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing to restore, so the fields keep their current values.
    if (state == null) {
      return;
    }
    target.mDiscussion = H.getWithBundler(state, "mDiscussion");
    // The id is read as a boxed Integer, so a saved null id comes back as null rather than 0.
    target.mDiscussionId = H.getBoxedInt(state, "mDiscussionId");
    target.mDiscussionName = H.getString(state, "mDiscussionName");
    target.mGroupId = H.getInt(state, "mGroupId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Base state is written first here and restored last in restore.
    super.save(target, state);
    H.putWithBundler(state, "mDiscussion", target.mDiscussion);
    H.putBoxedInt(state, "mDiscussionId", target.mDiscussionId);
    H.putString(state, "mDiscussionName", target.mDiscussionName);
    H.putInt(state, "mGroupId", target.mGroupId);
  }
}
