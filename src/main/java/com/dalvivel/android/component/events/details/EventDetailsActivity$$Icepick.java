/*
 * Saves and restores EventDetailsActivity's @State fields in a Bundle, with each key built from
 * the helper's class-name prefix and the field name. mEvent goes through the ParcelBundler
 * registered in BUNDLERS, and the other fields use typed helper calls. restore returns early on a
 * null bundle and calls super after setting the fields, while save calls super first.
 */
package com.dalvivel.android.component.events.details;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EventDetailsActivity$$Icepick<T extends EventDetailsActivity> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  static {
    BUNDLERS.put("mEvent", new ParcelBundler<>());
  }

  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.events.details.EventDetailsActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mEvent = H.getWithBundler(state, "mEvent");
    target.mEventName = H.getString(state, "mEventName");
    // mEventId and mGroupId are Integer fields, so boxed helpers are used; mInitialTabId is a
    // primitive int.
    target.mEventId = H.getBoxedInt(state, "mEventId");
    target.mGroupId = H.getBoxedInt(state, "mGroupId");
    target.mInitialTabId = H.getInt(state, "mInitialTabId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mEvent", target.mEvent);
    H.putString(state, "mEventName", target.mEventName);
    H.putBoxedInt(state, "mEventId", target.mEventId);
    H.putBoxedInt(state, "mGroupId", target.mGroupId);
    H.putInt(state, "mInitialTabId", target.mInitialTabId);
  }
}
