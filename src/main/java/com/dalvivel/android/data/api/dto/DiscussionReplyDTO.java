/*
 * Carries one reply in a discussion: id, reply text, creation time, author and the discussion it
 * belongs to. Code builds replies with the chained Builder, which turns the plain text into HTML
 * as it is stored. Gson can also fill the fields through the public no-arg constructor.
 */
package com.dalvivel.android.data.api.dto;

public class DiscussionReplyDTO {
    public static final class Builder {
        public Integer id;
        public String reply;
        public Long dateCreated;
        public UserDTO author;

        public Builder() {
        }

        public Builder id(Integer val) {
            id = val;
            return this;
        }

        /**
         * For example "Hi\nthere" becomes "<p>Hi</p><br /><p>there</p>" and "" becomes "<p></p>".
         * A "\r\n" break leaves the "\r" inside a paragraph, and a null value throws
         * NullPointerException.
         */
        public Builder reply(String val) {
            // Wraps each line of the plain-text reply in its own HTML paragraph
            String sb = "<p>" +
                    val.replace("\n", "</p><br /><p>") +
                    "</p>";
            reply = sb;
            return this;
        }

        public Builder dateCreated(Long val) {
            dateCreated = val;
            return this;
        }

        public Builder author(UserDTO val) {
            author = val;
            return this;
        }

        public DiscussionReplyDTO build() {
            return new DiscussionReplyDTO(this);
        }
    }

    public Integer id;
    public String reply;
    public Long dateCreated;
    public UserDTO author;
    /**
     * The builder has no setter for this field, so built replies keep it null; only Gson or direct
     * assignment fills it.
     */
    public DiscussionDTO discussion;

    public UserDTO getAuthor() {
        return author;
    }

    /**
     * Unboxes the Long field, so it throws NullPointerException when dateCreated was never set.
     */
    public long getDateCreated() {
        return dateCreated;
    }

    public DiscussionDTO getDiscussion() {
        return discussion;
    }

    /**
     * Unboxes the Integer id, so it throws NullPointerException when the id is null, as for a
     * reply built without id().
     */
    public int getId() {
        return id;
    }

    public String getReply() {
        return reply;
    }

    /**
     * Copies four fields; discussion is not among them.
     */
    private DiscussionReplyDTO(Builder builder) {
        id = builder.id;
        reply = builder.reply;
        dateCreated = builder.dateCreated;
        author = builder.author;
    }

    public DiscussionReplyDTO() {
    }
}
