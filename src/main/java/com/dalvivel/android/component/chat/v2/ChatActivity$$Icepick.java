/*
 * Saves ChatActivity's @State fields into a Bundle and restores them, each keyed by field name
 * under this class's prefix. It chains to the toolbar activity's helper, so inherited state
 * travels in the same Bundle.
 */
package com.dalvivel.android.component.chat.v2;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity$$Icepick;
import com.dalvivel.android.model.ChatConversation;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ChatActivity$$Icepick<T extends ChatActivity> extends BaseToolbarFragmentActivity$$Icepick<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  static {
    // The conversation is a Parceler-wrapped model, so it needs ParcelBundler instead of a plain
    // Bundle put.
    BUNDLERS.put("mChatConversation", new ParcelBundler<>());
  }

  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.chat.v2.ChatActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means a fresh start, so the fields keep the values they already hold.
    if (state == null) return;
    target.mChatConversation = (ChatConversation) H.getWithBundler(state, "mChatConversation");
    target.mChatId = H.getString(state, "mChatId");
    target.mNotificationReference = H.getBoolean(state, "mNotificationReference");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mChatConversation", target.mChatConversation);
    H.putString(state, "mChatId", target.mChatId);
    H.putBoolean(state, "mNotificationReference", target.mNotificationReference);
  }
}
