/*
 * Saves ChatFragment's chat id, page cursor, mute flag and participant count into a Bundle and
 * restores them, each under its field name with this class's prefix.
 */
package com.dalvivel.android.component.chat.v2;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ChatFragment$$Icepick<T extends ChatFragment> extends Injector.Object<T> {
  /**
   * No field here needs a custom bundler, so the map stays empty.
   */
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.chat.v2.ChatFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no Bundle, the fields keep their current values, such as the participant count's
    // default of 1.
    if (state == null) return;
    target.mChatId = H.getString(state, "mChatId");
    target.mPageOffset = H.getString(state, "mPageOffset");
    target.mChatMuted = H.getBoolean(state, "mChatMuted");
    target.mChatParticipantCount = H.getInt(state, "mChatParticipantCount");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mChatId", target.mChatId);
    H.putString(state, "mPageOffset", target.mPageOffset);
    H.putBoolean(state, "mChatMuted", target.mChatMuted);
    H.putInt(state, "mChatParticipantCount", target.mChatParticipantCount);
  }
}
