/*
 * Saves the activity's fragment tag into a Bundle and restores it from one, under keys prefixed
 * with this class name, so the tag survives recreation. save runs the parent step first and then
 * writes; restore reads first and then runs the parent step.
 */
package com.dalvivel.android.base.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class BaseToolbarFragmentActivity$$Icepick<T extends BaseToolbarFragmentActivity> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.base.activity.BaseToolbarFragmentActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the target's fields are left unchanged.
    if (state == null) return;
    target.mFragmentTag = H.getString(state, "mFragmentTag");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mFragmentTag", target.mFragmentTag);
  }
}
