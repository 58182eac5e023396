/*
 * Getters exposing a chat message's delivery id, body and conversation.
 */
package app.model.realm;

public interface ChatMessageFields {
    String realmGet$deliveryId();

    String realmGet$body();
    String realmGet$conversation();
}
