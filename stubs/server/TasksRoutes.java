// Part of the backend server stand-in: a group's task categories, its tasks and the requests that
// assign a task to members. Tables: taskCategories, tasks, taskRequests (each row keeps its groupId).
package server;

import static server.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

final class TasksRoutes {
    static final String[] STATUSES = {"NOT_STARTED", "IN_PROGRESS", "DEFERRED", "WAITING", "COMPLETED"};
    /** Fields a client may set on a task (description travels as viewContent). */
    static final String[] TASK_FIELDS = {"friendlyName", "viewContent", "status", "progress", "dueDate", "timeZone",
            "recurId", "recurrence"};

    private TasksRoutes() {
    }

    static void install(BackendServer s) {
        s.route("GET", "v2/groups/{g}/tasks/categorised", c -> {
            JsonObject group = s.group(c, "g");
            boolean completed = "true".equals(c.query("completed"));
            JsonArray categories = new JsonArray();
            JsonArray categorised = new JsonArray();
            JsonArray uncategorised = new JsonArray();
            List<JsonObject> categoryRows = rows(s, "taskCategories", group);
            for (JsonObject category : categoryRows) {
                categories.add(publicCategory(category));
                categorised.add(new JsonArray());
            }
            for (JsonObject task : rows(s, "tasks", group)) {
                if (!completed && "COMPLETED".equals(text(task, "status"))) continue;
                int index = categoryIndex(categoryRows, task);
                (index < 0 ? uncategorised : categorised.get(index).getAsJsonArray()).add(publicTask(s, task));
            }
            JsonObject answer = new JsonObject();
            answer.add("categories", categories);
            answer.add("uncategorisedTasks", uncategorised);
            answer.add("categorisedTasks", categorised);
            return answer;
        });
        s.route("GET", "v2/groups/{g}/tasks", c -> {
            // tasks due in [from, to) (ISO-8601), as one page
            JsonObject group = s.group(c, "g");
            boolean completed = "true".equals(c.query("completed"));
            long from = millis(c.query("from"), Long.MIN_VALUE), to = millis(c.query("to"), Long.MAX_VALUE);
            JsonArray items = new JsonArray();
            for (JsonObject task : rows(s, "tasks", group)) {
                long due = task.has("dueDate") && !task.get("dueDate").isJsonNull() ? task.get("dueDate").getAsLong() : 0;
                if ((completed || !"COMPLETED".equals(text(task, "status"))) && due > 0 && due >= from && due < to) {
                    items.add(publicTask(s, task));
                }
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("more", false);
            return page;
        });
        s.route("GET", "v2/groups/{g}/tasks/categories/{c}/tasks", c -> {
            JsonObject group = s.group(c, "g");
            JsonObject category = own(s, "taskCategories", group, c.id("c"));
            JsonArray list = new JsonArray();
            for (JsonObject task : rows(s, "tasks", group)) {
                if (task.has("categoryId") && task.get("categoryId").getAsInt() == category.get("id").getAsInt()) {
                    list.add(publicTask(s, task));
                }
            }
            return list;
        });
        s.route("POST", "v2/groups/{g}/tasks/categories", c -> {
            JsonObject group = s.group(c, "g");
            JsonObject body = c.json();
            String name = text(body, "name");
            if (name == null || name.trim().isEmpty()) throw new BackendServer.Failure(400, "name_required");
            int colorIndex = body.has("colorIndex") ? body.get("colorIndex").getAsInt() : 0;
            if (colorIndex < 0 || colorIndex > 9) throw new BackendServer.Failure(400, "invalid_color");
            JsonObject category = new JsonObject();
            category.addProperty("name", name.trim());
            category.addProperty("colorIndex", colorIndex);
            category.add("groupId", group.get("id"));
            return publicCategory(s.insert("taskCategories", category));
        });
        s.route("DELETE", "v2/groups/{g}/tasks/categories/{c}", c -> {
            JsonObject group = s.group(c, "g");
            JsonObject category = own(s, "taskCategories", group, c.id("c"));
            s.table("taskCategories").remove(category.get("id").getAsInt());
            // its tasks stay, without a category
            for (JsonObject task : rows(s, "tasks", group)) {
                if (task.has("categoryId") && task.get("categoryId").equals(category.get("id"))) task.remove("categoryId");
            }
            return null;
        });
        s.route("GET", "v2/groups/{g}/tasks/{t}", c -> publicTask(s, task(s, c)));
        s.route("POST", "v2/groups/{g}/tasks", c -> {
            JsonObject group = s.group(c, "g");
            JsonObject body = c.json();
            JsonObject task = new JsonObject();
            task.add("groupId", group.get("id"));
            task.add("authorId", c.user.get("id"));
            task.addProperty("status", "NOT_STARTED");
            setFields(task, body);
            if (text(task, "friendlyName") == null || text(task, "friendlyName").trim().isEmpty()) {
                throw new BackendServer.Failure(400, "name_required");
            }
            if (body.has("categoryId") && !body.get("categoryId").isJsonNull()) {
                task.add("categoryId", own(s, "taskCategories", group, body.get("categoryId").getAsInt()).get("id"));
            }
            long now = System.currentTimeMillis();
            task.addProperty("dateCreated", now);
            task.addProperty("lastModified", now);
            return publicTask(s, s.insert("tasks", task));
        });
        s.route("PUT", "v2/groups/{g}/tasks/{t}", c -> {
            JsonObject task = task(s, c);
            setFields(task, c.json());
            task.addProperty("lastModified", System.currentTimeMillis());
            return publicTask(s, task);
        });
        s.route("DELETE", "v2/groups/{g}/tasks/{t}", c -> {
            JsonObject task = task(s, c);
            s.table("tasks").remove(task.get("id").getAsInt());
            s.table("taskRequests").values().removeIf(r -> r.get("taskId").equals(task.get("id")));
            return null;
        });

        s.route("GET", "v2/groups/{g}/tasks/{t}/requests", c -> {
            JsonObject task = task(s, c);
            JsonArray list = new JsonArray();
            for (JsonObject request : s.table("taskRequests").values()) {
                if (request.get("taskId").equals(task.get("id"))) list.add(publicRequest(s, request));
            }
            return list;
        });
        s.route("POST", "v2/groups/{g}/tasks/{t}/requests", c -> {
            JsonObject task = task(s, c);
            JsonObject body = c.json();
            int targetId = body.has("target") && body.get("target").isJsonObject()
                    ? body.getAsJsonObject("target").get("id").getAsInt() : c.user.get("id").getAsInt();
            JsonObject group = s.table("groups").get(task.get("groupId").getAsInt());
            JsonObject target = s.user(targetId);
            if (target == null || !BackendServer.isMember(group, target)) {
                throw new BackendServer.Failure(400, "not_a_member");
            }
            for (JsonObject request : s.table("taskRequests").values()) {
                if (request.get("taskId").equals(task.get("id")) && request.get("targetId").getAsInt() == targetId) {
                    throw new BackendServer.Failure(409, "already_requested");
                }
            }
            JsonObject request = new JsonObject();
            request.add("taskId", task.get("id"));
            request.add("sourceId", c.user.get("id"));
            request.addProperty("targetId", targetId);
            request.addProperty("status", status(body, "NONE"));
            return publicRequest(s, s.insert("taskRequests", request));
        });
        s.route("PUT", "v2/groups/{g}/tasks/{t}/requests/{r}", c -> {
            JsonObject request = request(s, c);
            request.addProperty("status", status(c.json(), text(request, "status")));
            return null;
        });
        s.route("DELETE", "v2/groups/{g}/tasks/{t}/requests/{r}", c -> {
            s.table("taskRequests").remove(request(s, c).get("id").getAsInt());
            return null;
        });
    }

    /** The task named by path {t} (an id, else a friendly name) in group {g}. */
    static JsonObject task(BackendServer s, BackendServer.Call c) {
        JsonObject group = s.group(c, "g");
        String key = c.path.get("t");
        for (JsonObject task : rows(s, "tasks", group)) {
            if (key.equals(task.get("id").getAsString()) || key.equals(text(task, "friendlyName"))) return task;
        }
        throw new BackendServer.Failure(404, "not_found");
    }

    static JsonObject request(BackendServer s, BackendServer.Call c) {
        JsonObject task = task(s, c);
        JsonObject request = s.table("taskRequests").get(c.id("r"));
        if (request == null || !request.get("taskId").equals(task.get("id"))) throw new BackendServer.Failure(404, "not_found");
        return request;
    }

    static List<JsonObject> rows(BackendServer s, String table, JsonObject group) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.table(table).values()) {
            if (row.get("groupId").equals(group.get("id"))) rows.add(row);
        }
        return rows;
    }

    static JsonObject own(BackendServer s, String table, JsonObject group, int id) {
        JsonObject row = s.table(table).get(id);
        if (row == null || !row.get("groupId").equals(group.get("id"))) throw new BackendServer.Failure(404, "not_found");
        return row;
    }

    static int categoryIndex(List<JsonObject> categories, JsonObject task) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).get("id").equals(task.get("categoryId"))) return i;
        }
        return -1;
    }

    static void setFields(JsonObject task, JsonObject body) {
        for (String field : TASK_FIELDS) {
            if (body.has(field)) task.add(field, body.get(field));
        }
        String status = text(task, "status");
        if (status == null || !java.util.Arrays.asList(STATUSES).contains(status)) {
            throw new BackendServer.Failure(400, "invalid_status");
        }
        task.addProperty("completed", "COMPLETED".equals(status));
    }

    static String status(JsonObject body, String otherwise) {
        String status = text(body, "status");
        if (status == null) return otherwise;
        if (!status.equals("NONE") && !status.equals("ACCEPT") && !status.equals("REJECT")) {
            throw new BackendServer.Failure(400, "invalid_status");
        }
        return status;
    }

    static JsonObject publicCategory(JsonObject category) {
        return BackendServer.withoutKeys(category, "groupId");
    }

    static JsonObject publicTask(BackendServer s, JsonObject task) {
        JsonObject copy = BackendServer.withoutKeys(task, "groupId", "authorId");
        s.addUser(copy, "author", task, "authorId");
        copy.add("group", BackendServer.withoutKeys(s.table("groups").get(task.get("groupId").getAsInt()), "memberIds"));
        if (task.has("categoryId")) {
            copy.add("category", publicCategory(s.table("taskCategories").get(task.get("categoryId").getAsInt())));
        }
        return copy;
    }

    static JsonObject publicRequest(BackendServer s, JsonObject request) {
        JsonObject copy = new JsonObject();
        copy.add("id", request.get("id"));
        copy.add("status", request.get("status"));
        copy.add("source", BackendServer.publicUser(s.user(request.get("sourceId").getAsInt())));
        copy.add("target", BackendServer.publicUser(s.user(request.get("targetId").getAsInt())));
        JsonObject contextKey = new JsonObject();
        contextKey.add("objectId", request.get("taskId"));
        copy.add("contextKey", contextKey);
        return copy;
    }

    static long millis(String iso, long otherwise) {
        return iso == null || iso.isEmpty() ? otherwise : OffsetDateTime.parse(iso).toInstant().toEpochMilli();
    }
}
