package com.dalvivel.android.model;

import java.util.UUID;

import io.realm.RealmObject;

/**
 * A chat message that arrived as a push message, kept to build the chat's notification. Stored by
 * Realm under a generated id (the primary key).
 */
public class NotificationChatMessage extends RealmObject {

    private String id;
    private String chatId;
    private String sourceName;
    private String message;
    private long timestamp;

    public NotificationChatMessage() {
    }

    /** Stamped with the time it is made. */
    public NotificationChatMessage(String chatId, String sourceName, String message) {
        realmSet$id(UUID.randomUUID().toString());
        realmSet$chatId(chatId);
        realmSet$sourceName(sourceName);
        realmSet$message(message);
        realmSet$timestamp(System.currentTimeMillis());
    }

    public String getChatId() { return realmGet$chatId(); }
    public String getSourceName() { return realmGet$sourceName(); }
    public String getMessage() { return realmGet$message(); }
    public long getTimestamp() { return realmGet$timestamp(); }

    public String realmGet$id() { return id; }
    public void realmSet$id(String value) { id = value; }
    public String realmGet$chatId() { return chatId; }
    public void realmSet$chatId(String value) { chatId = value; }
    public String realmGet$sourceName() { return sourceName; }
    public void realmSet$sourceName(String value) { sourceName = value; }
    public String realmGet$message() { return message; }
    public void realmSet$message(String value) { message = value; }
    public long realmGet$timestamp() { return timestamp; }
    public void realmSet$timestamp(long value) { timestamp = value; }
}
