/*
 * Signs alice in by storing her token and connects the app's chat service to the test server's
 * STOMP broker. It then checks the subscription, the handling of online-user frames and the
 * reconnect delays after the server closes.
 */
package app.chat;

import static com.dalvivel.android.StartFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.StartFixture;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StompBroker;

/** Presence: the chat connection of the signed-in user, its online-user frames and its reconnects. */
public class StompManagerTest extends StartFixture.Case {
    @Test
    public void connectsUpdatesOnlineUsersAndReconnectsWithGrowingDelay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // apply() updates the in-memory preferences at once, so the token is there when connect()
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("api_access_token", fixture.server.accessToken("alice")).apply();
        StompManager chat = DalvivelApplication.getChatService(context);
        chat.connect();
        until(() -> chat.messageSubscription != null);
        until(() -> !fixture.server.stomp.subscribers(StompBroker.USER_QUEUE).isEmpty()); // the SUBSCRIBE arrived
        // User 1 is alice, which shows the connection used her token.
        assertEquals(1, chat.currentUser.getId());

        Map<String, Boolean> online = new HashMap<>();
        online.put("2", true);
        online.put("3", false);
        SharedPreferences users = context.getSharedPreferences("users_online", Context.MODE_PRIVATE);
        // Marks user 3 as online first, so the frame's false entry can be seen removing the key
        // rather than storing false.
        users.edit().putBoolean("3", true).apply();
        fixture.server.stomp.sendToUser(1, "online-user", "{not json"); // skipped: the next frame is still handled
        fixture.server.stomp.sendToUser(1, "online-user", online);
        until(() -> users.getBoolean("2", false) && !users.contains("3"));

        // the server goes away: a reconnect after 1 s, then each attempt waits 5 s longer
        fixture.server.close();
        // The first wait is 1000 ms and each failure adds 5000: 1000, then 6000, then 11000.
        until(() -> chat.reconnectDelay == 6000);
        until(() -> chat.reconnectDelay == 11000);
        // The service is still disconnected after two failed attempts while the server is gone.
        assertFalse(chat.isConnected());
    }
}
