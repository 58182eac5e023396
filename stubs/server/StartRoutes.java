// Part of the backend server stand-in: sign-up, a group's activity feed, the signed-in user's
// requests and unread-notification count, kept in the server's tables "users", "activity",
// "requests" and "notifications".
package server;

import static server.BackendServer.flag;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * An activity row: id, groupId, lastModified, messageCode, userId and any other ActivityEntryDTO
 * field; the feed is newest first, PAGE_SIZE entries a page, "offset" naming the next page. A request
 * row: id, targetUserId, sourceUserId, requestName ("requests.task", ...), objectType, objectId,
 * status (PENDING until answered). A notification row: id, userId, read.
 */
public final class StartRoutes {
    static final int PAGE_SIZE = 20;
    static final String[] REQUIRED = {"name", "email", "username", "password", "organisationFriendlyName", "organisationName"};

    private final BackendServer server;

    private StartRoutes(BackendServer server) {
        this.server = server;
    }

    public static void install(BackendServer server) {
        StartRoutes start = new StartRoutes(server);
        server.route("POST", "v2/signup", BackendServer.OPEN, start::signUp);
        server.route("GET", "v2/groups/{g}/activity", start::activity);
        server.route("GET", "v2/requests", start::requests);
        server.route("PUT", "v2/requests/{r}", c -> {
            JsonObject request = server.table("requests").get(c.id("r"));
            if (request == null || request.get("targetUserId").getAsInt() != c.user.get("id").getAsInt()) {
                throw new BackendServer.Failure(404, "not_found");
            }
            request.add("status", c.json().get("status"));
            return null;
        });
        server.route("GET", "v2/notifications/count", c -> {
            int unread = 0;
            for (JsonObject row : server.table("notifications").values()) {
                unread += row.get("userId").equals(c.user.get("id")) && !flag(row, "read") ? 1 : 0;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("newCount", unread);
            return answer;
        });
    }

    /**
     * A new organisation's user. Field errors come back as one map, 400: a missing or malformed value
     * names the field with a message, a username, e-mail or organisation name already in use with null.
     */
    private Object signUp(BackendServer.Call c) {
        JsonObject form = c.json();
        JsonObject errors = new JsonObject();
        for (String field : REQUIRED) {
            if (!form.has(field) || form.get(field).isJsonNull() || form.get(field).getAsString().trim().isEmpty()) {
                errors.addProperty(field, "required");
            }
        }
        if (!errors.has("email") && !form.get("email").getAsString().contains("@")) errors.addProperty("email", "invalid");
        if (!errors.has("password") && form.get("password").getAsString().length() < 6) errors.addProperty("password", "too short");
        for (JsonObject user : server.table("users").values()) {
            if (!errors.has("username") && user.has("username") && user.get("username").equals(form.get("username"))) errors.add("username", null);
            if (!errors.has("email") && user.has("email") && user.get("email").equals(form.get("email"))) errors.add("email", null);
            if (!errors.has("organisationName") && user.has("organisationName") && user.get("organisationName").equals(form.get("organisationName"))) errors.add("organisationName", null);
        }
        if (errors.size() > 0) {
            // null values stay in the map: they say "already taken"
            return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json")
                    .setBody(new GsonBuilder().serializeNulls().create().toJson(errors));
        }
        JsonObject user = new JsonObject();
        for (String field : REQUIRED) user.add(field, form.get(field));
        server.insert("users", user);
        return null;
    }

    /** One page of the member's group feed, from the entry at "offset" (the first page without it). */
    private JsonObject activity(BackendServer.Call c) {
        int groupId = server.group(c, "g").get("id").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table("activity").values()) {
            if (row.get("groupId").getAsInt() == groupId) rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.get("lastModified").getAsLong(), a.get("lastModified").getAsLong()));
        int from = c.query("offset") == null ? 0 : Integer.parseInt(c.query("offset"));
        JsonArray items = new JsonArray();
        for (int k = from; k < rows.size() && k < from + PAGE_SIZE; k++) {
            JsonObject entry = rows.get(k).deepCopy();
            server.addUser(entry, "user", entry, "userId");
            items.add(entry);
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("offset", from + PAGE_SIZE < rows.size() ? String.valueOf(from + PAGE_SIZE) : null);
        return page;
    }

    /** The signed-in user's pending requests. */
    private JsonArray requests(BackendServer.Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject row : server.table("requests").values()) {
            JsonElement status = row.get("status");
            if (!row.get("targetUserId").equals(c.user.get("id")) || (status != null && !"PENDING".equals(status.getAsString()))) {
                continue;
            }
            JsonObject request = new JsonObject();
            request.add("id", row.get("id"));
            request.add("requestName", row.get("requestName"));
            request.addProperty("status", "PENDING");
            server.addUser(request, "source", row, "sourceUserId");
            JsonObject key = new JsonObject();
            key.add("objectType", row.get("objectType"));
            key.add("objectId", row.get("objectId"));
            request.add("contextKey", key);
            list.add(request);
        }
        return list;
    }
}
