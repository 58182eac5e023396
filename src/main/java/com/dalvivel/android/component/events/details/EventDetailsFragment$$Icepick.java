/*
 * Saves and restores EventDetailsFragment's @State fields in a Bundle, with each key made of the
 * helper's class-name prefix and the field name. mEvent goes through the ParcelBundler in
 * BUNDLERS, and the other fields use typed calls. restore does nothing on a null bundle and sets
 * the fields before calling super, while save calls super first.
 */
package com.dalvivel.android.component.events.details;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EventDetailsFragment$$Icepick<T extends EventDetailsFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  static {
    BUNDLERS.put("mEvent", new ParcelBundler<>());
  }

  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.events.details.EventDetailsFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mEvent = H.getWithBundler(state, "mEvent");
    target.mEventName = H.getString(state, "mEventName");
    target.mEventId = H.getBoxedInt(state, "mEventId");
    target.mEventGroupId = H.getBoxedInt(state, "mEventGroupId");
    // Restoring mCacheRefreshed as true means a recreated fragment's next setData does not start
    // another refresh.
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mEvent", target.mEvent);
    H.putString(state, "mEventName", target.mEventName);
    H.putBoxedInt(state, "mEventId", target.mEventId);
    H.putBoxedInt(state, "mEventGroupId", target.mEventGroupId);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
  }
}
