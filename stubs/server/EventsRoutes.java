// Part of the backend server stand-in (see BackendServer): the group calendar's events and the
// event requests (attendees), kept in the tables "events" and "eventRequests".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.Map;

final class EventsRoutes {
    static final String EVENT_TYPE = "com.rabbitsoft.dalvivel.domain.Event";

    private EventsRoutes() {
    }

    static void install(BackendServer server) {
        // events overlapping [from, to) (ISO-8601; either may be left out)
        server.route("GET", "v2/groups/{g}/events", c -> {
            int group = server.group(c, "g").get("id").getAsInt();
            long from = time(c.query("from"), Long.MIN_VALUE);
            long to = time(c.query("to"), Long.MAX_VALUE);
            JsonArray list = new JsonArray();
            for (JsonObject event : server.table("events").values()) {
                if (groupOf(event) == group && event.get("startDate").getAsLong() < to
                        && event.get("endDate").getAsLong() >= from) {
                    list.add(event);
                }
            }
            return list;
        });
        server.route("GET", "v2/groups/{g}/events/{e}", c -> event(server, c));
        server.route("POST", "v2/groups/{g}/events", c -> {
            JsonObject group = server.group(c, "g");
            JsonObject event = c.json();
            event.remove("id");
            check(event);
            JsonObject groupRef = new JsonObject();
            groupRef.add("id", group.get("id"));
            groupRef.add("friendlyName", group.get("friendlyName"));
            event.add("group", groupRef);
            event.add("creator", BackendServer.publicUser(c.user));
            return server.insert("events", event);
        });
        server.route("PUT", "v2/groups/{g}/events/{e}", c -> {
            JsonObject event = event(server, c);
            for (Map.Entry<String, JsonElement> field : c.json().entrySet()) {
                if (!Arrays.asList("id", "group", "creator").contains(field.getKey())) {
                    event.add(field.getKey(), field.getValue());
                }
            }
            check(event);
            return event;
        });
        server.route("DELETE", "v2/groups/{g}/events/{e}", c -> {
            int id = event(server, c).get("id").getAsInt();
            server.table("events").remove(id);
            server.table("eventRequests").values().removeIf(request -> eventOf(request) == id);
            return null;
        });

        server.route("GET", "v2/groups/{g}/events/{e}/requests", c -> {
            int id = event(server, c).get("id").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonObject request : server.table("eventRequests").values()) {
                if (eventOf(request) == id) list.add(request);
            }
            return list;
        });
        // one request per invited member: the status, who asked (source) and who is asked (target)
        server.route("POST", "v2/groups/{g}/events/{e}/requests", c -> {
            JsonObject group = server.group(c, "g");
            JsonObject event = event(server, c);
            JsonObject body = c.json();
            int targetId = body.getAsJsonObject("target").get("id").getAsInt();
            JsonObject target = server.user(targetId);
            if (target == null || !BackendServer.isMember(group, target)) {
                throw new BackendServer.Failure(400, "not_a_member");
            }
            for (JsonObject request : server.table("eventRequests").values()) {
                if (eventOf(request) == event.get("id").getAsInt()
                        && request.getAsJsonObject("target").get("id").getAsInt() == targetId) {
                    throw new BackendServer.Failure(409, "already_requested");
                }
            }
            JsonObject request = new JsonObject();
            request.addProperty("status", status(body, "NONE"));
            request.add("source", BackendServer.publicUser(c.user));
            request.add("target", BackendServer.publicUser(target));
            request.add("requestName", event.get("friendlyName"));
            JsonObject contextKey = new JsonObject();
            contextKey.add("objectId", event.get("id"));
            contextKey.addProperty("objectType", EVENT_TYPE);
            request.add("contextKey", contextKey);
            server.insert("eventRequests", request);
            return null;
        });
        server.route("PUT", "v2/groups/{g}/events/{e}/requests/{r}", c -> {
            request(server, c).addProperty("status", status(c.json(), null));
            return null;
        });
        server.route("DELETE", "v2/groups/{g}/events/{e}/requests/{r}", c -> {
            server.table("eventRequests").remove(request(server, c).get("id").getAsInt());
            return null;
        });
    }

    /** The event named by id (or by its "key", for links) in the path's group; 404 otherwise. */
    private static JsonObject event(BackendServer server, BackendServer.Call c) {
        int group = server.group(c, "g").get("id").getAsInt();
        String idOrKey = c.path.get("e");
        for (JsonObject event : server.table("events").values()) {
            if (groupOf(event) == group && (event.get("id").getAsString().equals(idOrKey)
                    || event.has("key") && event.get("key").getAsString().equals(idOrKey))) {
                return event;
            }
        }
        throw new BackendServer.Failure(404, "not_found");
    }

    private static JsonObject request(BackendServer server, BackendServer.Call c) {
        int event = event(server, c).get("id").getAsInt();
        JsonObject request = server.table("eventRequests").get(c.id("r"));
        if (request == null || eventOf(request) != event) throw new BackendServer.Failure(404, "not_found");
        return request;
    }

    /** A title and a start no later than the end are required. */
    private static void check(JsonObject event) {
        if (!event.has("friendlyName") || event.get("friendlyName").isJsonNull()
                || event.get("friendlyName").getAsString().trim().isEmpty()) {
            throw new BackendServer.Failure(400, "missing_title");
        }
        if (!event.has("startDate") || !event.has("endDate")
                || event.get("startDate").getAsLong() > event.get("endDate").getAsLong()) {
            throw new BackendServer.Failure(400, "invalid_dates");
        }
    }

    private static String status(JsonObject body, String otherwise) {
        String status = body.has("status") && !body.get("status").isJsonNull() ? body.get("status").getAsString() : otherwise;
        if (!Arrays.asList("NONE", "ACCEPT", "DECLINE", "MAYBE").contains(status)) {
            throw new BackendServer.Failure(400, "invalid_status");
        }
        return status;
    }

    private static int groupOf(JsonObject event) {
        return event.getAsJsonObject("group").get("id").getAsInt();
    }

    private static int eventOf(JsonObject request) {
        return request.getAsJsonObject("contextKey").get("objectId").getAsInt();
    }

    private static long time(String iso, long otherwise) throws ParseException {
        return iso == null ? otherwise : ISO8601Utils.parse(iso, new ParsePosition(0)).getTime();
    }
}
