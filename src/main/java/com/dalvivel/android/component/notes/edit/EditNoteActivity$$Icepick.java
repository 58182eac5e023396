/*
 * Saves and restores the edit screen's note, body and title in a Bundle across re-creation. save
 * writes the parent state first and then the three fields, each under its own name as the key.
 * restore does nothing for a null Bundle; otherwise it reads the same keys back and then calls the
 * parent restore.
 */
package com.dalvivel.android.component.notes.edit;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EditNoteActivity$$Icepick<T extends com.dalvivel.android.component.notes.edit.EditNoteActivity> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.notes.edit.EditNoteActivity$$Icepick.", BUNDLERS);
  static {
    // mNote is a Parceler-wrapped type, so it goes through this bundler rather than a plain Bundle
    // put.
    BUNDLERS.put("mNote", new ParcelBundler<com.dalvivel.android.model.Note>());
    }

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mNote = (com.dalvivel.android.model.Note) H.getWithBundler(state, "mNote");
    target.mContent = H.getString(state, "mContent");
    target.mTitle = H.getString(state, "mTitle");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mNote", target.mNote);
    H.putString(state, "mContent", target.mContent);
    H.putString(state, "mTitle", target.mTitle);
  }
}
