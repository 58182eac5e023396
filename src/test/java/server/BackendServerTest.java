package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;

import java.util.Collections;

import o.a.a.t;
import o.a.a.u;
import o.a.a.v.a_2;
import o.a.a.v.c_2;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server stand-in with the STOMP client stand-in, until the app's own classes run through them. */
public class BackendServerTest {
    private static final String SEED = "{\"users\": [{\"id\": 1, \"username\": \"alice\", \"password\": \"pw\", \"name\": \"Alice\"},"
            + " {\"id\": 2, \"username\": \"bob\", \"password\": \"pw\", \"twoFactorCode\": \"123456\"}],"
            + " \"chats\": [{\"id\": 7, \"type\": \"direct\", \"users\": [1, 2], \"messages\": []}]}";
    private final OkHttpClient http = new OkHttpClient();
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(SEED);
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    @Test
    public void sendReachesTheTopicSubscribersAsTypedMessage() {
        u client = j.b.n0.a_2.a(t.OKHTTP, server.webSocketUrl(),
                Collections.singletonMap("Authorization", "Bearer " + server.accessToken("alice")));
        TestObserver<a_2> lifecycle = client.i.test();
        TestSubscriber<c_2> messages = client.c("/topic/chat/7").test();
        client.a();
        lifecycle.awaitCount(1);
        assertEquals(a_2.Type.OPENED, lifecycle.values().get(0).a);

        client.a("/chat/7", "{\"body\": \"hi\", \"type\": \"text\", \"conversation\": \"7\", \"deliveryId\": \"android:1\"}")
                .blockingAwait();
        messages.awaitCount(2); // chat-online (alice subscribed), then the message
        c_2 message = messages.values().get(1);
        JsonObject body = JsonParser.parseString(message.c).getAsJsonObject();
        assertEquals("chat-message", message.a("dalvivel-type"));
        assertEquals("android:1", body.get("deliveryId").getAsString());
        assertEquals("uri:user:1", body.getAsJsonObject("source").get("id").getAsString());
        client.b();
    }

    @Test
    public void passwordThenSecondFactorThenApplicationToken() throws Exception {
        assertEquals("{\"error\":\"invalid_grant\"}", post("v2/auth/password", "username", "bob", "password", "wrong"));
        assertEquals("{\"error\":\"missing_2fa\"}", post("v2/auth/password", "username", "bob", "password", "pw"));
        String passwordToken = field(post("v2/auth/password", "username", "bob", "password", "pw", "code", "123456"), "accessToken");

        Response app = http.newCall(new Request.Builder().url(server.url() + "v2/applications")
                .header("Authorization", "Bearer " + passwordToken)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"name\": \"phone\"}")).build()).execute();
        String registered = app.body().string();
        String appToken = field(post("v2/auth/application",
                "client_id", field(registered, "clientId"), "client_secret", field(registered, "clientSecret")), "accessToken");

        String me = http.newCall(new Request.Builder().url(server.url() + "v2/users/me")
                .header("Authorization", "Bearer " + appToken).build()).execute().body().string();
        assertEquals("bob", field(me, "username"));
        assertFalse(me.contains("123456"));
    }

    private String post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int k = 0; k < form.length; k += 2) body.add(form[k], form[k + 1]);
        return http.newCall(new Request.Builder().url(server.url() + path).post(body.build()).build()).execute().body().string();
    }

    private static String field(String json, String name) {
        return JsonParser.parseString(json).getAsJsonObject().get(name).getAsString();
    }
}
