/*
 * Reads a typing frame into a message whose fields only the Builder fills. The Builder writes the
 * fields directly, and build returns that one instance.
 */
package com.dalvivel.android.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;

/**
 * Someone started or stopped typing in a chat.
 */
public class ChatTypingMessage {

    private String chatId;
    private String sourceName;
    private boolean typing;

    public String getChatId() { return chatId; }
    public String getSourceName() { return sourceName; }
    public boolean isTyping() { return typing; }

    public static final class Builder {
        private final ChatTypingMessage message = new ChatTypingMessage();

        /**
         * Reads a typing frame: "conversation" (the chat id) is required; "source" {"name"} and
         * "typing" (false when absent) are optional.
         */
        public Builder(JsonObject json) throws JSONException {
            if (!json.has("conversation")) {
                throw new JSONException("Typing message without conversation: " + json);
            }
            // The chat id is the frame's "conversation" value read with getAsString.
            message.chatId = json.get("conversation").getAsString();
            JsonElement source = json.get("source");
            if (source != null && source.isJsonObject()) {
                // A missing or null name, or a source that is not an object, leaves the name null.
                message.sourceName = ChatMessage.Builder.string(source.getAsJsonObject(), "name");
            }
            JsonElement typing = json.get("typing");
            // An absent or JSON-null flag reads as false; otherwise the element's boolean value is
            // used.
            message.typing = typing != null && !typing.isJsonNull() && typing.getAsBoolean();
        }

        public ChatTypingMessage build() {
            return message;
        }
    }
}
