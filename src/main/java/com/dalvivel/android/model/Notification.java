/*
 * Models one notification as a Realm object, built either from a NotificationDTO plus the page's
 * uri-to-url map or field by field through the Builder. The DTO constructor fills the source,
 * account, group and component names with empty strings when they are unknown. It finds the link
 * by looking up the notification's uri in that map. Only read has a public setter; the other
 * values are set at construction and read through getters that delegate to realmGet$/realmSet$
 * pairs.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.NotificationDTO;
import com.dalvivel.android.data.api.dto.NotificationsPageDTO;

import java.util.Map;

import io.realm.RealmObject;

/**
 * An item of the notifications feed, or one built from a push message. Stored by Realm (id is the
 * primary key).
 */
public class Notification extends RealmObject {

    private int id;
    private long dateCreated;
    /**
     * The only field with a public setter, so a stored notification can be marked read after it is
     * built.
     */
    private boolean read;
    private String displayName;
    private String type;
    /**
     * The account, group and component names are empty strings, not null, for notifications built
     * from a DTO; the DTO constructor never reads them from the response.
     */
    private String accountName;
    private String groupName;
    private String componentName;
    private String sourceName;
    private String sourceUserAvatar;
    /**
     * The resolved link; null when there is no map, no uri or no matching entry.
     */
    private String url;

    public Notification() {
    }

    /** The link is the page's url for the notification's uri, if the page has one. */
    public Notification(NotificationDTO dto, Map<String, NotificationsPageDTO.DalvivelUrl> urls) {
        realmSet$id(dto.getId());
        realmSet$dateCreated(dto.getDateCreated());
        realmSet$read(dto.isRead());
        realmSet$displayName(dto.getDisplayName());
        realmSet$type(dto.getType());
        // A null source and a null source name both give "" rather than null.
        realmSet$sourceName(dto.getSource() != null && dto.getSource().getName() != null ? dto.getSource().getName() : "");
        realmSet$accountName("");
        realmSet$groupName("");
        realmSet$componentName("");
        // The checks keep a null map or a null uri out of the lookup. For example, uri "n/7" with
        // urls holding "n/7" gives that entry's getUrl(), while a key that is absent leaves url
        // null.
        NotificationsPageDTO.DalvivelUrl link = urls != null && dto.getUri() != null ? urls.get(dto.getUri()) : null;
        realmSet$url(link != null ? link.getUrl() : null);
    }

    public int getId() { return realmGet$id(); }
    public long getDateCreated() { return realmGet$dateCreated(); }
    public boolean isRead() { return realmGet$read(); }
    public void setRead(boolean read) { realmSet$read(read); }
    public String getDisplayName() { return realmGet$displayName(); }
    public String getType() { return realmGet$type(); }
    public String getAccountName() { return realmGet$accountName(); }
    public String getGroupName() { return realmGet$groupName(); }
    public String getComponentName() { return realmGet$componentName(); }
    public String getSourceName() { return realmGet$sourceName(); }
    public String getSourceUserAvatar() { return realmGet$sourceUserAvatar(); }
    public String getUrl() { return realmGet$url(); }

    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public long realmGet$dateCreated() { return dateCreated; }
    public void realmSet$dateCreated(long value) { dateCreated = value; }
    public boolean realmGet$read() { return read; }
    public void realmSet$read(boolean value) { read = value; }
    public String realmGet$displayName() { return displayName; }
    public void realmSet$displayName(String value) { displayName = value; }
    public String realmGet$type() { return type; }
    public void realmSet$type(String value) { type = value; }
    public String realmGet$accountName() { return accountName; }
    public void realmSet$accountName(String value) { accountName = value; }
    public String realmGet$groupName() { return groupName; }
    public void realmSet$groupName(String value) { groupName = value; }
    public String realmGet$componentName() { return componentName; }
    public void realmSet$componentName(String value) { componentName = value; }
    public String realmGet$sourceName() { return sourceName; }
    public void realmSet$sourceName(String value) { sourceName = value; }
    public String realmGet$sourceUserAvatar() { return sourceUserAvatar; }
    public void realmSet$sourceUserAvatar(String value) { sourceUserAvatar = value; }
    public String realmGet$url() { return url; }
    public void realmSet$url(String value) { url = value; }

    public static final class Builder {
        /**
         * build returns this one instance each call. id stays 0, read false and url null, because
         * the Builder only sets names; names not given stay null, unlike the DTO path, which uses
         * "".
         */
        private final Notification notification = new Notification();

        public Builder displayName(String val) { notification.realmSet$displayName(val); return this; }
        public Builder sourceName(String val) { notification.realmSet$sourceName(val); return this; }
        public Builder componentName(String val) { notification.realmSet$componentName(val); return this; }
        public Builder groupName(String val) { notification.realmSet$groupName(val); return this; }
        public Builder accountName(String val) { notification.realmSet$accountName(val); return this; }

        public Notification build() {
            return notification;
        }
    }
}
