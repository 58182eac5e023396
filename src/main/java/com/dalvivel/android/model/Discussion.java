/*
 * Holds a discussion built from a DTO, or from the Builder, which sets only the id, name and
 * description. Every getter and setter goes through the realmGet$/realmSet$ accessors. The Parcel
 * annotation uses bean serialization, lists the Realm proxy class as an implementation and
 * analyzes Discussion, so a Realm-managed instance is parcelled through these getters and setters.
 * The reply list lies outside Realm and Gson; it is filled only through setReplies.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.DiscussionDTO;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmObject;

/**
 * A discussion of a group. Stored by Realm (id is the primary key); its replies are not stored
 * with it. It is also sent as a request body, so Gson writes it with the DTO's JSON names.
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = app.model.realm.DiscussionRealmProxy.class, analyze = Discussion.class)
public class Discussion extends RealmObject {

    private int id;
    private String friendlyName;
    /**
     * Gson maps description to "viewContent", lastReplier to "replier" and repliesCount to
     * "replies", so the JSON "replies" is a count, not a list.
     */
    @SerializedName("viewContent")
    private String description;
    private long dateCreated;
    private long lastModified;
    private User author;
    @SerializedName("replier")
    private User lastReplier;
    private Group group;
    @SerializedName("replies")
    private int repliesCount;
    /** Empty until loaded, so a discussion from the list shows no replies at first. */
    private transient List<DiscussionReply> replies = new ArrayList<>();

    /**
     * Realm and Parceler both need this no-argument constructor; the Builder starts from it too.
     */
    public Discussion() {
    }

    public Discussion(DiscussionDTO dto) {
        realmSet$id(dto.getId());
        realmSet$friendlyName(dto.getFriendlyName());
        realmSet$description(dto.getDescription());
        realmSet$dateCreated(dto.getDateCreated());
        realmSet$lastModified(dto.getLastModified());
        realmSet$author(dto.getAuthor() != null ? new User(dto.getAuthor()) : null);
        realmSet$lastReplier(dto.getLastReplier() != null ? new User(dto.getLastReplier()) : null);
        realmSet$group(dto.getGroup() != null ? new Group(dto.getGroup()) : null);
        // The DTO's replies value is a count and is stored as the count; the reply list stays
        // empty.
        realmSet$repliesCount(dto.getReplies());
    }

    public int getId() { return realmGet$id(); }
    public void setId(int id) { realmSet$id(id); }
    public String getFriendlyName() { return realmGet$friendlyName(); }
    public void setFriendlyName(String friendlyName) { realmSet$friendlyName(friendlyName); }
    public String getDescription() { return realmGet$description(); }
    public void setDescription(String description) { realmSet$description(description); }
    public long getDateCreated() { return realmGet$dateCreated(); }
    public void setDateCreated(long dateCreated) { realmSet$dateCreated(dateCreated); }
    public long getLastModified() { return realmGet$lastModified(); }
    public void setLastModified(long lastModified) { realmSet$lastModified(lastModified); }
    public User getAuthor() { return realmGet$author(); }
    public void setAuthor(User author) { realmSet$author(author); }
    public User getLastReplier() { return realmGet$lastReplier(); }
    public void setLastReplier(User lastReplier) { realmSet$lastReplier(lastReplier); }
    public Group getGroup() { return realmGet$group(); }
    public void setGroup(Group group) { realmSet$group(group); }
    public int getRepliesCount() { return realmGet$repliesCount(); }
    public void setRepliesCount(int repliesCount) { realmSet$repliesCount(repliesCount); }
    /**
     * The count as decimal text, for example 3 gives "3".
     */
    public String getRepliesCountStr() { return String.valueOf(realmGet$repliesCount()); }
    public List<DiscussionReply> getReplies() { return replies; }
    /**
     * Stores the given list itself, not a copy; passing null makes getReplies return null
     * afterwards.
     */
    public void setReplies(List<DiscussionReply> replies) { this.replies = replies; }

    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public String realmGet$friendlyName() { return friendlyName; }
    public void realmSet$friendlyName(String value) { friendlyName = value; }
    public String realmGet$description() { return description; }
    public void realmSet$description(String value) { description = value; }
    public long realmGet$dateCreated() { return dateCreated; }
    public void realmSet$dateCreated(long value) { dateCreated = value; }
    public long realmGet$lastModified() { return lastModified; }
    public void realmSet$lastModified(long value) { lastModified = value; }
    public User realmGet$author() { return author; }
    public void realmSet$author(User value) { author = value; }
    public User realmGet$lastReplier() { return lastReplier; }
    public void realmSet$lastReplier(User value) { lastReplier = value; }
    public Group realmGet$group() { return group; }
    public void realmSet$group(Group value) { group = value; }
    public int realmGet$repliesCount() { return repliesCount; }
    public void realmSet$repliesCount(int value) { repliesCount = value; }

    /**
     * Fields the Builder does not set keep their defaults: numbers 0, references null, and an
     * empty reply list. Build returns the same instance on every call.
     */
    public static final class Builder {
        private final Discussion discussion = new Discussion();

        public Builder id(int val) { discussion.realmSet$id(val); return this; }
        public Builder friendlyName(String val) { discussion.realmSet$friendlyName(val); return this; }
        public Builder description(String val) { discussion.realmSet$description(val); return this; }

        public Discussion build() {
            return discussion;
        }
    }
}
