package com.dalvivel.android.model;

import io.realm.RealmObject;

/**
 * A system notification shown to the user; its id is the Android notification id. Stored by Realm
 * (id is the primary key) and kept in preferences as JSON.
 */
public class SystemNotification extends RealmObject {

    private int id;
    private String text;

    public SystemNotification() {
    }

    public int getId() { return realmGet$id(); }
    public String getText() { return realmGet$text(); }

    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public String realmGet$text() { return text; }
    public void realmSet$text(String value) { text = value; }

    public static final class Builder {
        private final SystemNotification notification = new SystemNotification();

        public Builder(int id) {
            notification.realmSet$id(id);
        }

        public Builder text(String val) {
            notification.realmSet$text(val);
            return this;
        }

        public SystemNotification build() {
            return notification;
        }
    }
}
