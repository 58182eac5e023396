package app.group.events;

import com.dalvivel.android.TestDalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;

import server.BackendServer;

/** The server stand-in with alice (1) and bob (2) in group 10, and the API as alice calls it. */
public final class EventsTestServer {
    public final BackendServer server = new BackendServer("{\"users\": ["
            + "{\"id\": 1, \"username\": \"alice\", \"password\": \"pw\", \"name\": \"Alice\"},"
            + "{\"id\": 2, \"username\": \"bob\", \"password\": \"pw\", \"name\": \"Bob\"}],"
            + "\"groups\": [{\"id\": 10, \"friendlyName\": \"Team\", \"memberIds\": [1, 2]}]}");
    public final DalvivelApiService api;

    public EventsTestServer() throws Exception {
        server.start();
        api = TestDalvivelApplication.api(server, "alice");
    }
}
