/*
 * Saves and restores ChatListActivity's mGroup in a state Bundle using a Parcel-based bundler. It
 * chains to the base toolbar activity's own state helper.
 */
package com.dalvivel.android.component.chat.v2.list;

import android.os.Bundle;

import com.dalvivel.android.base.activity.BaseToolbarFragmentActivity$$Icepick;
import com.dalvivel.android.model.Group;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ChatListActivity$$Icepick<T extends ChatListActivity> extends BaseToolbarFragmentActivity$$Icepick<T> {

    public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

    static {
        BUNDLERS.put("mGroup", new ParcelBundler<Group>());
    }

    public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.chat.v2.list.ChatListActivity$$Icepick.", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // A null Bundle means a fresh start, so neither this field nor the base class's fields are
        // touched.
        if(state == null) return;
        target.mGroup = H.getWithBundler(state, "mGroup");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        // Uses the same "mGroup" key that restore reads, so the two must change together.
        H.putWithBundler(state, "mGroup", target.mGroup);
    }
}
