// Stands in for the STOMP side of the app's backend server: a broker on the server's /websocket that
// answers CONNECT, keeps SUBSCRIBE per destination and routes SEND as MESSAGE frames that carry a
// dalvivel-type header.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Destinations: /user/queue/notifications is per user (online-user and chat-activity frames);
 * SEND /chat/{c} reaches the subscribers of /topic/chat/{c} as chat-message (ChatRoutes); any other SEND reaches
 * the subscribers of its own destination (its dalvivel-type header kept); SEND "/" is a keep-alive.
 * Presence keys are "uri:user:&lt;id&gt;" (the ids of chat participants). Other areas add SEND routes
 * with {@link #onSend} and hear of (un)subscriptions with {@link #onSubscriptionChange}.
 */
public final class StompBroker {
    public static final String USER_QUEUE = "/user/queue/notifications";

    public interface SendHandler {
        /** A SEND from user to a destination matching the template (path parameters in params). */
        void handle(JsonObject user, Map<String, String> params, String body);
    }

    private static final class Session {
        final WebSocket socket;
        final JsonObject user;
        final Map<String, String> subscriptions = new LinkedHashMap<>(); // id -> destination
        boolean connected;

        Session(WebSocket socket, JsonObject user) {
            this.socket = socket;
            this.user = user;
        }
    }

    private final BackendServer server;
    private final List<Session> sessions = new ArrayList<>();
    private final LinkedHashMap<String, SendHandler> sendRoutes = new LinkedHashMap<>();
    private final List<java.util.function.Consumer<String>> subscriptionListeners = new ArrayList<>();
    private int messageIds;

    StompBroker(BackendServer server) {
        this.server = server;
    }

    /** Adds a route for SEND frames, e.g. onSend("/chat/{c}", ...); a later route for the same template wins. */
    public void onSend(String template, SendHandler handler) {
        synchronized (server) {
            sendRoutes.remove(template);
            sendRoutes.put(template, handler);
        }
    }

    /** Called with the destination whenever a session subscribes to it or stops. */
    public void onSubscriptionChange(java.util.function.Consumer<String> listener) {
        synchronized (server) {
            subscriptionListeners.add(listener);
        }
    }

    /** The users with a session subscribed to destination, each once. */
    public List<JsonObject> subscribers(String destination) {
        synchronized (server) {
            List<JsonObject> users = new ArrayList<>();
            for (Session session : sessions) {
                if (session.subscriptions.containsValue(destination) && !users.contains(session.user)) users.add(session.user);
            }
            return users;
        }
    }

    /** A MESSAGE to every subscriber of destination. */
    public void publish(String destination, String type, Object body) {
        synchronized (server) {
            for (Session session : sessions) deliver(session, destination, type, body);
        }
    }

    /** A MESSAGE on /user/queue/notifications of every session of this user. */
    public void sendToUser(int userId, String type, Object body) {
        synchronized (server) {
            for (Session session : sessions) {
                if (session.user.get("id").getAsInt() == userId) deliver(session, USER_QUEUE, type, body);
            }
        }
    }

    MockResponse upgrade(RecordedRequest request) {
        JsonObject user = server.signedIn(request, false);
        if (user == null) return BackendServer.json(401, "invalid_token");
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                synchronized (server) {
                    sessions.add(new Session(socket, user));
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                synchronized (server) {
                    for (Session session : new ArrayList<>(sessions)) {
                        if (session.socket != socket) continue;
                        for (String frame : text.split("\0")) received(session, frame);
                    }
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(1000, null);
                ended(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                ended(socket);
            }
        });
    }

    private void received(Session session, String text) {
        String frame = text.replaceAll("^[\r\n]+", "");
        if (frame.isEmpty()) return; // heart-beat
        int split = frame.indexOf("\n\n");
        String[] lines = (split < 0 ? frame : frame.substring(0, split)).split("\r?\n");
        String body = split < 0 ? "" : frame.substring(split + 2);
        Map<String, String> headers = new HashMap<>();
        for (int k = lines.length - 1; k > 0; k--) { // the first of a repeated header wins
            int colon = lines[k].indexOf(':');
            if (colon > 0) headers.put(lines[k].substring(0, colon), lines[k].substring(colon + 1));
        }
        switch (lines[0]) {
            case "CONNECT":
            case "STOMP":
                session.connected = true;
                session.socket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\0");
                if (!online(session.user, session)) presence(session.user, true);
                break;
            case "SUBSCRIBE":
                session.subscriptions.put(headers.get("id"), headers.get("destination"));
                changed(headers.get("destination"));
                if (USER_QUEUE.equals(headers.get("destination"))) {
                    JsonObject others = new JsonObject();
                    for (Session other : sessions) {
                        if (other.connected && other.user != session.user) {
                            others.addProperty("uri:user:" + other.user.get("id").getAsInt(), true);
                        }
                    }
                    if (others.size() > 0) deliver(session, USER_QUEUE, "online-user", others);
                }
                break;
            case "UNSUBSCRIBE":
                changed(session.subscriptions.remove(headers.get("id")));
                break;
            case "SEND":
                send(session, headers, body);
                break;
            case "DISCONNECT":
                session.socket.close(1000, null);
                ended(session.socket);
                break;
            default:
                session.socket.send("ERROR\nmessage:unknown command " + lines[0] + "\n\n\0");
        }
    }

    private void send(Session session, Map<String, String> headers, String body) {
        String destination = headers.get("destination");
        String[] parts = destination.split("/");
        for (Map.Entry<String, SendHandler> route : sendRoutes.entrySet()) {
            String[] template = route.getKey().split("/");
            Map<String, String> params = new HashMap<>();
            boolean match = template.length == parts.length;
            for (int k = 0; match && k < template.length; k++) {
                if (template[k].startsWith("{")) params.put(template[k].substring(1, template[k].length() - 1), parts[k]);
                else match = template[k].equals(parts[k]);
            }
            if (match) {
                route.getValue().handle(session.user, params, body);
                return;
            }
        }
        for (Session other : sessions) deliver(other, destination, headers.get("dalvivel-type"), body);
    }

    private void deliver(Session session, String destination, String type, Object body) {
        String payload = body instanceof String ? (String) body : BackendServer.GSON.toJson(body);
        for (Map.Entry<String, String> subscription : session.subscriptions.entrySet()) {
            if (!subscription.getValue().equals(destination)) continue;
            session.socket.send("MESSAGE\ndestination:" + destination + "\nsubscription:" + subscription.getKey()
                    + "\nmessage-id:" + (++messageIds) + "\ncontent-type:application/json"
                    + (type != null ? "\ndalvivel-type:" + type : "") + "\n\n" + payload + "\0");
        }
    }

    private void ended(WebSocket socket) {
        synchronized (server) {
            for (Session session : new ArrayList<>(sessions)) {
                if (session.socket != socket) continue;
                sessions.remove(session);
                for (String destination : session.subscriptions.values()) changed(destination);
                if (session.connected && !online(session.user, null)) presence(session.user, false);
            }
        }
    }

    private void changed(String destination) {
        if (destination == null) return;
        for (java.util.function.Consumer<String> listener : subscriptionListeners) listener.accept(destination);
    }

    /** Whether the user has a connected session other than except. */
    private boolean online(JsonObject user, Session except) {
        for (Session session : sessions) {
            if (session != except && session.connected && session.user == user) return true;
        }
        return false;
    }

    /** Tells every other user's queue that this user came online or went offline. */
    private void presence(JsonObject user, boolean online) {
        JsonObject status = new JsonObject();
        status.addProperty("uri:user:" + user.get("id").getAsInt(), online);
        for (Session session : sessions) {
            if (session.user != user) deliver(session, USER_QUEUE, "online-user", status);
        }
    }
}
