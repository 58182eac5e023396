package app.analytics;

import app.loading.event.LoadingEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts how many loading processes are currently running, and notifies interested clients via the event bus.
 */
public class LoadingCounter {

    public static int count;

    /**
     * Only the step from 0 to 1 posts LoadingEvent(1), so nested acquires post one event.
     */
    public static void acquire() {
        if (count == 0) {
            EventBus.getDefault().post(new LoadingEvent(1));
        }
        count++;
    }

    /**
     * Must pair with one acquire; LoadingEvent(0) is posted only when the count is back to 0.
     */
    public static void release() {
        count--;
        if (count == 0) {
            EventBus.getDefault().post(new LoadingEvent(0));
        }
    }
}
