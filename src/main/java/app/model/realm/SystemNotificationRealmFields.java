/*
 * Getters for SystemNotification's int id and text columns.
 */
package app.model.realm;

public interface SystemNotificationRealmFields {
    String realmGet$text();

    int realmGet$id();
}
