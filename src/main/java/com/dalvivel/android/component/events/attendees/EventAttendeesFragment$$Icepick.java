package com.dalvivel.android.component.events.attendees;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EventAttendeesFragment$$Icepick<T extends EventAttendeesFragment>
        extends Injector.Object<T> {
    public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    public static final Injector.Helper
            HELPER = new Injector.Helper("com.dalvivel.android.component.events.attendees.EventAttendeesFragment$$Icepick.", BUNDLERS);
    
    @SuppressWarnings("unchecked")
    @Override
    public void restore(T target, Bundle state) {
        // Without saved state, the fields keep their argument or default values.
        if (state == null) return;
        // The boxed getters keep null for the group and event ids, which matters because loadData
        // branches on mEventId being null.
        target.mGroupId = HELPER.getBoxedInt(state, "mGroupId");
        target.mEventId = HELPER.getBoxedInt(state, "mEventId");
        target.mEventName = HELPER.getString(state, "mEventName");
        target.mCurrentUserId = HELPER.getInt(state, "mCurrentUserId");
        target.mEventAttendeeLimit = HELPER.getInt(state, "mEventAttendeeLimit");
        super.restore(target, state);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void save(T target, Bundle state) {
        // Save calls super first, while restore calls super last.
        super.save(target, state);
        HELPER.putBoxedInt(state, "mGroupId", target.mGroupId);
        HELPER.putBoxedInt(state, "mEventId", target.mEventId);
        HELPER.putString(state, "mEventName", target.mEventName);
        HELPER.putInt(state, "mCurrentUserId", target.mCurrentUserId);
        HELPER.putInt(state, "mEventAttendeeLimit", target.mEventAttendeeLimit);
    }
}
