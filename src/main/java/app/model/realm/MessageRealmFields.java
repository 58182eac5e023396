/*
 * Getters a proxy implements to read a message model's stored fields: nine strings, one boolean,
 * one long and a linked User.
 */
package app.model.realm;

import com.dalvivel.android.model.User;

public interface MessageRealmFields {
    String realmGet$reservedName();

    String realmGet$componentName();

    boolean realmGet$containsAttachments();

    String realmGet$groupName();

    String realmGet$targetUserName();

    String realmGet$accountName();

    String realmGet$userName();

    String realmGet$messageCode();

    String realmGet$message();

    long realmGet$lastModified();

    String realmGet$id();

    User realmGet$user();
}
