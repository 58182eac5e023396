package app.loading.event;

import java.util.Map;

/**
 * An "online-user" frame: participant id to online flag, offline entries included.
 */
public class OnlineStatusEvent {

    public Map<String, Boolean> onlineStatuses;
}
