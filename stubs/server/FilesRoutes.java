// Part of the backend server stand-in: group files and folders (list, sort, search, create, rename,
// delete), whole and chunked uploads, downloads and thumbnails, and share links; kept in the
// server's tables "files" and "shares", file contents in memory.
package server;

import static server.BackendServer.text;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * A file row: id, groupId, parentId (0 at the group's top level), friendlyName, contentType
 * ("@folder" for a folder), size, lastModified, versions, uploaderId; seed rows may leave out any
 * but id, groupId and friendlyName. Seed contents go in an optional "text" field. A share row:
 * id, fileId, tokenKey, email, message, uploads, passwordEnabled, dateCreated, dateExpire.
 */
public final class FilesRoutes {
    static final int PAGE_SIZE = 20;
    static final String FILES = "v2/accounts/{a}/groups/{g}/files";

    private final BackendServer server;
    /** File contents by file id. */
    private final Map<Integer, byte[]> contents = new HashMap<>();
    /** Chunked uploads in progress, by group, user, name and size. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Long> received = new HashMap<>();

    private FilesRoutes(BackendServer server) {
        this.server = server;
    }

    public static void install(BackendServer server) {
        FilesRoutes files = new FilesRoutes(server);
        server.route("GET", FILES, c -> files.page(c, 0));
        server.route("GET", FILES + "/{d}/children", c -> files.page(c, files.folder(c, "d").get("id").getAsInt()));
        server.route("GET", FILES + "/{f}", c -> fileDto(server, files.file(c, "f")));
        server.route("GET", "v2/groups/{g}/files/{slug}", c -> {
            int groupId = server.group(c, "g").get("id").getAsInt();
            for (JsonObject row : server.table("files").values()) {
                if (row.get("groupId").getAsInt() == groupId && slug(text(row, "friendlyName")).equals(c.path.get("slug"))) {
                    return fileDto(server, row);
                }
            }
            throw new BackendServer.Failure(404, "not_found");
        });
        server.route("POST", FILES, c -> files.save(c, 0));
        server.route("POST", FILES + "/{p}", c -> files.save(c, files.folder(c, "p").get("id").getAsInt()));
        server.route("POST", FILES + "/{f}/content", c -> {
            JsonObject row = files.file(c, "f");
            Multipart.Part part = Multipart.parse(c).get("file");
            if (part == null) throw new BackendServer.Failure(400, "file_required");
            files.store(row, part.bytes);
            return null;
        });
        server.route("POST", FILES + "/upload/chunk", files::chunk);
        server.route("POST", FILES + "/upload/finish", files::finish);
        server.route("DELETE", FILES + "/{f}", c -> {
            files.remove(files.file(c, "f").get("id").getAsInt());
            return null;
        });
        server.route("GET", FILES + "/{f}/download", c -> {
            JsonObject row = files.file(c, "f");
            if ("@folder".equals(text(row, "contentType"))) throw new BackendServer.Failure(400, "folder");
            return new MockResponse().setHeader("Content-Type", String.valueOf(text(row, "contentType")))
                    .setHeader("Content-Disposition", "attachment; filename=\"" + text(row, "friendlyName") + "\"")
                    .setBody(new Buffer().write(files.content(row)));
        });
        server.route("GET", FILES + "/{f}/thumbnail", c -> {
            JsonObject row = files.file(c, "f");
            String type = text(row, "contentType");
            if (type == null || !type.startsWith("image")) throw new BackendServer.Failure(404, "not_found");
            return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(files.content(row)));
        });
        server.route("POST", FILES + "/{f}/shares", files::share);
    }

    /** One page (1-based) of a folder's children: folders first, then by the requested order. */
    private JsonObject page(BackendServer.Call c, int parentId) {
        int groupId = server.accountGroup(c).get("id").getAsInt();
        String search = c.query("search");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table("files").values()) {
            if (row.get("groupId").getAsInt() != groupId || parentId(row) != parentId) continue;
            if (search != null && !text(row, "friendlyName").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            rows.add(row);
        }
        Comparator<JsonObject> order = Comparator.comparing(row -> text(row, "friendlyName").toLowerCase(Locale.ROOT));
        String direction = "ASC";
        for (String field : new String[]{"name", "lastModified", "size"}) {
            String value = c.query(field);
            if (value == null) continue;
            if (!value.equals("ASC") && !value.equals("DESC")) throw new BackendServer.Failure(400, "invalid_order");
            direction = value;
            if (!field.equals("name")) order = Comparator.comparingLong(row -> number(row, field));
        }
        if (direction.equals("DESC")) order = order.reversed();
        rows.sort(Comparator.<JsonObject, Boolean>comparing(row -> !"@folder".equals(text(row, "contentType"))).thenComparing(order));

        return BackendServer.page(c, rows, PAGE_SIZE, row -> fileDto(server, row));
    }

    /** Creates a file or folder under parentId, or renames the one whose id the body carries. */
    private JsonObject save(BackendServer.Call c, int parentId) {
        int groupId = server.accountGroup(c).get("id").getAsInt();
        JsonObject body = c.json();
        String name = name(text(body, "friendlyName"));
        if (name == null || name.trim().isEmpty() || name.contains("/") || name.equals(".") || name.equals("..")) {
            throw new BackendServer.Failure(400, "invalid_name");
        }
        if (body.has("id") && !body.get("id").isJsonNull()) {
            JsonObject row = server.table("files").get(body.get("id").getAsInt());
            if (row == null || row.get("groupId").getAsInt() != groupId) throw new BackendServer.Failure(404, "not_found");
            row.addProperty("friendlyName", name.trim());
            row.addProperty("lastModified", System.currentTimeMillis());
            return fileDto(server, row);
        }
        JsonObject row = new JsonObject();
        row.addProperty("groupId", groupId);
        row.addProperty("parentId", parentId);
        row.addProperty("friendlyName", name.trim());
        row.addProperty("contentType", text(body, "contentType") != null ? text(body, "contentType") : "application/octet-stream");
        row.addProperty("size", 0);
        row.addProperty("lastModified", System.currentTimeMillis());
        row.addProperty("versions", 1);
        row.add("uploaderId", c.user.get("id"));
        return fileDto(server, server.insert("files", row));
    }

    /** Bytes start (inclusive) to end (exclusive) of a large upload. */
    private Object chunk(BackendServer.Call c) {
        server.accountGroup(c);
        long size = Long.parseLong(c.query("size"));
        long start = Long.parseLong(c.query("start"));
        long end = Long.parseLong(c.query("end"));
        byte[] bytes = c.request.getBody().readByteArray();
        if (start < 0 || end > size || end - start != bytes.length) throw new BackendServer.Failure(400, "invalid_range");
        String key = uploadKey(c);
        byte[] target = uploads.computeIfAbsent(key, k -> new byte[(int) size]);
        System.arraycopy(bytes, 0, target, (int) start, bytes.length);
        received.merge(key, (long) bytes.length, Long::sum);
        return null;
    }

    /** Joins the chunks into a new file in the folder that path names. */
    private JsonObject finish(BackendServer.Call c) {
        int groupId = server.accountGroup(c).get("id").getAsInt();
        String key = uploadKey(c);
        if (!uploads.containsKey(key) || received.get(key) != Long.parseLong(c.query("size"))) {
            throw new BackendServer.Failure(400, "incomplete_upload");
        }
        String prefix = "/" + FILES.replace("{a}", c.path.get("a")).replace("{g}", c.path.get("g"));
        String path = c.query("path");
        int parentId = 0;
        if (path == null || !path.startsWith(prefix)) throw new BackendServer.Failure(400, "invalid_path");
        if (path.length() > prefix.length()) {
            JsonObject parent = server.table("files").get(Integer.parseInt(path.substring(prefix.length() + 1)));
            if (parent == null || parent.get("groupId").getAsInt() != groupId) throw new BackendServer.Failure(404, "not_found");
            parentId = parent.get("id").getAsInt();
        }
        JsonObject row = new JsonObject();
        row.addProperty("groupId", groupId);
        row.addProperty("parentId", parentId);
        row.addProperty("friendlyName", name(c.query("name")));
        row.addProperty("contentType", c.query("contentType"));
        row.addProperty("versions", 1);
        row.add("uploaderId", c.user.get("id"));
        server.insert("files", row);
        store(row, uploads.remove(key));
        received.remove(key);
        return fileDto(server, row);
    }

    private JsonObject share(BackendServer.Call c) {
        JsonObject file = file(c, "f");
        String email = c.form("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) throw new BackendServer.Failure(400, "invalid_email");
        boolean uploads = "true".equals(c.form("uploads"));
        if (uploads && !"@folder".equals(text(file, "contentType"))) throw new BackendServer.Failure(400, "uploads_need_folder");
        String password = c.form("password");
        long now = System.currentTimeMillis();
        JsonObject row = new JsonObject();
        row.add("fileId", file.get("id"));
        row.addProperty("tokenKey", UUID.randomUUID().toString());
        row.addProperty("email", email);
        row.addProperty("message", c.form("message"));
        row.addProperty("uploads", uploads);
        row.addProperty("passwordEnabled", password != null && !password.isEmpty());
        row.addProperty("dateCreated", now);
        row.addProperty("dateExpire", now + 30L * 24 * 60 * 60 * 1000);
        row.addProperty("expired", false);
        server.insert("shares", row);
        return BackendServer.withoutKeys(row, "fileId", "message");
    }

    /** A file's name as the app sends it, form-encoded (FileDTO.Builder.friendlyName), decoded. */
    private static String name(String sent) {
        return sent == null ? null : BackendServer.decode(sent);
    }

    private void store(JsonObject row, byte[] bytes) {
        contents.put(row.get("id").getAsInt(), bytes);
        row.addProperty("size", bytes.length);
        row.addProperty("lastModified", System.currentTimeMillis());
    }

    private byte[] content(JsonObject row) {
        byte[] bytes = contents.get(row.get("id").getAsInt());
        if (bytes == null && text(row, "text") != null) bytes = text(row, "text").getBytes(StandardCharsets.UTF_8);
        return bytes != null ? bytes : new byte[0];
    }

    /** Removes a file, or a folder with everything in it. */
    private void remove(int id) {
        for (JsonObject child : new ArrayList<>(server.table("files").values())) {
            if (parentId(child) == id) remove(child.get("id").getAsInt());
        }
        server.table("files").remove(id);
        contents.remove(id);
    }

    private JsonObject file(BackendServer.Call c, String param) {
        int groupId = server.accountGroup(c).get("id").getAsInt();
        JsonObject row = server.table("files").get(c.id(param));
        if (row == null || row.get("groupId").getAsInt() != groupId) throw new BackendServer.Failure(404, "not_found");
        return row;
    }

    private JsonObject folder(BackendServer.Call c, String param) {
        JsonObject row = file(c, param);
        if (!"@folder".equals(text(row, "contentType"))) throw new BackendServer.Failure(400, "not_a_folder");
        return row;
    }

    private String uploadKey(BackendServer.Call c) {
        return c.path.get("g") + "/" + c.user.get("id") + "/" + c.query("name") + "/" + c.query("size");
    }

    /** A file row as a FileDTO: its group (with account), parent and uploader. */
    static JsonObject fileDto(BackendServer server, JsonObject row) {
        JsonObject dto = new JsonObject();
        for (String field : new String[]{"id", "friendlyName", "contentType", "size", "lastModified", "versions"}) {
            if (row.has(field)) dto.add(field, row.get(field));
        }
        if (!dto.has("contentType")) dto.addProperty("contentType", "application/octet-stream");
        dto.addProperty("sharing", "MEMBERS");
        dto.addProperty("memberPermission", 8);
        dto.add("group", server.groupRef(row));
        JsonObject parent = new JsonObject();
        parent.addProperty("id", String.valueOf(parentId(row) != 0 ? parentId(row) : row.get("groupId").getAsInt()));
        parent.addProperty("type", parentId(row) != 0 ? "file" : "group");
        dto.add("parent", parent);
        JsonObject uploaded = new JsonObject();
        server.addUser(uploaded, "user", row, "uploaderId");
        if (uploaded.size() > 0) dto.add("uploaded", uploaded);
        return dto;
    }

    /** "Q3 Report.pdf" gives "q3-report-pdf". */
    static String slug(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "-").replaceAll("^-|-$", "");
    }

    private static int parentId(JsonObject row) {
        return row.has("parentId") ? row.get("parentId").getAsInt() : 0;
    }

    private static long number(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsLong() : 0L;
    }

    /** A multipart/form-data body: its parts by name (a repeated name keeps every part). */
    static final class Multipart {
        static final class Part {
            final String name;
            final String filename;
            final String contentType;
            final byte[] bytes;

            Part(String name, String filename, String contentType, byte[] bytes) {
                this.name = name;
                this.filename = filename;
                this.contentType = contentType;
                this.bytes = bytes;
            }

            String text() {
                return new String(bytes, StandardCharsets.UTF_8);
            }
        }

        final List<Part> parts = new ArrayList<>();

        Part get(String name) {
            for (Part part : parts) if (part.name.equals(name)) return part;
            return null;
        }

        static Multipart parse(BackendServer.Call c) {
            String type = c.request.getHeader("Content-Type");
            if (type == null || !type.startsWith("multipart/") || !type.contains("boundary=")) {
                throw new BackendServer.Failure(400, "multipart_required");
            }
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            byte[] body = c.request.getBody().readByteArray();
            // ISO-8859-1 keeps one char per byte, so string positions are byte positions
            String text = new String(body, StandardCharsets.ISO_8859_1);
            Multipart multipart = new Multipart();
            int at = text.indexOf(boundary);
            while (at >= 0 && !text.startsWith(boundary + "--", at)) {
                int headersStart = text.indexOf("\r\n", at) + 2;
                int headersEnd = text.indexOf("\r\n\r\n", headersStart);
                int next = text.indexOf("\r\n" + boundary, headersEnd);
                if (headersEnd < 0 || next < 0) throw new BackendServer.Failure(400, "invalid_multipart");
                String name = null, filename = null, contentType = null;
                for (String header : text.substring(headersStart, headersEnd).split("\r\n")) {
                    String lower = header.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(header, "name");
                        filename = attribute(header, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        contentType = header.substring(header.indexOf(':') + 1).trim();
                    }
                }
                byte[] bytes = new byte[next - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, bytes, 0, bytes.length);
                if (name != null) multipart.parts.add(new Part(name, filename, contentType, bytes));
                at = next + 2;
            }
            return multipart;
        }

        private static String attribute(String header, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
            return m.find() ? m.group(1) : null;
        }
    }
}
