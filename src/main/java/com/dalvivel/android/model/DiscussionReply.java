/*
 * Converts a discussion-reply DTO into an object with Realm-backed fields, mapping a null id or
 * date to 0 and a missing author to null. It refers to its discussion only by id. It uses the same
 * bean-style Parcel setup with the Realm proxy as Discussion.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.DiscussionReplyDTO;

import org.parceler.Parcel;

import io.realm.RealmObject;

/**
 * A reply to a discussion. Stored by Realm (id is the primary key).
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = app.model.realm.DiscussionReplyRealmProxy.class, analyze = DiscussionReply.class)
public class DiscussionReply extends RealmObject {

    private int id;
    private int discussionId;
    private String reply;
    private long dateCreated;
    private User author;

    public DiscussionReply() {
    }

    public DiscussionReply(DiscussionReplyDTO dto) {
        // The id and date are read straight from the DTO's fields, while the other values use
        // getters; a null id becomes 0.
        realmSet$id(dto.id != null ? dto.id : 0);
        // The reply keeps only the discussion's id, not the Discussion itself, and that id is 0
        // when the DTO has no discussion.
        realmSet$discussionId(dto.getDiscussion() != null ? dto.getDiscussion().getId() : 0);
        realmSet$reply(dto.getReply());
        // A null creation date becomes 0.
        realmSet$dateCreated(dto.dateCreated != null ? dto.dateCreated : 0L);
        // The author is converted only when present; otherwise the reply holds null.
        realmSet$author(dto.getAuthor() != null ? new User(dto.getAuthor()) : null);
    }

    public int getId() { return realmGet$id(); }
    public void setId(int id) { realmSet$id(id); }
    public int getDiscussionId() { return realmGet$discussionId(); }
    public void setDiscussionId(int discussionId) { realmSet$discussionId(discussionId); }
    public String getReply() { return realmGet$reply(); }
    public void setReply(String reply) { realmSet$reply(reply); }
    public long getDateCreated() { return realmGet$dateCreated(); }
    public void setDateCreated(long dateCreated) { realmSet$dateCreated(dateCreated); }
    public User getAuthor() { return realmGet$author(); }
    public void setAuthor(User author) { realmSet$author(author); }

    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public int realmGet$discussionId() { return discussionId; }
    public void realmSet$discussionId(int value) { discussionId = value; }
    public String realmGet$reply() { return reply; }
    public void realmSet$reply(String value) { reply = value; }
    public long realmGet$dateCreated() { return dateCreated; }
    public void realmSet$dateCreated(long value) { dateCreated = value; }
    public User realmGet$author() { return author; }
    public void realmSet$author(User value) { author = value; }
}
