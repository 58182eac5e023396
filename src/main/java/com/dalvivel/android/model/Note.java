/*
 * Holds a group's note as a Realm object that Parceler can serialise as a bean, with separate view
 * and edit content strings. The NoteDTO constructor copies the response and takes the group and
 * account ids from the nested group. Getters and setters delegate to realmGet$/realmSet$ pairs,
 * and the Builder fills id, name and the two contents on one shared instance.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.NoteDTO;

import org.parceler.Parcel;

import io.realm.RealmObject;

/**
 * A note of a group. Stored by Realm (id is the primary key).
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = app.model.realm.NoteRealmProxy.class, analyze = Note.class)
public class Note extends RealmObject {

    private int id;
    private String friendlyName;
    private String name;
    /**
     * viewContent and editContent are separate fields copied from separate DTO values; setting one
     * never changes the other.
     */
    private String viewContent;
    private String editContent;
    private long dateCreated;
    /**
     * groupId and accountId stay 0 when the response has no group, and accountId also stays 0 when
     * the group has no account.
     */
    private int groupId;
    private int accountId;
    private boolean dashboard;

    public Note() {
    }

    public Note(NoteDTO dto) {
        // id and dateCreated are copied as they are, with no null check or default.
        realmSet$id(dto.getId());
        realmSet$friendlyName(dto.getFriendlyName());
        realmSet$name(dto.getName());
        realmSet$viewContent(dto.getViewContent());
        realmSet$editContent(dto.getEditContent());
        realmSet$dateCreated(dto.getDateCreated());
        // Boolean.TRUE.equals maps a null dashboard value to false instead of failing on unboxing.
        realmSet$dashboard(Boolean.TRUE.equals(dto.isDashboard()));
        // The account id is reached only through the group, so its check sits inside the group
        // branch.
        if (dto.getGroup() != null) {
            realmSet$groupId(dto.getGroup().getId());
            if (dto.getGroup().getAccount() != null) {
                realmSet$accountId(dto.getGroup().getAccount().getId());
            }
        }
    }

    public int getId() { return realmGet$id(); }
    public void setId(int id) { realmSet$id(id); }
    public String getFriendlyName() { return realmGet$friendlyName(); }
    public void setFriendlyName(String friendlyName) { realmSet$friendlyName(friendlyName); }
    public String getName() { return realmGet$name(); }
    public void setName(String name) { realmSet$name(name); }
    public String getViewContent() { return realmGet$viewContent(); }
    public void setViewContent(String viewContent) { realmSet$viewContent(viewContent); }
    public String getEditContent() { return realmGet$editContent(); }
    public void setEditContent(String editContent) { realmSet$editContent(editContent); }
    public long getDateCreated() { return realmGet$dateCreated(); }
    public void setDateCreated(long dateCreated) { realmSet$dateCreated(dateCreated); }
    public int getGroupId() { return realmGet$groupId(); }
    public void setGroupId(int groupId) { realmSet$groupId(groupId); }
    public int getAccountId() { return realmGet$accountId(); }
    public void setAccountId(int accountId) { realmSet$accountId(accountId); }
    public boolean isDashboard() { return realmGet$dashboard(); }
    public void setDashboard(boolean dashboard) { realmSet$dashboard(dashboard); }

    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public String realmGet$friendlyName() { return friendlyName; }
    public void realmSet$friendlyName(String value) { friendlyName = value; }
    public String realmGet$name() { return name; }
    public void realmSet$name(String value) { name = value; }
    public String realmGet$viewContent() { return viewContent; }
    public void realmSet$viewContent(String value) { viewContent = value; }
    public String realmGet$editContent() { return editContent; }
    public void realmSet$editContent(String value) { editContent = value; }
    public long realmGet$dateCreated() { return dateCreated; }
    public void realmSet$dateCreated(long value) { dateCreated = value; }
    public int realmGet$groupId() { return groupId; }
    public void realmSet$groupId(int value) { groupId = value; }
    public int realmGet$accountId() { return accountId; }
    public void realmSet$accountId(int value) { accountId = value; }
    public boolean realmGet$dashboard() { return dashboard; }
    public void realmSet$dashboard(boolean value) { dashboard = value; }

    public static final class Builder {
        /**
         * build returns this one Note each call, so calls made after build change it; name,
         * dateCreated, the ids and dashboard keep their defaults.
         */
        private final Note note = new Note();

        public Builder id(int val) { note.realmSet$id(val); return this; }
        public Builder friendlyName(String val) { note.realmSet$friendlyName(val); return this; }
        public Builder viewContent(String val) { note.realmSet$viewContent(val); return this; }
        public Builder editContent(String val) { note.realmSet$editContent(val); return this; }

        public Note build() {
            return note;
        }
    }
}
