// Part of the backend server stand-in: a group's crises (paged, filtered) and GalleRo submissions;
// kept in the server's tables "crises", "galleroEntries" and "galleroSubmissions".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A crisis row: id, groupId, name, friendlyName, crisisType, status (ACTIVE, EVALUATION,
 * RESOLVED), startDate, timeZone, dateCreated, dateModified, creatorId, assigneeIds, folderId (a
 * folder of the "files" table), taskCategory and discussion (objects as the API shows them, or
 * taskCategoryId / discussionId of the "taskCategories" / "discussions" tables).
 * A GalleRo entry row: id, groupId, name. A submission row: id, userId, name, documentType, files.
 */
public final class CrisisRoutes {
    static final int PAGE_SIZE = 10;
    static final List<String> DOCUMENT_TYPES = Arrays.asList("expense", "purchase", "revenue");

    private final BackendServer server;

    private CrisisRoutes(BackendServer server) {
        this.server = server;
    }

    public static void install(BackendServer server) {
        CrisisRoutes crises = new CrisisRoutes(server);
        server.route("GET", "v2/accounts/{a}/groups/{g}/crises", crises::page);
        server.route("GET", "v2/gallero/related", c -> {
            String groupName = c.query("group");
            if (groupName == null || groupName.isEmpty()) throw new BackendServer.Failure(400, "group_required");
            JsonArray names = new JsonArray();
            for (JsonObject entry : server.table("galleroEntries").values()) {
                JsonObject group = server.table("groups").get(entry.get("groupId").getAsInt());
                if (group != null && groupName.equals(BackendServer.text(group, "friendlyName"))
                        && BackendServer.isMember(group, c.user)) {
                    names.add(entry.get("name"));
                }
            }
            return names;
        });
        server.route("POST", "v2/gallero", c -> {
            FilesRoutes.Multipart body = FilesRoutes.Multipart.parse(c);
            FilesRoutes.Multipart.Part name = body.get("name");
            FilesRoutes.Multipart.Part type = body.get("documentType");
            if (name == null || name.text().trim().isEmpty()) throw new BackendServer.Failure(400, "name_required");
            if (type == null || !DOCUMENT_TYPES.contains(type.text())) throw new BackendServer.Failure(400, "invalid_document_type");
            JsonArray files = new JsonArray();
            for (FilesRoutes.Multipart.Part part : body.parts) {
                if (!part.name.equals("files")) continue;
                JsonObject file = new JsonObject();
                file.addProperty("filename", part.filename);
                file.addProperty("contentType", part.contentType);
                file.addProperty("size", part.bytes.length);
                files.add(file);
            }
            if (files.size() == 0) throw new BackendServer.Failure(400, "files_required");
            JsonObject submission = new JsonObject();
            submission.add("userId", c.user.get("id"));
            submission.addProperty("name", name.text());
            submission.addProperty("documentType", type.text());
            submission.add("files", files);
            server.insert("galleroSubmissions", submission);
            return null;
        });
    }

    /** One page (1-based) of the group's crises, newest start first; type, status and search filter. */
    private JsonObject page(BackendServer.Call c) {
        JsonObject group = server.accountGroup(c);
        int groupId = group.get("id").getAsInt();
        String type = c.query("type"), status = c.query("status"), search = c.query("search");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table("crises").values()) {
            if (row.get("groupId").getAsInt() != groupId) continue;
            if (type != null && !type.equals(BackendServer.text(row, "crisisType"))) continue;
            if (status != null && !status.equals(BackendServer.text(row, "status"))) continue;
            if (search != null && !String.valueOf(BackendServer.text(row, "friendlyName")).toLowerCase(Locale.ROOT)
                    .contains(search.toLowerCase(Locale.ROOT))) continue;
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.has("startDate") ? row.get("startDate").getAsLong() : 0L).reversed());
        return BackendServer.page(c, rows, PAGE_SIZE, row -> dto(row, group));
    }

    private JsonObject dto(JsonObject row, JsonObject group) {
        JsonObject dto = new JsonObject();
        for (String field : new String[]{"id", "name", "friendlyName", "crisisType", "status", "startDate", "timeZone",
                "dateCreated", "dateModified"}) {
            if (row.has(field)) dto.add(field, row.get(field));
        }
        dto.add("space", BackendServer.withoutKeys(group, "memberIds"));
        server.addUser(dto, "creator", row, "creatorId");
        JsonArray assignees = new JsonArray();
        if (row.has("assigneeIds")) {
            for (JsonElement id : row.getAsJsonArray("assigneeIds")) {
                JsonObject user = server.user(id.getAsInt());
                if (user != null) assignees.add(BackendServer.publicUser(user));
            }
        }
        dto.add("assignees", assignees);
        if (row.has("folderId") && server.table("files").get(row.get("folderId").getAsInt()) != null) {
            dto.add("folder", FilesRoutes.fileDto(server, server.table("files").get(row.get("folderId").getAsInt())));
        }
        linked(row, dto, "taskCategory", "taskCategories");
        linked(row, dto, "discussion", "discussions");
        return dto;
    }

    /**
     * An object the row holds, or the row of table that its "<field>Id" names, as the API shows it:
     * its group (with account) and author in place of their ids.
     */
    private void linked(JsonObject row, JsonObject dto, String field, String table) {
        if (row.has(field)) {
            dto.add(field, row.get(field));
        } else if (row.has(field + "Id") && server.table(table).get(row.get(field + "Id").getAsInt()) != null) {
            JsonObject linked = server.table(table).get(row.get(field + "Id").getAsInt()).deepCopy();
            if (linked.has("groupId")) {
                JsonObject group = server.table("groups").get(linked.remove("groupId").getAsInt());
                linked.add("group", BackendServer.withoutKeys(group, "memberIds"));
            }
            if (linked.has("authorId") && server.user(linked.get("authorId").getAsInt()) != null) {
                linked.add("author", BackendServer.publicUser(server.user(linked.remove("authorId").getAsInt())));
            }
            dto.add(field, linked);
        }
    }
}
