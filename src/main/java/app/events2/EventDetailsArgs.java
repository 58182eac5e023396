/*
 * Copies optional arguments from an EventDetailsFragment's Bundle into its fields. The event id,
 * group id and name are each read only when their key exists, and the Event is read through the
 * shared ParcelBundler only when a boolean marker is true.
 */
package app.events2;

import android.os.Bundle;

import com.dalvivel.android.component.events.details.EventDetailsFragment;
import com.dalvivel.android.model.Event;

import app.bundle.args.ParcelBundler;

public final class EventDetailsArgs {

    public static final ParcelBundler BUNDLER = new ParcelBundler();
    public final Bundle mArguments = new Bundle();

    public static final void injectArguments(EventDetailsFragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (bundle != null && bundle.containsKey("eventId")) {
            fragment.mEventId = bundle.getInt("eventId");
        }
        if (bundle != null && bundle.containsKey("eventGroupId")) {
            fragment.mEventGroupId = bundle.getInt("eventGroupId");
        }
        if (bundle != null && bundle.containsKey("eventName")) {
            fragment.mEventName = bundle.getString("eventName");
        }
        // Unlike the other keys, this marker is read by value, so a false or absent marker skips
        // the Event. A null Bundle leaves every field untouched, and nothing throws.
        if(bundle != null && bundle.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.event")) {
            fragment.mEvent = (com.dalvivel.android.model.Event) BUNDLER.get("event", bundle);
        }
    }
}
