/*
 * Holds one notification as public fields read through getters: its message, type, target uri,
 * source, creation time and read flag. There are no setters, so all values arrive by direct field
 * writes such as JSON mapping.
 */
package com.dalvivel.android.data.api.dto;

public class NotificationDTO {
    public long dateCreated;
    public String displayName;
    public int id;
    public String message;
    public SourceDTO source;
    public boolean read;
    public String type;
    public String uri;

    public long getDateCreated() {
        return dateCreated;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public SourceDTO getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public boolean isRead() {
        return read;
    }
}
