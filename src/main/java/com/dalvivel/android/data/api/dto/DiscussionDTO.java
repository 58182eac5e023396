/*
 * Carries a discussion thread: id, title, creation and modification times, body, tags, reply
 * count, author, last replier and group. Gson fills the public fields, mapping "viewContent" to
 * description and "replier" to lastReplier. Code builds an instance with the chained Builder,
 * whose build() passes it to the private constructor, which copies all ten fields. The public
 * no-arg constructor is left for Gson and other callers.
 */
package com.dalvivel.android.data.api.dto;

import com.google.gson.annotations.SerializedName;

public class DiscussionDTO {

    /**
     * Each setter stores one value and returns this; unset primitives stay 0 and unset objects
     * stay null.
     */
    public static final class Builder {
        public int id;
        public String friendlyName;
        public long dateCreated;
        public long lastModified;
        public String description;
        /**
         * Tags are kept as a single string, not a list; this class does not split or parse them.
         */
        public String tags;
        /**
         * Count of replies as an int, separate from any list of reply objects.
         */
        public int replies;
        public UserDTO author;
        public UserDTO lastReplier;
        public GroupDTO group;

        public Builder() {
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder friendlyName(String val) {
            friendlyName = val;
            return this;
        }

        public Builder dateCreated(long val) {
            dateCreated = val;
            return this;
        }

        public Builder lastModified(long val) {
            lastModified = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder tags(String val) {
            tags = val;
            return this;
        }

        public Builder replies(int val) {
            replies = val;
            return this;
        }

        public Builder author(UserDTO val) {
            author = val;
            return this;
        }

        public Builder lastReplier(UserDTO val) {
            lastReplier = val;
            return this;
        }

        public Builder group(GroupDTO val) {
            group = val;
            return this;
        }

        public DiscussionDTO build() {
            return new DiscussionDTO(this);
        }
    }

    public int id;
    public String friendlyName;
    public long dateCreated;
    public long lastModified;
    /**
     * Gson maps the JSON key "viewContent" here.
     */
    @SerializedName("viewContent")
    public String description;
    public String tags;
    public int replies;
    public UserDTO author;
    /**
     * Gson maps the JSON key "replier" here.
     */
    @SerializedName("replier")
    public UserDTO lastReplier;
    public GroupDTO group;

    public UserDTO getAuthor() {
        return author;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public String getDescription() {
        return description;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public GroupDTO getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public long getLastModified() {
        return lastModified;
    }

    public UserDTO getLastReplier() {
        return lastReplier;
    }

    public int getReplies() {
        return replies;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Copies every builder field one to one; the builder has no checks.
     */
    private DiscussionDTO(Builder builder) {
        id = builder.id;
        friendlyName = builder.friendlyName;
        dateCreated = builder.dateCreated;
        lastModified = builder.lastModified;
        description = builder.description;
        tags = builder.tags;
        replies = builder.replies;
        author = builder.author;
        lastReplier = builder.lastReplier;
        group = builder.group;
    }

    /**
     * Lets Gson and other code create an instance directly, without the builder; fields then start
     * at their defaults.
     */
    public DiscussionDTO() {
    }
}
