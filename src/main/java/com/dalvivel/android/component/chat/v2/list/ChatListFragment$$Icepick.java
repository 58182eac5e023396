/*
 * Saves and restores ChatListFragment's mGroup in a state Bundle using a Parcel-based bundler.
 * Unlike the activity's helper, it extends the plain Injector base.
 */
package com.dalvivel.android.component.chat.v2.list;

import android.os.Bundle;

import com.dalvivel.android.model.Group;

import app.bundle.ParcelBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ChatListFragment$$Icepick<T extends ChatListFragment> extends Injector.Object<T> {

    public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

    static {
        BUNDLERS.put("mGroup", new ParcelBundler<Group>());
    }

    public static final Injector.Helper H = new Injector.Helper("com.dalvivel.android.component.chat.v2.list.ChatListFragment$$Icepick.", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // Null state means a first creation, so mGroup is left unchanged.
        if(state == null) return;
        target.mGroup = H.getWithBundler(state, "mGroup");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        // Uses the same "mGroup" key that restore reads.
        H.putWithBundler(state, "mGroup", target.mGroup);
    }
}
