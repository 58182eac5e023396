/*
 * Represents a group's file, folder or link as a Realm object that Parceler can serialise as a
 * bean. The FileDTO constructor copies an API response and builds an embedded User for the
 * uploader and an embedded Group. It also copies that group's id and its account's id into
 * separate int fields, and takes the link target from the preview values. Public getters and
 * setters delegate to realmGet$/realmSet$ pairs over the backing fields, and the Builder sets only
 * id, name and content type on a single instance.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.FileDTO;

import org.parceler.Parcel;

import io.realm.RealmObject;

/**
 * A file, folder ("@folder") or link ("glink…") of a group. Stored by Realm (id is the primary
 * key).
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = app.model.realm.FileRealmProxy.class, analyze = File.class)
public class File extends RealmObject {

    private int id;
    private String contentType;
    private String friendlyName;
    private long lastModified;
    private long size;
    private int versions;
    /**
     * Built from the DTO's uploaded user; it stays null when the response has no uploaded block or
     * that block has no user.
     */
    private User uploader;
    /**
     * groupId and accountId repeat ids that can also be reached through group, kept as plain ints.
     * Both stay 0 when the response has no group, and accountId also stays 0 when the group has no
     * account.
     */
    private int groupId;
    private int accountId;
    /**
     * Set only from the preview values' "url" entry; null for items without one.
     */
    private String glink;
    private Group group;

    public File() {
    }

    /** A link's target comes from the preview values' "url". */
    public File(FileDTO dto) {
        // Absent numeric fields become 0; for example, a response with no size gives size 0 and
        // one with no versions gives 0 versions.
        realmSet$id(dto.id != null ? dto.id : 0);
        realmSet$contentType(dto.getContentType());
        realmSet$friendlyName(dto.getFriendlyName());
        realmSet$lastModified(dto.lastModified != null ? dto.lastModified : 0L);
        realmSet$size(dto.size != null ? dto.size : 0L);
        realmSet$versions(dto.versions != null ? dto.versions : 0);
        // Both levels are checked, because either the uploaded block or its user may be missing.
        if (dto.getUploaded() != null && dto.getUploaded().getUser() != null) {
            realmSet$uploader(new User(dto.getUploaded().getUser()));
        }
        if (dto.getGroup() != null) {
            // The group is kept twice, as a full Group built from the DTO and as groupId, and both
            // are set only inside this branch.
            realmSet$group(new Group(dto.getGroup()));
            realmSet$groupId(dto.getGroup().getId());
            if (dto.getGroup().getAccount() != null) {
                realmSet$accountId(dto.getGroup().getAccount().getId());
            }
        }
        if (dto.getPreviewInfo() != null && dto.getPreviewInfo().getValues() != null) {
            // The values map holds Objects, so toString turns whatever the url entry holds into
            // the stored link; a missing entry leaves glink null.
            Object url = dto.getPreviewInfo().getValues().get("url");
            realmSet$glink(url != null ? url.toString() : null);
        }
    }

    public int getId() { return realmGet$id(); }
    public void setId(int id) { realmSet$id(id); }
    public String getContentType() { return realmGet$contentType(); }
    public void setContentType(String contentType) { realmSet$contentType(contentType); }
    public String getFriendlyName() { return realmGet$friendlyName(); }
    public void setFriendlyName(String friendlyName) { realmSet$friendlyName(friendlyName); }
    public long getLastModified() { return realmGet$lastModified(); }
    public void setLastModified(long lastModified) { realmSet$lastModified(lastModified); }
    public long getSize() { return realmGet$size(); }
    public void setSize(long size) { realmSet$size(size); }
    public int getVersions() { return realmGet$versions(); }
    public void setVersions(int versions) { realmSet$versions(versions); }
    public User getUploader() { return realmGet$uploader(); }
    public void setUploader(User uploader) { realmSet$uploader(uploader); }
    public int getGroupId() { return realmGet$groupId(); }
    public void setGroupId(int groupId) { realmSet$groupId(groupId); }
    public int getAccountId() { return realmGet$accountId(); }
    public void setAccountId(int accountId) { realmSet$accountId(accountId); }
    public String getGlink() { return realmGet$glink(); }
    public void setGlink(String glink) { realmSet$glink(glink); }
    public Group getGroup() { return realmGet$group(); }
    public void setGroup(Group group) { realmSet$group(group); }

    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public String realmGet$contentType() { return contentType; }
    public void realmSet$contentType(String value) { contentType = value; }
    public String realmGet$friendlyName() { return friendlyName; }
    public void realmSet$friendlyName(String value) { friendlyName = value; }
    public long realmGet$lastModified() { return lastModified; }
    public void realmSet$lastModified(long value) { lastModified = value; }
    public long realmGet$size() { return size; }
    public void realmSet$size(long value) { size = value; }
    public int realmGet$versions() { return versions; }
    public void realmSet$versions(int value) { versions = value; }
    public User realmGet$uploader() { return uploader; }
    public void realmSet$uploader(User value) { uploader = value; }
    public int realmGet$groupId() { return groupId; }
    public void realmSet$groupId(int value) { groupId = value; }
    public int realmGet$accountId() { return accountId; }
    public void realmSet$accountId(int value) { accountId = value; }
    public String realmGet$glink() { return glink; }
    public void realmSet$glink(String value) { glink = value; }
    public Group realmGet$group() { return group; }
    public void realmSet$group(Group value) { group = value; }

    public static final class Builder {
        /**
         * build returns this same File each call, so calls made after build change it; every field
         * the Builder has no method for keeps its default of 0 or null.
         */
        private final File file = new File();

        public Builder id(int val) { file.realmSet$id(val); return this; }
        public Builder friendlyName(String val) { file.realmSet$friendlyName(val); return this; }
        public Builder contentType(String val) { file.realmSet$contentType(val); return this; }

        public File build() {
            return file;
        }
    }
}
