/*
 * Carries a comment, with its author, mentions, creation time and nested replies, between the app
 * and JSON. Gson fills the public fields, reading the author from the JSON key "commenter". Code
 * assembles a comment with the chained Builder, whose build() copies its six fields into a new
 * CommentDTO created by the implicit public constructor.
 */
package com.dalvivel.android.data.api.dto;

import com.google.gson.annotations.SerializedName;

public class CommentDTO {


    public static final class Builder {
        public Long dateCreated;
        public UserDTO user;
        public String mentions;
        public Integer id;
        /**
         * Replies are themselves CommentDTOs, so comments nest to any depth.
         */
        public CommentDTO[] replies;
        public String comment;

        public Builder() {
        }

        public Builder dateCreated(Long val) {
            dateCreated = val;
            return this;
        }

        public Builder user(UserDTO val) {
            user = val;
            return this;
        }

        public Builder mentions(String val) {
            mentions = val;
            return this;
        }

        public Builder id(Integer val) {
            id = val;
            return this;
        }

        public Builder replies(CommentDTO[] val) {
            replies = val;
            return this;
        }

        public Builder comment(String val) {
            comment = val;
            return this;
        }

        /**
         * Each call returns a new CommentDTO, but the replies array and user object are shared by
         * reference with the builder.
         */
        public CommentDTO build() {
            CommentDTO commentDTO = new CommentDTO();
            commentDTO.dateCreated = this.dateCreated;
            commentDTO.user = this.user;
            commentDTO.mentions = this.mentions;
            commentDTO.id = this.id;
            commentDTO.replies = this.replies;
            commentDTO.comment = this.comment;
            return commentDTO;
        }
    }

    public Long dateCreated;
    /**
     * Gson maps the JSON key "commenter" to this field, while the builder and getter call it user.
     */
    @SerializedName("commenter")
    public UserDTO user;
    public String mentions;
    public Integer id;
    public CommentDTO[] replies;
    public String comment;

    public String getComment() {
        return comment;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public Integer getId() {
        return id;
    }

    public String getMentions() {
        return mentions;
    }

    public CommentDTO[] getReplies() {
        return replies;
    }

    public UserDTO getUser() {
        return user;
    }
}
