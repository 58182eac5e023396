/*
 * Icepick state helper for GalleRoFragment: save writes the superclass state first and then the
 * group and photo URI into the Bundle. Restore reads the two fields back and then hands the same
 * Bundle to the superclass.
 */
package com.dalvivel.android.component.gallero;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import com.dalvivel.android.model.Group;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores mGroup, through ParcelBundler under the key "mGroup", and photoUri.
 */
public class GalleRoFragment$$Icepick<T extends GalleRoFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  public static final Injector.Helper H;
  static {
    BUNDLERS.put("mGroup", new ParcelBundler<Group>());
    H = new Injector.Helper("com.dalvivel.android.component.gallero.GalleRoFragment$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state. The method returns before super.restore, so
    // neither this class nor the superclass restores anything, and the fields keep their current
    // values.
    if (state == null) return;
    target.mGroup = H.getWithBundler(state, "mGroup");
    target.photoUri = H.getParcelable(state, "photoUri");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mGroup", target.mGroup);
    H.putParcelable(state, "photoUri", target.photoUri);
  }
}
