// Stands in for StompProtocolAndroid's Stomp.ConnectionProvider, under the short name the app calls.
package o.a.a;

/** How the STOMP client reaches the server; only the OkHttp WebSocket is used. */
public enum t {
    OKHTTP
}
