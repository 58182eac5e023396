/*
 * Saves and restores CrisisDetailsActivity's mCrisis field through instance state, converting it
 * with a ParcelBundler registered under the name mCrisis. restore does nothing when the saved
 * Bundle is null, leaving any value already set on the field.
 */
package com.dalvivel.android.component.crisis.details;

import android.os.Bundle;

import com.dalvivel.android.model.Crisis;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CrisisDetailsActivity$$Icepick<T extends CrisisDetailsActivity> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H;
  static {
    BUNDLERS.put("mCrisis", new ParcelBundler<>());
    H = new Injector.Helper("com.dalvivel.android.component.crisis.details.CrisisDetailsActivity$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mCrisis = H.getWithBundler(state, "mCrisis");

    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);

    H.putWithBundler(state, "mCrisis", target.mCrisis);
  }
}
