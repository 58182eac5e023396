/*
 * Saves and restores GroupChatFragment's @State fields in a Bundle, keyed by field name through
 * the helper H, which prefixes each key with this class name. mGroup is stored through the
 * ParcelBundler registered in BUNDLERS, and the other fields use typed helper calls. Save and
 * restore must use the same keys.
 */
package com.dalvivel.android.component.chat;

import android.os.Bundle;

import com.dalvivel.android.model.Group;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class GroupChatFragment$$Icepick<T extends GroupChatFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  public static final Injector.Helper H;

  static {
    BUNDLERS.put("mGroup", new ParcelBundler<>());
    H = new Injector.Helper("com.dalvivel.android.component.chat.GroupChatFragment$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing to restore, so the fields keep their defaults; for
    // example, mChatParticipantCount stays 1.
    if (state == null) {
      return;
    }
    target.mGroup = (Group) H.getWithBundler(state, "mGroup");
    target.mChatId = H.getString(state, "mChatId");
    target.mPageOffset = H.getString(state, "mPageOffset");
    target.mChatParticipantCount = H.getInt(state, "mChatParticipantCount");
    target.mChatMuted = H.getBoolean(state, "mChatMuted");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The superclass state is written first here, while restore reads it last.
    super.save(target, state);
    H.putWithBundler(state, "mGroup", target.mGroup);
    H.putString(state, "mChatId", target.mChatId);
    H.putString(state, "mPageOffset", target.mPageOffset);
    H.putInt(state, "mChatParticipantCount", target.mChatParticipantCount);
    H.putBoolean(state, "mChatMuted", target.mChatMuted);
  }
}
