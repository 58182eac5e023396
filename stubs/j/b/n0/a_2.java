// Stands in for StompProtocolAndroid's Stomp.over(...): R8 merged that static into a class of this
// name, which the app's callers still name.
package j.b.n0;

import java.util.Map;

import o.a.a.t;
import o.a.a.u;

public final class a_2 {
    private a_2() {
    }

    /** A STOMP client for url whose WebSocket handshake carries headers; a() connects it. */
    public static u a(t provider, String url, Map<String, String> headers) {
        return new u(url, headers);
    }
}
