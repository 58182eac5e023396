// Part of the backend server stand-in: notes, dashboards and comments (on notes, tasks, events and
// files), kept in the server's tables "notes" and "comments".
package server;

import static server.BackendServer.flag;
import static server.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A note row: id, groupId, name, friendlyName, content, editContent, viewContent, dateCreated,
 * dashboard, template (seed rows may leave out any but id and groupId). A note is found by its id
 * or its name (e.g. "home_page"); a new note's name is made from its title. A comment row: id,
 * groupId, target ("notes/5", "tasks/some-name", ...), parentId (0 for a top-level comment),
 * comment, mentions, dateCreated, userId.
 */
public final class NotesRoutes {
    static final int PAGE_SIZE = 10;

    private final BackendServer server;

    private NotesRoutes(BackendServer server) {
        this.server = server;
    }

    public static void install(BackendServer server) {
        NotesRoutes notes = new NotesRoutes(server);
        server.route("GET", "v2/groups/{g}/notes", c -> notes.page(c, false));
        server.route("GET", "v2/groups/{g}/dashboards", c -> notes.page(c, true));
        server.route("GET", "v2/groups/{g}/notes/{n}", c -> notes.dto(notes.note(c)));
        server.route("POST", "v2/groups/{g}/notes", notes::create);
        server.route("PUT", "v2/groups/{g}/notes/{n}", c -> {
            JsonObject note = notes.note(c);
            notes.write(note, c.json());
            return null;
        });
        server.route("DELETE", "v2/groups/{g}/notes/{n}", c -> {
            JsonObject note = notes.note(c);
            server.table("notes").remove(note.get("id").getAsInt());
            server.table("comments").values().removeIf(row -> ("notes/" + note.get("id")).equals(text(row, "target")));
            return null;
        });
        for (String kind : new String[]{"notes", "tasks", "events", "files"}) {
            server.route("GET", "v2/groups/{g}/" + kind + "/{t}/comments", c -> notes.comments(c, kind));
            server.route("POST", "v2/groups/{g}/" + kind + "/{t}/comments", c -> notes.addComment(c, kind, 0));
            server.route("POST", "v2/groups/{g}/" + kind + "/{t}/comments/{r}/replies",
                    c -> notes.addComment(c, kind, c.id("r")));
        }
    }

    /** One page (1-based, PAGE_SIZE notes) of the group's notes or dashboards, newest first. */
    private JsonObject page(BackendServer.Call c, boolean dashboards) {
        int groupId = server.group(c, "g").get("id").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table("notes").values()) {
            if (row.get("groupId").getAsInt() == groupId && flag(row, "dashboard") == dashboards) rows.add(0, row);
        }
        return BackendServer.page(c, rows, PAGE_SIZE, this::dto);
    }

    /** The note named by path parameter n (an id or a name) in the member's group, else 404. */
    private JsonObject note(BackendServer.Call c) {
        return server.byIdOrName(c, "notes", "n");
    }

    private JsonObject create(BackendServer.Call c) {
        int groupId = server.group(c, "g").get("id").getAsInt();
        JsonObject body = c.json();
        String title = text(body, "friendlyName");
        if (title == null || title.trim().isEmpty()) throw new BackendServer.Failure(400, "friendlyName_required");
        JsonObject note = new JsonObject();
        note.addProperty("groupId", groupId);
        note.addProperty("dateCreated", System.currentTimeMillis());
        note.addProperty("dashboard", false);
        note.addProperty("template", false);
        server.insert("notes", note);
        String name = title.trim().toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "_");
        for (JsonObject row : server.table("notes").values()) {
            if (row != note && row.get("groupId").getAsInt() == groupId && name.equals(text(row, "name"))) {
                name = name + "_" + note.get("id");
            }
        }
        note.addProperty("name", name);
        write(note, body);
        return dto(note);
    }

    /** Takes the title and contents from a sent NoteDTO; the shown HTML is the sent content. */
    private void write(JsonObject note, JsonObject body) {
        for (String field : new String[]{"friendlyName", "content", "editContent"}) {
            if (text(body, field) != null) note.addProperty(field, text(body, field));
        }
        if (text(body, "content") != null) note.addProperty("viewContent", text(body, "content"));
    }

    private JsonObject dto(JsonObject row) {
        JsonObject dto = BackendServer.withoutKeys(row, "groupId");
        JsonObject group = server.table("groups").get(row.get("groupId").getAsInt());
        JsonObject groupDto = new JsonObject();
        groupDto.add("id", row.get("groupId"));
        if (group != null && group.has("account")) groupDto.add("account", group.get("account"));
        dto.add("group", groupDto);
        dto.addProperty("dashboard", flag(row, "dashboard"));
        dto.addProperty("template", flag(row, "template"));
        return dto;
    }

    /** The stored key of a comment target: a note's id (also when named), else the path value. */
    private String target(BackendServer.Call c, String kind) {
        server.group(c, "g");
        if (kind.equals("notes")) {
            c.path.put("n", c.path.get("t"));
            return "notes/" + note(c).get("id").getAsInt();
        }
        return kind + "/" + c.path.get("t");
    }

    private JsonArray comments(BackendServer.Call c, String kind) {
        String target = target(c, kind);
        JsonArray list = new JsonArray();
        for (JsonObject row : server.table("comments").values()) {
            if (target.equals(text(row, "target")) && parent(row) == 0) list.add(comment(row));
        }
        return list;
    }

    private JsonObject addComment(BackendServer.Call c, String kind, int parentId) {
        String target = target(c, kind);
        JsonObject parent = server.table("comments").get(parentId);
        if (parentId != 0 && (parent == null || !target.equals(text(parent, "target")))) {
            throw new BackendServer.Failure(404, "not_found");
        }
        JsonObject body = c.json();
        String text = text(body, "comment");
        if (text == null || text.trim().isEmpty()) throw new BackendServer.Failure(400, "comment_required");
        JsonObject row = new JsonObject();
        row.addProperty("groupId", c.id("g"));
        row.addProperty("target", target);
        // a reply to a reply joins the thread of the top-level comment
        row.addProperty("parentId", parent != null && parent(parent) != 0 ? parent(parent) : parentId);
        row.addProperty("comment", text);
        row.addProperty("mentions", text(body, "mentions"));
        row.addProperty("dateCreated", System.currentTimeMillis());
        row.add("userId", c.user.get("id"));
        return comment(server.insert("comments", row));
    }

    private JsonObject comment(JsonObject row) {
        JsonObject dto = new JsonObject();
        for (String field : new String[]{"id", "comment", "mentions", "dateCreated"}) dto.add(field, row.get(field));
        JsonObject user = server.user(row.get("userId").getAsInt());
        if (user != null) dto.add("commenter", BackendServer.publicUser(user));
        JsonArray replies = new JsonArray();
        for (JsonObject reply : server.table("comments").values()) {
            if (parent(reply) == row.get("id").getAsInt()) replies.add(comment(reply));
        }
        dto.add("replies", replies);
        return dto;
    }

    private static int parent(JsonObject comment) {
        return comment.has("parentId") ? comment.get("parentId").getAsInt() : 0;
    }
}
