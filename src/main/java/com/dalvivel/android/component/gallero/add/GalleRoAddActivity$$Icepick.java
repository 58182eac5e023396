/*
 * Copies the activity's image list, group name and pending photo URI into a Bundle and back. Both
 * URI fields go through the ParcelBundler entries registered in BUNDLERS, the group name through
 * the helper's string methods, and H is built once from this class's qualified name and that map.
 */
package com.dalvivel.android.component.gallero.add;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class GalleRoAddActivity$$Icepick<T extends GalleRoAddActivity> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H;

  static {
    BUNDLERS.put("mImageUris", new ParcelBundler<>());
    BUNDLERS.put("mCurrentPhotoUri", new ParcelBundler<>());
    H = new Injector.Helper("com.dalvivel.android.component.gallero.add.GalleRoAddActivity$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the fields keep their current values, such as the
    // empty image list.
    if (state == null) {
      return;
    }
    target.mImageUris = (java.util.List<android.net.Uri>) H.getWithBundler(state, "mImageUris");
    target.mGroupName = H.getString(state, "mGroupName");
    target.mCurrentPhotoUri = (android.net.Uri) H.getWithBundler(state, "mCurrentPhotoUri");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Superclass state is written before this class's fields, while restore reads these fields
    // first and then delegates.
    super.save(target, state);
    H.putWithBundler(state, "mImageUris", target.mImageUris);
    H.putString(state, "mGroupName", target.mGroupName);
    H.putWithBundler(state, "mCurrentPhotoUri", target.mCurrentPhotoUri);
  }
}
