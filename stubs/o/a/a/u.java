// Stands in for StompProtocolAndroid's StompClient, under the short names the app calls: STOMP 1.2
// frames (CONNECT, SUBSCRIBE, UNSUBSCRIBE, SEND, DISCONNECT; CONNECTED, MESSAGE, ERROR) over an
// OkHttp WebSocket.
package o.a.a;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import o.a.a.v.a_2;
import o.a.a.v.b_2;
import o.a.a.v.c_2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * a() connects, b() disconnects, c(destination) subscribes, a(destination, body) sends, e() tells
 * whether the server answered CONNECTED. i carries the lifecycle events; j_4.e is the client
 * heart-beat in ms announced in CONNECT.
 */
public class u {
    private static final OkHttpClient HTTP = new OkHttpClient();

    public final PublishSubject<a_2> i = PublishSubject.create();
    public final HeartBeat j_4 = new HeartBeat();

    private final String url;
    private final Map<String, String> handshakeHeaders;
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private WebSocket socket;
    private boolean connected;
    private boolean closed;

    /** The client heart-beat: e ms between beats the client offers (0 = none). */
    public static class HeartBeat {
        public int e;
    }

    private static final class Topic {
        final String destination;
        final FlowableEmitter<c_2> emitter;

        Topic(String destination, FlowableEmitter<c_2> emitter) {
            this.destination = destination;
            this.emitter = emitter;
        }
    }

    public u(String url, Map<String, String> handshakeHeaders) {
        this.url = url;
        this.handshakeHeaders = handshakeHeaders;
    }

    /** Opens the WebSocket (handshake headers included) and sends CONNECT once it is open. */
    public synchronized void a() {
        if (socket != null) return;
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : handshakeHeaders.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        socket = HTTP.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                String host = response.request().url().host();
                // The CONNECT frame asks for no server heart-beats, and this stub never sends
                // client beats either; the library also sends a beat every e ms once it is
                // connected.
                webSocket.send(frame("CONNECT", "accept-version", "1.1,1.2", "host", host,
                        "heart-beat", j_4.e + ",0"));
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received(webSocket, c_2.parse(text));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                ended(webSocket, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                ended(webSocket, t instanceof Exception ? (Exception) t : new IOException(t));
            }
        });
    }

    /** Sends DISCONNECT, closes the socket and reports CLOSED. */
    public void b() {
        WebSocket old;
        synchronized (this) {
            old = socket;
            if (old == null || closed) return;
            if (connected) old.send(frame("DISCONNECT"));
            connected = false;
            closed = true;
        }
        old.close(1000, null);
        i.onNext(new a_2(a_2.Type.CLOSED, null));
    }

    /** The MESSAGE frames sent to destination; SUBSCRIBE goes out now or once connected. */
    public Flowable<c_2> c(String destination) {
        return Flowable.create(emitter -> {
            String id = String.valueOf(ids.incrementAndGet());
            synchronized (this) {
                topics.put(id, new Topic(destination, emitter));
                if (connected) socket.send(frame("SUBSCRIBE", "id", id, "destination", destination));
            }
            emitter.setCancellable(() -> {
                synchronized (this) {
                    if (topics.remove(id) != null && connected) socket.send(frame("UNSUBSCRIBE", "id", id));
                }
            });
        }, BackpressureStrategy.BUFFER);
    }

    /** Sends at once (whether or not the result is subscribed); the result reports the outcome. */
    public Completable a(String destination, String data) {
        // This stub sends at once and fails if it is not yet connected. In the library, the
        // returned Completable sends only when subscribed and first waits for the connection.
        synchronized (this) {
            if (!connected) return Completable.error(new IllegalStateException("STOMP client is not connected"));
            if (!socket.send(frame("SEND", "destination", destination, data))) {
                return Completable.error(new IOException("STOMP socket is closing"));
            }
        }
        return Completable.complete();
    }

    public synchronized boolean e() {
        return connected;
    }

    private void received(WebSocket webSocket, c_2 message) {
        if (message == null) return; // heart-beat
        List<FlowableEmitter<c_2>> targets = new ArrayList<>();
        synchronized (this) {
            if (webSocket != socket || closed) return;
            switch (message.a) {
                case "CONNECTED":
                    connected = true;
                    for (Map.Entry<String, Topic> topic : topics.entrySet()) {
                        socket.send(frame("SUBSCRIBE", "id", topic.getKey(), "destination", topic.getValue().destination));
                    }
                    break;
                case "MESSAGE":
                    Topic topic = topics.get(message.a("subscription"));
                    if (topic != null) targets.add(topic.emitter);
                    break;
                case "ERROR":
                    connected = false;
                    closed = true;
                    break;
                default:
                    return;
            }
        }
        if ("CONNECTED".equals(message.a)) {
            // This stub emits OPENED only after the server's CONNECTED frame, whereas the library
            // emits OPENED as soon as the WebSocket itself opens.
            i.onNext(new a_2(a_2.Type.OPENED, null));
        } else if ("ERROR".equals(message.a)) {
            webSocket.close(1000, null);
            i.onNext(new a_2(a_2.Type.ERROR, new IOException("STOMP error: " + message.a("message"))));
        }
        for (FlowableEmitter<c_2> target : targets) target.onNext(message);
    }

    private void ended(WebSocket webSocket, Exception error) {
        synchronized (this) {
            if (webSocket != socket || closed) return;
            connected = false;
            closed = true;
        }
        i.onNext(error == null ? new a_2(a_2.Type.CLOSED, null) : new a_2(a_2.Type.ERROR, error));
    }

    /** A frame from its command, header key/value pairs and, when the count is odd, a body last. */
    private static String frame(String command, String... parts) {
        List<b_2> headers = new ArrayList<>();
        for (int k = 0; k + 1 < parts.length; k += 2) headers.add(new b_2(parts[k], parts[k + 1]));
        String body = parts.length % 2 == 1 ? parts[parts.length - 1] : "";
        return new c_2(command, headers, body).toFrame();
    }
}
