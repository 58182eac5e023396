package com.dalvivel.android.component.chat;

import static com.dalvivel.android.StartFixture.until;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.analytics.LoadingCounter;
import app.model.realm.RealmTestFiles;
import app.network.Hosts;

import com.dalvivel.android.StartFixture;
import com.dalvivel.android.TestDalvivelApplication;
import com.dalvivel.android.component.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The chat tests' setup: the start seed's server, up before the application starts (its chat
 * service takes the server's address then), chats seeded on it, alice signed in on the main screen.
 */
public final class ChatTesting {
    public static BackendServer server;

    private ChatTesting() {
    }

    public static class App extends TestDalvivelApplication {
        @Override
        public void onCreate() {
            RealmTestFiles.fresh();
            server = TestDalvivelApplication.startServer(StartFixture.SEED);
            LoadingCounter.count = 0;
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            super.onCreate();
        }
    }

    /** Alice on the main screen, her group and her user loaded. */
    public static MainActivity signedIn() throws Exception {
        return StartFixture.signedIn("alice", "secret1");
    }

    /** A chat of the given members ("group" chats name group 10) with messages "old 1".."old n" from bob. */
    public static String chat(String type, int messages) {
        JsonObject row = JsonParser.parseString("group".equals(type) ? "{\"type\": \"group\", \"group\": 10}"
                : "{\"type\": \"direct\", \"users\": [1, 2]}").getAsJsonObject();
        JsonArray list = new JsonArray();
        for (int k = 1; k <= messages; k++) {
            list.add(JsonParser.parseString("{\"id\": \"h" + k + "\", \"deliveryId\": \"android:h" + k + "\", \"body\": \"old " + k
                    + "\", \"type\": \"text\", \"dateReceived\": " + (1700000000000L + k * 60000L)
                    + ", \"source\": {\"id\": \"uri:user:2\", \"name\": \"Bob Jones\"}}"));
        }
        row.add("messages", list);
        return String.valueOf(server.insert("chats", row).get("id").getAsInt());
    }

    /** Bob on the chat's topic, over his own STOMP connection. */
    public static o.a.a.u bob(String chatId) throws Exception {
        o.a.a.u bob = j.b.n0.a_2.a(o.a.a.t.OKHTTP, server.webSocketUrl(),
                Collections.singletonMap("Authorization", "Bearer " + server.accessToken("bob")));
        bob.c("/topic/chat/" + chatId).subscribe();
        bob.a();
        until(bob::e);
        return bob;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void stop() throws Exception {
        idle(); // ButterKnife's debounced clicks are enabled again there
        // the event bus outlives the application: it leaves the bus and drops its chat connection
        App app = (App) RuntimeEnvironment.getApplication();
        EventBus.getDefault().unregister(app);
        app.destroyService();
        RxJavaPlugins.reset();
        System.clearProperty(Hosts.PROPERTY);
        server.close();
    }
}
