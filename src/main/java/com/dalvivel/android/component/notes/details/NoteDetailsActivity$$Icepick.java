/*
 * Saves the activity's @State fields into a Bundle and reads them back when the activity is
 * recreated. Group and Note values go through ParcelBundler, which is registered in BUNDLERS, and
 * the helper H reads and writes every field. save writes the superclass state first, and restore
 * reads it last. Each key must be the same in both methods.
 */
package com.dalvivel.android.component.notes.details;

import android.os.Bundle;

import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.Note;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class NoteDetailsActivity$$Icepick<T extends NoteDetailsActivity> extends Injector.Object<T>
{
    public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    public static final Injector.Helper H;
    static {
        BUNDLERS.put("mGroup", new ParcelBundler<>());
        BUNDLERS.put("mNote", new ParcelBundler<>());
        H = new Injector.Helper("com.dalvivel.android.component.notes.details.NoteDetailsActivity$$Icepick.", BUNDLERS);
    }
    @Override
    public void restore(T target, Bundle state) {
        // With no saved bundle, for example on a first launch, every field keeps whatever value it
        // already has.
        if (state == null) {
            return;
        }
        target.mGroup = ((com.dalvivel.android.model.Group) H.getWithBundler(state, "mGroup"));
        target.mNoteName = H.getString(state, "mNoteName");
        target.mNoteId = H.getInt(state, "mNoteId");
        target.mNote = ((com.dalvivel.android.model.Note) H.getWithBundler(state, "mNote"));
        target.mCacheRefreshed = H.getBoolean(state, "mCacheRefreshed");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        H.putWithBundler(state, "mGroup", target.mGroup);
        H.putString(state, "mNoteName", target.mNoteName);
        H.putInt(state, "mNoteId", target.mNoteId);
        H.putWithBundler(state, "mNote", target.mNote);
        H.putBoolean(state, "mCacheRefreshed", target.mCacheRefreshed);
    }
}
