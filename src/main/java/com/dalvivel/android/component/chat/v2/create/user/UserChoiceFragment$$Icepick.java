/*
 * Saves and restores UserChoiceFragment's mGroupId in a state Bundle, so the group id survives the
 * fragment being recreated.
 */
package com.dalvivel.android.component.chat.v2.create.user;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class UserChoiceFragment$$Icepick<T extends com.dalvivel.android.component.chat.v2.create.user.UserChoiceFragment> extends Injector.Object<T> {
  /**
   * Stays empty; the only saved field is an int, written with the helper's putInt and read with
   * getInt.
   */
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>() ;
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.chat.v2.create.user.UserChoiceFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the fields keep their current values.
    if (state == null) {
      return;
    }
    target.mGroupId = H.getInt(state, "mGroupId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mGroupId", target.mGroupId);
  }
}
