/*
 * Extends the generic Page with a count of new notifications and a map of named links, so one
 * object carries both the notification list and these extras. Its Builder also collects the
 * inherited items, more and offset values, because Page's own Builder produces only a plain Page.
 * The private constructor then writes those values into the inherited public fields.
 */
package com.dalvivel.android.data.api.dto;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NotificationsPageDTO extends Page<NotificationDTO> {
    public int newCount;
    public Map<String, DalvivelUrl> urls;

    public int getNewCount() {
        return newCount;
    }

    public Map<String, DalvivelUrl> getUrls() {
        // Never returns null. When urls is unset it returns Collections.emptyMap(), which is
        // immutable, so adding to that result throws UnsupportedOperationException.
        return urls == null ? Collections.emptyMap() : urls;
    }

    public static class DalvivelUrl {
        public String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Builder to build {@link NotificationsPageDTO}.
     */
    public static final class Builder {
        public int newCount;
        public Map<String, DalvivelUrl> urls;
        public List<NotificationDTO> items;
        public boolean more;
        public String offset;

        public Builder() {
        }

        public NotificationsPageDTO build() {
            return new NotificationsPageDTO(this);
        }

        public Builder newCount(int val) {
            newCount = val;
            return this;
        }

        public Builder urls(Map<String, DalvivelUrl> val) {
            urls = val;
            return this;
        }

        public Builder items(List<NotificationDTO> val) {
            items = val;
            return this;
        }

        public Builder more(boolean val) {
            more = val;
            return this;
        }

        public Builder offset(String val) {
            offset = val;
            return this;
        }
    }

    public NotificationsPageDTO() {
    }

    /**
     * Page's builder constructor is private, so the inherited fields are assigned directly here.
     */
    private NotificationsPageDTO(Builder builder) {
        newCount = builder.newCount;
        urls = builder.urls;
        items = builder.items;
        more = builder.more;
        offset = builder.offset;
    }
}
