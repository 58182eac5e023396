/*
 * Turns an activity-feed DTO into an entry whose public getters read back through the realmGet$
 * accessors that the DTO constructor fills through realmSet$. The DTO constructor copies the
 * scalar fields, wraps the nested user, reduces the attachment list to a flag and builds a link
 * from the component, group id and account id. The link field has no realmGet$/realmSet$ pair, so
 * the constructor assigns it directly and getUri parses it again on each call.
 */
package com.dalvivel.android.model;

import android.net.Uri;

import com.dalvivel.android.data.api.dto.ActivityEntryDTO;

import io.realm.RealmObject;

/**
 * An entry of a group's activity feed. Stored by Realm (the String id is the primary key); its link
 * is not stored.
 */
public class ActivityEntry extends RealmObject {

    private String id;
    private String userName;
    private String targetUserName;
    private String accountName;
    private String groupName;
    private String componentName;
    private String reservedName;
    private long lastModified;
    private String messageCode;
    private String message;
    private User user;
    private boolean containsAttachments;
    /**
     * Null when the DTO had no component, or had one whose type is null; otherwise the built
     * link's text.
     */
    private String uri;

    /**
     * Realm requires a public no-argument constructor on its model classes; it leaves every field
     * at its default and the link null.
     */
    public ActivityEntry() {
    }

    /**
     * The link names the entry's component: "&lt;type&gt;/&lt;id&gt;?group=&lt;groupId&gt;&amp;organisation=&lt;accountId&gt;",
     * the shape the detail screens read from a link; none without a component.
     */
    public ActivityEntry(ActivityEntryDTO dto) {
        realmSet$id(dto.getId());
        realmSet$userName(dto.getUserName());
        realmSet$targetUserName(dto.getTargetUserName());
        realmSet$accountName(dto.getAccountName());
        realmSet$groupName(dto.getGroupName());
        realmSet$componentName(dto.getComponentName());
        realmSet$reservedName(dto.getReservedName());
        realmSet$lastModified(dto.getLastModified());
        realmSet$messageCode(dto.getMessageCode());
        realmSet$message(dto.getMessage());
        // The nested user is converted only when present; otherwise the entry holds null.
        realmSet$user(dto.getUser() != null ? new User(dto.getUser()) : null);
        // Only whether attachments exist survives: a null or empty list gives false, a list with
        // any element gives true, and the attachments themselves are dropped.
        realmSet$containsAttachments(dto.getAttachments() != null && !dto.getAttachments().isEmpty());
        ActivityEntryDTO.ComponentDTO component = dto.getComponent();
        // A component with a null type yields no link, even when it has an id.
        if (component != null && component.getType() != null) {
            // For example, type "task", id 7, group id 3 and no account id give path segments
            // "task" and "7" with the single query parameter group=3.
            Uri.Builder link = new Uri.Builder().appendPath(component.getType())
                    .appendPath(String.valueOf(component.getId()));
            // Each query parameter is appended only when its id is non-null, so a link carries
            // none, one or both; when both are present, group comes before organisation.
            if (dto.getGroupId() != null) {
                link.appendQueryParameter("group", String.valueOf(dto.getGroupId()));
            }
            if (dto.getAccountId() != null) {
                link.appendQueryParameter("organisation", String.valueOf(dto.getAccountId()));
            }
            // Assigned to the field directly rather than through a realm setter.
            uri = link.build().toString();
        }
    }

    public String getId() { return realmGet$id(); }
    public String getUserName() { return realmGet$userName(); }
    public String getTargetUserName() { return realmGet$targetUserName(); }
    public String getAccountName() { return realmGet$accountName(); }
    public String getGroupName() { return realmGet$groupName(); }
    public String getComponentName() { return realmGet$componentName(); }
    public String getReservedName() { return realmGet$reservedName(); }
    public long getLastModified() { return realmGet$lastModified(); }
    public String getMessageCode() { return realmGet$messageCode(); }
    public String getMessage() { return realmGet$message(); }
    public User getUser() { return realmGet$user(); }
    public boolean isContainsAttachments() { return realmGet$containsAttachments(); }
    /**
     * Returns a newly parsed Uri on every call, or null when the constructor built no link.
     */
    public Uri getUri() { return uri != null ? Uri.parse(uri) : null; }

    public String realmGet$id() { return id; }
    public void realmSet$id(String value) { id = value; }
    public String realmGet$userName() { return userName; }
    public void realmSet$userName(String value) { userName = value; }
    public String realmGet$targetUserName() { return targetUserName; }
    public void realmSet$targetUserName(String value) { targetUserName = value; }
    public String realmGet$accountName() { return accountName; }
    public void realmSet$accountName(String value) { accountName = value; }
    public String realmGet$groupName() { return groupName; }
    public void realmSet$groupName(String value) { groupName = value; }
    public String realmGet$componentName() { return componentName; }
    public void realmSet$componentName(String value) { componentName = value; }
    public String realmGet$reservedName() { return reservedName; }
    public void realmSet$reservedName(String value) { reservedName = value; }
    public long realmGet$lastModified() { return lastModified; }
    public void realmSet$lastModified(long value) { lastModified = value; }
    public String realmGet$messageCode() { return messageCode; }
    public void realmSet$messageCode(String value) { messageCode = value; }
    public String realmGet$message() { return message; }
    public void realmSet$message(String value) { message = value; }
    public User realmGet$user() { return user; }
    public void realmSet$user(User value) { user = value; }
    public boolean realmGet$containsAttachments() { return containsAttachments; }
    public void realmSet$containsAttachments(boolean value) { containsAttachments = value; }
}
