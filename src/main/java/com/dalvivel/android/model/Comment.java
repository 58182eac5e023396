/*
 * Converts a comment DTO into a tree by recursion: each reply at every depth becomes its own
 * Comment, with a null id, null date or null user mapped to 0, 0L or null.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.CommentDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment with its replies (themselves comments).
 */
public class Comment {

    private final int id;
    private final String comment;
    private final long dateCreated;
    private final User user;
    private final List<Comment> replies = new ArrayList<>();

    public Comment(CommentDTO dto) {
        // A null DTO id becomes 0.
        id = dto.getId() != null ? dto.getId() : 0;
        comment = dto.getComment();
        dateCreated = dto.getDateCreated() != null ? dto.getDateCreated() : 0L;
        user = dto.getUser() != null ? new User(dto.getUser()) : null;
        if (dto.getReplies() != null) {
            // The recursion goes as deep as the replies are nested.
            for (CommentDTO reply : dto.getReplies()) {
                replies.add(new Comment(reply));
            }
        }
    }

    public int getId() { return id; }
    public String getComment() { return comment; }
    public long getDateCreated() { return dateCreated; }
    public User getUser() { return user; }
    /** Never null. */
    public List<Comment> getReplies() { return replies; }
}
