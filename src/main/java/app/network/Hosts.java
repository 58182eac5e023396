package app.network;

/**
 * Points every server address the app names at one server. When the system property "api.server"
 * holds a base URL (e.g. http://127.0.0.1:4321/), an address keeps its path and takes that
 * server's scheme, host and port (ws:// or wss:// for WebSocket addresses); when it is unset,
 * addresses stay as written.
 */
public final class Hosts {
    public static final String PROPERTY = "api.server";

    private Hosts() {
    }

    public static String url(String address) {
        String server = System.getProperty(PROPERTY);
        if (server == null) {
            return address;
        }
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        if (address.startsWith("ws")) {
            base = base.replaceFirst("^http", "ws");
        }
        // "https://api.example/v2/x" -> "/v2/x"
        return base + address.substring(address.indexOf('/', address.indexOf("//") + 2));
    }
}
