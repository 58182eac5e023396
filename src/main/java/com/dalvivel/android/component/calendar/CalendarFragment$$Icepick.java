/*
 * Copies the calendar fragment's group id and cache-refresh flag into an Android Bundle and back.
 * The helper H is built with this class's name and the empty BUNDLERS map, and it does the Bundle
 * reads and writes.
 */
package com.dalvivel.android.component.calendar;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CalendarFragment$$Icepick<T extends CalendarFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.calendar.CalendarFragment$$Icepick.", BUNDLERS);

  /**
   * A null Bundle, as on a first creation, leaves the fields as they are. Restore reads the fields
   * before the superclass runs, while save lets the superclass write first.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mGroupId = H.getInt(state, "mGroupId");
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mGroupId", target.mGroupId);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
  }
}
