// Part of the backend server stand-in (see BackendServer): the signed-in user's notifications, paged,
// marked read one by one or all at once, kept in the table "notifications" (the unread count is
// StartRoutes').
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A notification row: id, userId, read, dateCreated, type (FOLLOWING, MENTION, MENTION_COMMENT),
 * displayName, message, source {id, name}, uri and url (the page's urls map gives the url of each uri).
 * Newest first, PAGE_SIZE a page; "offset" names the next page and is left out on the last one.
 */
final class NotificationRoutes {
    static final int PAGE_SIZE = 20;

    private NotificationRoutes() {
    }

    static void install(BackendServer server) {
        server.route("GET", "v2/notifications", c -> {
            List<JsonObject> own = own(server, c);
            own.sort((a, b) -> Long.compare(b.get("dateCreated").getAsLong(), a.get("dateCreated").getAsLong()));
            int start = c.query("offset") == null ? 0 : Integer.parseInt(c.query("offset"));
            JsonArray items = new JsonArray();
            JsonObject urls = new JsonObject();
            int unread = 0;
            for (JsonObject row : own) {
                unread += row.get("read").getAsBoolean() ? 0 : 1;
            }
            for (JsonObject row : own.subList(Math.min(start, own.size()), Math.min(start + PAGE_SIZE, own.size()))) {
                items.add(BackendServer.withoutKeys(row, "userId", "url"));
                if (row.has("uri") && row.has("url")) {
                    JsonObject url = new JsonObject();
                    url.add("url", row.get("url"));
                    urls.add(row.get("uri").getAsString(), url);
                }
            }
            JsonObject page = new JsonObject();
            page.add("notifications", items);
            page.addProperty("more", start + PAGE_SIZE < own.size());
            if (start + PAGE_SIZE < own.size()) page.addProperty("offset", String.valueOf(start + PAGE_SIZE));
            page.addProperty("newCount", unread);
            page.add("urls", urls);
            return page;
        });
        server.route("PUT", "v2/notifications/{n}/read", c -> {
            JsonObject row = server.table("notifications").get(c.id("n"));
            if (row == null || !row.get("userId").equals(c.user.get("id"))) throw new BackendServer.Failure(404, "not_found");
            row.addProperty("read", true);
            return null;
        });
        server.route("PUT", "v2/notifications/read", c -> {
            for (JsonObject row : own(server, c)) row.addProperty("read", true);
            return null;
        });
    }

    /** The signed-in user's rows (a row without "read" is unread). */
    private static List<JsonObject> own(BackendServer server, BackendServer.Call c) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject row : server.table("notifications").values()) {
            if (!row.get("userId").equals(c.user.get("id"))) continue;
            if (!row.has("read")) row.addProperty("read", false);
            if (!row.has("dateCreated")) row.addProperty("dateCreated", 0L);
            own.add(row);
        }
        return own;
    }
}
