package com.dalvivel.android.model;

import io.realm.RealmObject;

/**
 * A chat message sent but not yet seen back from the server. Stored by Realm; the delivery id is
 * the primary key.
 */
public class ChatMessageQueueItem extends RealmObject {

    private String deliveryId;
    private String conversation;
    private String body;

    public ChatMessageQueueItem() {
    }

    public ChatMessageQueueItem(ChatMessage message) {
        realmSet$deliveryId(message.getDeliveryId());
        realmSet$conversation(message.getConversation());
        realmSet$body(message.getBody());
    }

    public String getDeliveryId() { return realmGet$deliveryId(); }
    public String getConversation() { return realmGet$conversation(); }
    public String getBody() { return realmGet$body(); }

    public String realmGet$deliveryId() { return deliveryId; }
    public void realmSet$deliveryId(String value) { deliveryId = value; }
    public String realmGet$conversation() { return conversation; }
    public void realmSet$conversation(String value) { conversation = value; }
    public String realmGet$body() { return body; }
    public void realmSet$body(String value) { body = value; }
}
