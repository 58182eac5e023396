/*
 * Copies the fragment's five saved-state fields into a Bundle and back through the shared helper
 * H, whose key prefix is this class's name. save lets the superclass write first and then adds the
 * fields; restore reads them under the same keys and then lets the superclass restore.
 */
package com.dalvivel.android.component.tasks.assignees;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TaskAssigneesFragment$$Icepick<T extends TaskAssigneesFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.tasks.assignees.TaskAssigneesFragment$$Icepick.",
      BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so the fields keep their current values and the
    // superclass restore is skipped as well.
    if (state == null) return;
    target.mGroupId = H.getInt(state, "mGroupId");
    target.mTaskId = H.getBoxedInt(state, "mTaskId");
    target.mTaskName = H.getString(state, "mTaskName");
    target.mCurrentUserId = H.getInt(state, "mCurrentUserId");
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mGroupId", target.mGroupId);
    H.putBoxedInt(state, "mTaskId", target.mTaskId);
    H.putString(state, "mTaskName", target.mTaskName);
    H.putInt(state, "mCurrentUserId", target.mCurrentUserId);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
  }
}
