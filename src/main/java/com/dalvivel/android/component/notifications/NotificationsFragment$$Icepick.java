/*
 * Saves the notifications list's next-page offset and its cache-refreshed flag into a Bundle after
 * the parent state, and reads them back under the same keys on restore. A null Bundle leaves the
 * fields as they are, so a first start keeps a null offset and a false flag.
 */
package com.dalvivel.android.component.notifications;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class NotificationsFragment$$Icepick<T extends com.dalvivel.android.component.notifications.NotificationsFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.notifications.NotificationsFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mPaginationOffset = H.getString(state, "mPaginationOffset");
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mPaginationOffset", target.mPaginationOffset);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
  }
}
