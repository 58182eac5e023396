// Stands in for the chat part of the app's backend server: group and direct conversations, their
// message history (paged back), and the STOMP side of chatting (SEND /chat/{c}: stored, echoed to
// /topic/chat/{c} with the client's deliveryId, chat-activity to every member; chat-online to a
// topic's subscribers when they change).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Table "chats": { "id", "type": "group"|"direct", "group": g (group chats), "users": [a, b] (direct
 * chats), "messages": [...] }. Participant ids are "uri:user:&lt;id&gt;" and "uri:group:&lt;id&gt;".
 */
final class ChatRoutes {
    static final int PAGE = 20;

    private final BackendServer server;
    private int messageIds;

    private ChatRoutes(BackendServer server) {
        this.server = server;
    }

    static void install(BackendServer server) {
        ChatRoutes chat = new ChatRoutes(server);
        server.route("GET", "v2/groups/{g}/chat", c -> {
            JsonObject id = new JsonObject();
            id.addProperty("id", String.valueOf(chat.groupChat(server.group(c, "g")).get("id").getAsInt()));
            return id;
        });
        server.route("GET", "v2/chats", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : server.table("groups").values()) {
                if (BackendServer.isMember(row, c.user)) chat.groupChat(row);
            }
            for (JsonObject row : new ArrayList<>(server.table("chats").values())) {
                if (chat.members(row).contains(c.user.get("id").getAsInt())) list.add(chat.conversation(row, c.user));
            }
            return list;
        });
        server.route("GET", "v2/chats/{c}", c -> chat.conversation(chat.chat(c), c.user));
        server.route("GET", "v2/chats/{c}/messages", c -> {
            JsonArray messages = chat.chat(c).getAsJsonArray("messages");
            int end = c.query("offset") == null ? messages.size() : Integer.parseInt(c.query("offset"));
            int start = Math.max(0, end - PAGE);
            JsonArray items = new JsonArray();
            for (int k = start; k < end; k++) {
                JsonObject message = messages.get(k).getAsJsonObject().deepCopy();
                message.addProperty("dateReceived", Instant.ofEpochMilli(message.get("dateReceived").getAsLong()).toString());
                items.add(message);
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("more", start > 0);
            if (start > 0) page.addProperty("offset", String.valueOf(start));
            return page;
        });
        server.route("POST", "v2/chats", c -> {
            JsonObject create = c.json();
            int participant = create.get("participant").getAsInt();
            if ("group".equals(create.get("type").getAsString())) {
                c.path.put("g", String.valueOf(participant));
                return chat.conversation(chat.groupChat(server.group(c, "g")), c.user);
            }
            int self = c.user.get("id").getAsInt();
            if (server.user(participant) == null || participant == self) throw new BackendServer.Failure(400, "invalid_participant");
            for (JsonObject row : server.table("chats").values()) {
                if ("direct".equals(row.get("type").getAsString()) && chat.members(row).contains(self)
                        && chat.members(row).contains(participant)) {
                    return chat.conversation(row, c.user);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("type", "direct");
            JsonArray users = new JsonArray();
            users.add(self);
            users.add(participant);
            row.add("users", users);
            row.add("messages", new JsonArray());
            return chat.conversation(server.insert("chats", row), c.user);
        });
        server.stomp.onSend("/chat/{c}", (user, params, body) -> chat.send(user, params.get("c"), body));
        server.stomp.onSubscriptionChange(destination -> {
            if (!destination.startsWith("/topic/chat/")) return;
            JsonArray online = new JsonArray();
            for (JsonObject subscriber : server.stomp.subscribers(destination)) online.add(BackendServer.publicUser(subscriber));
            server.stomp.publish(destination, "chat-online", online);
        });
    }

    /** A text is stored, echoed to the topic and announced to the members; a typing flag is only passed on. */
    private void send(JsonObject user, String chatId, String body) {
        JsonObject row = chatId.matches("\\d+") ? server.table("chats").get(Integer.parseInt(chatId)) : null;
        if (row == null || !members(row).contains(user.get("id").getAsInt())) return;
        JsonObject message = JsonParser.parseString(body).getAsJsonObject();
        JsonObject source = new JsonObject();
        source.addProperty("id", "uri:user:" + user.get("id").getAsInt());
        source.add("name", user.get("name"));
        message.add("source", source);
        message.addProperty("conversation", chatId);
        String type = message.has("type") ? message.get("type").getAsString() : "";
        if ("text".equals(type)) {
            for (JsonElement stored : row.getAsJsonArray("messages")) { // a resent message is kept once
                if (message.has("deliveryId") && message.get("deliveryId").equals(stored.getAsJsonObject().get("deliveryId"))) return;
            }
            message.addProperty("id", "m" + (++messageIds));
            message.addProperty("dateReceived", System.currentTimeMillis());
            row.getAsJsonArray("messages").add(message);
            JsonObject activity = new JsonObject();
            activity.addProperty("conversation", chatId);
            activity.add("message", message.get("body"));
            activity.add("source", user.get("name"));
            for (int member : members(row)) server.stomp.sendToUser(member, "chat-activity", activity);
        } else if (!"type".equals(type)) {
            return;
        }
        server.stomp.publish("/topic/chat/" + chatId, "chat-message", message);
    }

    /** The group's chat, made on first use. */
    private JsonObject groupChat(JsonObject group) {
        int groupId = group.get("id").getAsInt();
        for (JsonObject row : server.table("chats").values()) {
            if ("group".equals(row.get("type").getAsString()) && row.get("group").getAsInt() == groupId) return row;
        }
        JsonObject row = new JsonObject();
        row.addProperty("type", "group");
        row.addProperty("group", groupId);
        row.add("messages", new JsonArray());
        return server.insert("chats", row);
    }

    /** The chat named by the path parameter c, for one of its members only (else 404 / 403). */
    private JsonObject chat(BackendServer.Call call) {
        JsonObject row = server.table("chats").get(call.id("c"));
        if (row == null) throw new BackendServer.Failure(404, "not_found");
        if (!members(row).contains(call.user.get("id").getAsInt())) throw new BackendServer.Failure(403, "forbidden");
        return row;
    }

    /** User ids: the group's members, or the two users of a direct chat. */
    private Set<Integer> members(JsonObject row) {
        Set<Integer> ids = new LinkedHashSet<>();
        JsonArray list = "group".equals(row.get("type").getAsString())
                ? server.table("groups").get(row.get("group").getAsInt()).getAsJsonArray("memberIds")
                : row.getAsJsonArray("users");
        if (list != null) for (JsonElement id : list) ids.add(id.getAsInt());
        return ids;
    }

    /** A ChatConversationDto as the viewer sees it: in a direct chat the viewer is participant 0. */
    private JsonObject conversation(JsonObject row, JsonObject viewer) {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", String.valueOf(row.get("id").getAsInt()));
        dto.add("type", row.get("type"));
        JsonArray participants = new JsonArray();
        if ("group".equals(row.get("type").getAsString())) {
            JsonObject group = server.table("groups").get(row.get("group").getAsInt());
            participants.add(participant("uri:group:" + group.get("id").getAsInt(), group.get("friendlyName")));
            JsonObject groups = new JsonObject();
            groups.add("uri:group:" + group.get("id").getAsInt(), BackendServer.publicGroup(group));
            dto.add("groups", groups);
            dto.add("name", group.get("friendlyName"));
            if (group.has("account")) dto.add("organisation", group.getAsJsonObject("account").get("id"));
        } else {
            List<Integer> users = new ArrayList<>(members(row));
            if (users.get(0) != viewer.get("id").getAsInt()) users.add(users.remove(0));
            for (int id : users) participants.add(participant("uri:user:" + id, server.user(id).get("name")));
            dto.add("name", server.user(users.get(1)).get("name"));
        }
        dto.add("participants", participants);
        JsonArray messages = row.getAsJsonArray("messages");
        if (messages.size() > 0) {
            JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
            dto.add("lastMessage", last.get("body"));
            dto.add("lastMessageSource", last.getAsJsonObject("source").get("name"));
        }
        return dto;
    }

    private static JsonObject participant(String id, JsonElement name) {
        JsonObject participant = new JsonObject();
        participant.addProperty("id", id);
        participant.add("name", name);
        return participant;
    }
}
