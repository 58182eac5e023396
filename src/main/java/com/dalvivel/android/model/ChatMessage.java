/*
 * Builds chat messages from a REST DTO, from a JSON frame through the Builder, or field by field
 * through the Builder's setters. The DTO constructor and the JSON Builder both end in setDate,
 * which writes the epoch millis and the short date and time strings in one step so the three
 * agree. The individual Builder setters write those three values independently, so a caller that
 * uses them must keep them consistent. The properties set has no realm accessors; only the two
 * reading paths fill it.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.ChatMessageDTO;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import io.realm.RealmObject;

/**
 * A chat message. Stored by Realm; the id (the primary key) is null while the message is still
 * being sent. Its date and time are kept as text formatted for display.
 */
public class ChatMessage extends RealmObject {

    private String id;
    private String conversation;
    private String deliveryId;
    private String body;
    private String sourceName;
    private String sourceId;
    private String timeStr;
    private String dateStr;
    /**
     * Set only through Builder.update in this code and read back through realmGet$update; there is
     * no plain getter.
     */
    private boolean update;
    private long timestamp;
    /**
     * Initialised here, so a message made by any constructor, including the Builder's, starts with
     * an empty set rather than null.
     */
    private Set<String> properties = new HashSet<>();

    /**
     * The no-argument form Realm needs; the Builder also starts from it, leaving all fields at
     * their defaults.
     */
    public ChatMessage() {
    }

    public ChatMessage(ChatMessageDTO dto) {
        realmSet$id(dto.getId());
        realmSet$conversation(dto.getConversation());
        realmSet$deliveryId(dto.getDeliveryId());
        realmSet$body(dto.getBody());
        // Without a source, sourceId and sourceName stay null.
        if (dto.getSource() != null) {
            realmSet$sourceId(dto.getSource().getId());
            realmSet$sourceName(dto.getSource().getName());
        }
        // A missing receive date falls back to the current time, so the timestamp then reflects
        // when this object was built.
        setDate(this, dto.getDateReceived() != null ? dto.getDateReceived() : new Date());
        if (dto.getProperties() != null) {
            properties.addAll(dto.getProperties());
        }
    }

    /**
     * Shared by the DTO constructor and the Builder. It formats with the default locale's SHORT
     * styles and the default time zone at the moment of the call, so the stored strings do not
     * change if the device locale later changes.
     */
    static void setDate(ChatMessage message, Date date) {
        message.realmSet$timestamp(date.getTime());
        message.realmSet$dateStr(DateFormat.getDateInstance(DateFormat.SHORT).format(date));
        message.realmSet$timeStr(DateFormat.getTimeInstance(DateFormat.SHORT).format(date));
    }

    public String getId() { return realmGet$id(); }
    public String getConversation() { return realmGet$conversation(); }
    public String getDeliveryId() { return realmGet$deliveryId(); }
    public String getBody() { return realmGet$body(); }
    public String getSourceName() { return realmGet$sourceName(); }
    public String getSourceId() { return realmGet$sourceId(); }
    public String getTimeStr() { return realmGet$timeStr(); }
    public String getDateStr() { return realmGet$dateStr(); }
    public long getTimestamp() { return realmGet$timestamp(); }
    /** Tags such as "mobile"; never null (not stored by Realm). */
    public Set<String> getProperties() { return properties; }

    public String realmGet$id() { return id; }
    public void realmSet$id(String value) { id = value; }
    public String realmGet$conversation() { return conversation; }
    public void realmSet$conversation(String value) { conversation = value; }
    public String realmGet$deliveryId() { return deliveryId; }
    public void realmSet$deliveryId(String value) { deliveryId = value; }
    public String realmGet$body() { return body; }
    public void realmSet$body(String value) { body = value; }
    public String realmGet$sourceName() { return sourceName; }
    public void realmSet$sourceName(String value) { sourceName = value; }
    public String realmGet$sourceId() { return sourceId; }
    public void realmSet$sourceId(String value) { sourceId = value; }
    public String realmGet$timeStr() { return timeStr; }
    public void realmSet$timeStr(String value) { timeStr = value; }
    public String realmGet$dateStr() { return dateStr; }
    public void realmSet$dateStr(String value) { dateStr = value; }
    public boolean realmGet$update() { return update; }
    public void realmSet$update(boolean value) { update = value; }
    public long realmGet$timestamp() { return timestamp; }
    public void realmSet$timestamp(long value) { timestamp = value; }

    public static final class Builder {
        private final ChatMessage message = new ChatMessage();

        public Builder() {
        }

        /**
         * Reads a chat frame: "conversation" and "body" are required; "id", "deliveryId",
         * "dateReceived" (epoch millis, now when absent), "source" {"id", "name"} and
         * "properties" (array of strings) are optional.
         */
        public Builder(JsonObject json) throws JSONException {
            // Both keys must be present; a key present with an explicit JSON null still passes
            // this check and reaches getAsString.
            if (!json.has("conversation") || !json.has("body")) {
                throw new JSONException("Chat message without conversation or body: " + json);
            }
            message.realmSet$conversation(json.get("conversation").getAsString());
            message.realmSet$body(json.get("body").getAsString());
            // Optional fields go through string(), so a missing key and a JSON null both become
            // null.
            message.realmSet$id(string(json, "id"));
            message.realmSet$deliveryId(string(json, "deliveryId"));
            JsonElement source = json.get("source");
            // A source that is not a JSON object is ignored, leaving the source fields null.
            if (source != null && source.isJsonObject()) {
                message.realmSet$sourceId(string(source.getAsJsonObject(), "id"));
                message.realmSet$sourceName(string(source.getAsJsonObject(), "name"));
            }
            JsonElement date = json.get("dateReceived");
            // The value is read as epoch milliseconds; an absent or null date means now.
            setDate(message, date != null && !date.isJsonNull() ? new Date(date.getAsLong()) : new Date());
            JsonElement properties = json.get("properties");
            // A properties value that is not an array is ignored; each array element is read with
            // getAsString and added to the set, so duplicates collapse.
            if (properties != null && properties.isJsonArray()) {
                for (JsonElement property : (JsonArray) properties) {
                    message.properties.add(property.getAsString());
                }
            }
        }

        /**
         * Returns null for a missing key or a JSON null, otherwise the element's string value;
         * ChatTypingMessage reuses it to read the source name.
         */
        static String string(JsonObject json, String key) {
            JsonElement value = json.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        public Builder body(String val) { message.realmSet$body(val); return this; }
        public Builder conversation(String val) { message.realmSet$conversation(val); return this; }
        public Builder deliveryId(String val) { message.realmSet$deliveryId(val); return this; }
        /**
         * Unlike setDate, this and the next two setters write the date text, time text and
         * timestamp separately.
         */
        public Builder dateStr(String val) { message.realmSet$dateStr(val); return this; }
        public Builder timeStr(String val) { message.realmSet$timeStr(val); return this; }
        public Builder timestamp(long val) { message.realmSet$timestamp(val); return this; }
        public Builder sourceId(String val) { message.realmSet$sourceId(val); return this; }
        public Builder sourceName(String val) { message.realmSet$sourceName(val); return this; }
        public Builder update(boolean val) { message.realmSet$update(val); return this; }

        /**
         * Returns the same instance on every call, so setters used after build still change the
         * returned message.
         */
        public ChatMessage build() {
            return message;
        }
    }
}
