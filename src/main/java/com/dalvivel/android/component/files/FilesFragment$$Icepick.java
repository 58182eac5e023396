/*
 * Saves and restores the fragment's persisted fields to and from an Android Bundle, keyed by field
 * name, through Icepick's Injector helper. The path list and the group go through ParcelBundler
 * instances registered in a static map, while the int, String and boolean fields use the helper's
 * typed put and get calls. Save writes the superclass state first; restore assigns the fields and
 * then passes the same bundle to the superclass.
 */
package com.dalvivel.android.component.files;

import android.os.Bundle;

import com.dalvivel.android.model.Group;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FilesFragment$$Icepick<T extends FilesFragment> extends Injector.Object<T> {
  /**
   * Bundlers keyed by field name, which H looks up in getWithBundler and putWithBundler; the
   * static block below fills it once, when the class loads.
   */
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  @SuppressWarnings("UnusedDeclaration")
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.files.FilesFragment$$Icepick.", BUNDLERS);
  static {
    // These two keys are the same strings that save and restore pass for the bundled fields.
    BUNDLERS.put("mCurrentPath", new ParcelBundler<>());
    BUNDLERS.put("mGroup", new ParcelBundler<>());
  }

  @SuppressWarnings("deprecation")
  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state, so the target keeps its current values and the
    // superclass restore is skipped as well.
    if (state == null) return;
    target.mCurrentPath = (LinkedList)H.getWithBundler(state, "mCurrentPath");
    target.mGroup = (Group)H.getWithBundler(state, "mGroup");
    target.mOrderBy = H.getInt(state, "mOrderBy");
    target.mOrderDirection = H.getString(state, "mOrderDirection");
    target.mNameSearchCondition = H.getString(state, "mNameSearchCondition");
    target.mPage = H.getInt(state, "mPage");
    target.mPaginationLocked = H.getBoolean(state, "mPaginationLocked");
    target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
    target.mRootOffset = H.getBoolean(state, "mRootOffset");
    target.mDisableActions = H.getBoolean(state, "mDisableActions");
    target.mThumbnailView = H.getBoolean(state, "mThumbnailView");
    super.restore(target, state);
  }

  @SuppressWarnings("deprecation")
  @Override public void save(T target, Bundle state) {
    // Superclass state goes in first, which mirrors restore, where the superclass is handled last.
    super.save(target, state);
    H.putWithBundler(state, "mCurrentPath", target.mCurrentPath);
    H.putWithBundler(state, "mGroup", target.mGroup);
    H.putInt(state, "mOrderBy", target.mOrderBy);
    H.putString(state, "mOrderDirection", target.mOrderDirection);
    H.putString(state, "mNameSearchCondition", target.mNameSearchCondition);
    H.putInt(state, "mPage", target.mPage);
    H.putBoolean(state, "mPaginationLocked", target.mPaginationLocked);
    H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
    H.putBoolean(state, "mRootOffset", target.mRootOffset);
    H.putBoolean(state, "mDisableActions", target.mDisableActions);
    H.putBoolean(state, "mThumbnailView", target.mThumbnailView);
  }
}
