/*
 * Saves and restores the activity's mGroup and mDirectory fields in a state Bundle. Each field is
 * stored under its own name behind this helper's key prefix and written through the ParcelBundler
 * registered for it in BUNDLERS. save runs the parent helper first and then writes both fields;
 * restore reads both fields and then lets the parent restore its own.
 */
package com.dalvivel.android.component.files;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity$$Icepick;
import com.dalvivel.android.model.File;
import com.dalvivel.android.model.Group;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class DirectoryFilesActivity$$Icepick<T extends DirectoryFilesActivity> extends BaseToolbarFragmentActivity$$Icepick<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.files.DirectoryFilesActivity$$Icepick.", BUNDLERS);
  static {
    BUNDLERS.put("mGroup", new ParcelBundler<Group>());
    BUNDLERS.put("mDirectory", new ParcelBundler<File>());
  }

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so both fields keep their current values and the
    // parent helper is not called.
    if (state == null) {
      return;
    }
    target.mGroup = H.getWithBundler(state, "mGroup");
    target.mDirectory = H.getWithBundler(state, "mDirectory");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mGroup", target.mGroup);
    H.putWithBundler(state, "mDirectory", target.mDirectory);
  }
}
