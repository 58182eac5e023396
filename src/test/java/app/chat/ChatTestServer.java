/*
 * Starts a local BackendServer seeded with three users, one two-member group and a group chat of
 * 25 messages. It points the app at that server through a system property until close() clears it.
 * api() gives a signed-in client, and await() polls a condition while running the main looper.
 */
package app.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model.realm.RealmTestFiles;
import app.network.Hosts;

import com.dalvivel.android.TestDalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/** The chat tests' server: alice (1) and bob (2) in group 10, group chat 50 with 25 messages from bob. */
public final class ChatTestServer {
    public final BackendServer server;

    public ChatTestServer() throws Exception {
        // Starts from a fresh database so nothing stored by an earlier test mixes with this
        // server's chat history.
        RealmTestFiles.fresh();
        StringBuilder messages = new StringBuilder();
        for (int k = 1; k <= 25; k++) {
            // Message k gets id "h" + k, body "old " + k and a timestamp k minutes past a fixed
            // base, so message 1 is 60000 ms and message 25 is 1500000 ms after it; a comma
            // precedes every entry but the first.
            messages.append(k > 1 ? "," : "").append("{\"id\": \"h").append(k).append("\", \"conversation\": \"50\", \"body\": \"old ")
                    .append(k).append("\", \"dateReceived\": ").append(1700000000000L + k * 60000L)
                    .append(", \"source\": {\"id\": \"uri:user:2\", \"name\": \"Bob Jones\"}}");
        }
        // carol (3) exists but is not in group 10.
        server = new BackendServer("{\"users\": [{\"id\": 1, \"username\": \"alice\", \"name\": \"Alice Smith\"},"
                + " {\"id\": 2, \"username\": \"bob\", \"name\": \"Bob Jones\"}, {\"id\": 3, \"username\": \"carol\", \"name\": \"Carol\"}],"
                + " \"groups\": [{\"id\": 10, \"friendlyName\": \"Team\", \"account\": {\"id\": 100}, \"memberIds\": [1, 2]}],"
                + " \"chats\": [{\"id\": 50, \"type\": \"group\", \"group\": 10, \"messages\": [" + messages + "]}]}");
        server.start();
        System.setProperty(Hosts.PROPERTY, server.url());
    }

    /** The app's API as a user signed in on this server. */
    public DalvivelApiService api(String username) {
        return TestDalvivelApplication.api(server, username);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1000 rounds of the looper with a 10 ms sleep each, about 10 s; the sleep
        // lets background threads make progress between rounds.
        for (int k = 0; k < 1000 && !condition.getAsBoolean(); k++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last run of the looper, so work posted just as the condition turned true has also
        // run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met in time");
    }

    public void close() throws Exception {
        // Cleared so tests run after close do not inherit this server's address.
        System.clearProperty(Hosts.PROPERTY);
        server.close();
    }
}
