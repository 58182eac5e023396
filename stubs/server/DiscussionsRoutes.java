// Part of the backend server stand-in: group discussions and their replies, kept in the server's
// tables "discussions" and "discussionReplies".
package server;

import static server.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A discussion row: id, groupId, name, friendlyName, viewContent, dateCreated, lastModified,
 * authorId, replierId (seed rows may leave out any but id, groupId and friendlyName). A discussion
 * is found by its id or its name (made from its title). A reply row: id, discussionId, reply,
 * dateCreated, authorId.
 */
public final class DiscussionsRoutes {
    static final int PAGE_SIZE = 10;

    private final BackendServer server;

    private DiscussionsRoutes(BackendServer server) {
        this.server = server;
    }

    public static void install(BackendServer server) {
        DiscussionsRoutes discussions = new DiscussionsRoutes(server);
        server.route("GET", "v2/groups/{g}/discussions", discussions::page);
        server.route("GET", "v2/groups/{g}/discussions/{d}", c -> discussions.dto(discussions.discussion(c)));
        server.route("POST", "v2/groups/{g}/discussions", discussions::create);
        server.route("GET", "v2/groups/{g}/discussions/{d}/replies", discussions::replies);
        server.route("POST", "v2/groups/{g}/discussions/{d}/replies", discussions::reply);
    }

    /** One page (1-based, PAGE_SIZE discussions) of the group's discussions, newest first. */
    private JsonObject page(BackendServer.Call c) {
        int groupId = server.group(c, "g").get("id").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table("discussions").values()) {
            if (row.get("groupId").getAsInt() == groupId) rows.add(0, row);
        }
        return BackendServer.page(c, rows, PAGE_SIZE, this::dto);
    }

    /** The discussion named by path parameter d (an id or a name) in the member's group, else 404. */
    private JsonObject discussion(BackendServer.Call c) {
        return server.byIdOrName(c, "discussions", "d");
    }

    /** Takes the title and details of a sent Discussion; the signed-in user is its author. */
    private JsonObject create(BackendServer.Call c) {
        int groupId = server.group(c, "g").get("id").getAsInt();
        JsonObject body = c.json();
        String title = text(body, "friendlyName");
        if (title == null || title.trim().isEmpty()) throw new BackendServer.Failure(400, "friendlyName_required");
        JsonObject row = new JsonObject();
        row.addProperty("groupId", groupId);
        row.addProperty("friendlyName", title);
        row.addProperty("viewContent", text(body, "viewContent"));
        row.addProperty("dateCreated", System.currentTimeMillis());
        row.addProperty("lastModified", System.currentTimeMillis());
        row.add("authorId", c.user.get("id"));
        server.insert("discussions", row);
        row.addProperty("name", title.trim().toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "_")
                + "_" + row.get("id"));
        return dto(row);
    }

    /** The discussion's replies, oldest first. */
    private JsonArray replies(BackendServer.Call c) {
        int discussionId = discussion(c).get("id").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonObject row : server.table("discussionReplies").values()) {
            if (row.get("discussionId").getAsInt() == discussionId) list.add(replyDto(row));
        }
        return list;
    }

    /** Stores a sent reply; the discussion's last replier becomes the signed-in user. */
    private Object reply(BackendServer.Call c) {
        JsonObject discussion = discussion(c);
        String text = text(c.json(), "reply");
        if (text == null || text.trim().isEmpty()) throw new BackendServer.Failure(400, "reply_required");
        JsonObject row = new JsonObject();
        row.add("discussionId", discussion.get("id"));
        row.addProperty("reply", text);
        row.addProperty("dateCreated", System.currentTimeMillis());
        row.add("authorId", c.user.get("id"));
        server.insert("discussionReplies", row);
        discussion.add("replierId", c.user.get("id"));
        discussion.addProperty("lastModified", System.currentTimeMillis());
        return null;
    }

    private JsonObject dto(JsonObject row) {
        JsonObject dto = new JsonObject();
        for (String field : new String[]{"id", "friendlyName", "viewContent", "dateCreated", "lastModified"}) {
            if (row.has(field)) dto.add(field, row.get(field));
        }
        int replies = 0;
        for (JsonObject reply : server.table("discussionReplies").values()) {
            if (reply.get("discussionId").getAsInt() == row.get("id").getAsInt()) replies++;
        }
        dto.addProperty("replies", replies);
        server.addUser(dto, "author", row, "authorId");
        server.addUser(dto, "replier", row, "replierId");
        dto.add("group", server.groupRef(row));
        return dto;
    }

    private JsonObject replyDto(JsonObject row) {
        JsonObject dto = new JsonObject();
        for (String field : new String[]{"id", "reply", "dateCreated"}) dto.add(field, row.get(field));
        server.addUser(dto, "author", row, "authorId");
        JsonObject discussion = new JsonObject();
        discussion.add("id", row.get("discussionId"));
        dto.add("discussion", discussion);
        return dto;
    }
}
