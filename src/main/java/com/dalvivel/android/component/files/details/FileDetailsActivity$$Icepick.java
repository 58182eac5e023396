/*
 * Saves and restores the activity's group, file and offline file through an Android Bundle so they
 * survive recreation. The two model objects go through parcel bundlers keyed by field name, and
 * the offline file is stored as a Serializable. Superclass state is saved first but restored last.
 */
package com.dalvivel.android.component.files.details;

import android.os.Bundle;

import app.bundle.ParcelBundler;

import com.dalvivel.android.model.File;
import com.dalvivel.android.model.Group;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FileDetailsActivity$$Icepick<T extends FileDetailsActivity> extends Injector.Object<T> {
    /**
     * Holds the bundler for each field that needs one, under the same key strings that save and
     * restore pass to the helper.
     */
    public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    static {
        BUNDLERS.put("mGroup", new ParcelBundler<Group>());
        BUNDLERS.put("mFile", new ParcelBundler<File>());
    }

    public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.files.details.FileDetailsActivity$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
        // A null bundle means there is nothing to restore, so the fields keep their current
        // values.
        if (state == null) return;
        target.mGroup = H.getWithBundler(state, "mGroup");
        target.mFile = H.getWithBundler(state, "mFile");
        target.mOfflineFile = H.getSerializable(state, "mOfflineFile");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putWithBundler(state, "mGroup", target.mGroup);
        H.putWithBundler(state, "mFile", target.mFile);
        H.putSerializable(state, "mOfflineFile", target.mOfflineFile);
    }
}
