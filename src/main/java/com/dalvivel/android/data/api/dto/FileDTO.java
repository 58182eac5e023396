/*
 * Describes a stored file as public fields that a JSON mapper can fill, with getters that turn
 * most absent numeric fields into 0, and a Builder for creating one in code. build() passes the
 * Builder to a private constructor that copies its fields, and Builder(FileDTO) copies an existing
 * file back for editing. Nested types carry the parent reference, the uploader and a free-form
 * preview map. The preview is not part of the Builder and can only be attached through
 * setPreviewInfo.
 */
package com.dalvivel.android.data.api.dto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class FileDTO {
    public String contentType;

    /**
     * Friendly name
     */
    public String friendlyName;

    /**
     * Id
     */
    public Integer id;

    /**
     * Last modified timestamp
     */
    public Long lastModified;

    /**
     * Size bytes
     */
    public Long size;

    /**
     * Current number of versions
     */
    public Integer versions;

    /**
     * Uploader of this version
     */
    public UploaderDTO uploaded;

    public String sharing;

    public Integer memberPermission;

    public GroupDTO group;

    public FileParentDTO parent;

    public PreviewInfoDto previewInfo;

    public String getContentType() {
        return contentType;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public GroupDTO getGroup() {
        return group;
    }

    /**
     * Unboxes id directly, so an unset id throws NullPointerException instead of reading as 0 like
     * the other numeric getters.
     */
    public int getId() {
        return id;
    }

    public long getLastModified() {
        return (lastModified != null) ? lastModified : 0L;
    }

    /**
     * Has a boxed return type but never returns null: a missing permission reads as 0.
     */
    public Integer getMemberPermission() {
        return (memberPermission != null) ? memberPermission : 0;
    }

    public FileParentDTO getParent() {
        return parent;
    }

    public PreviewInfoDto getPreviewInfo() {
        return previewInfo;
    }

    public String getSharing() {
        return sharing;
    }

    public long getSize() {
        return (size != null) ? size : 0L;
    }

    public UploaderDTO getUploaded() {
        return uploaded;
    }

    public int getVersions() {
        return (versions != null) ? versions : 0;
    }

    public void setPreviewInfo(PreviewInfoDto previewInfo) {
        this.previewInfo = previewInfo;
    }

    public static class PreviewInfoDto {
        /**
         * Keys and values are untyped, so callers must cast each value they read.
         */
        public Map<String, Object> values;

        public Map<String, Object> getValues() {
            return values;
        }

        public void setValues(Map<String, Object> values) {
            this.values = values;
        }
    }

    public static class FileParentDTO {
        /**
         * The parent id is a String, unlike the Integer id of the file itself.
         */
        public String id;
        public String type;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Uploader
     */
    public static class UploaderDTO {
        public UserDTO user;

        public UploaderDTO(UserDTO user) {
            this.user = user;
        }

        public UserDTO getUser() {
            return user;
        }
    }

    public FileDTO() {
    }

    /**
     * previewInfo is not copied, so a built file has none until setPreviewInfo is called.
     */
    private FileDTO(Builder builder) {
        id = builder.id;
        contentType = builder.contentType;
        friendlyName = builder.friendlyName;
        lastModified = builder.lastModified;
        size = builder.size;
        versions = builder.versions;
        uploaded = builder.uploaded;
        sharing = builder.sharing;
        memberPermission = builder.memberPermission;
        group = builder.group;
        parent = builder.parent;
    }

    /**
     * Builder to build {@link FileDTO}.
     */
    public static final class Builder {
        public String contentType;
        public String friendlyName;
        public GroupDTO group;
        public Integer id;
        public FileParentDTO parent;
        public Long lastModified;
        public Long size;
        /**
         * New files default to sharing "MEMBERS" with permission 8, the same two defaults that
         * FileUploadFinishDto starts with.
         */
        public String sharing = "MEMBERS";
        public Integer memberPermission = 8;
        public Integer versions;
        public FileDTO.UploaderDTO uploaded;

        public Builder() {
        }

        public FileDTO build() {
            return new FileDTO(this);
        }

        public Builder contentType(String val) {
            contentType = val;
            return this;
        }

        public Builder friendlyName(String val) {

            // URL-encode the name, falling back to the raw value
            try {
                // URLEncoder applies form encoding, so "a b&c" is stored as "a+b%26c". The built
                // file keeps this encoded form, not the raw name.
                friendlyName = URLEncoder.encode(val, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset that every Java platform must support, so this branch exists
                // only to satisfy the checked exception.
                friendlyName = val;
            }

            return this;
        }

        public Builder group(GroupDTO val) {
            group = val;
            return this;
        }

        public Builder id(Integer val) {
            id = val;
            return this;
        }

        public Builder lastModified(Long val) {
            lastModified = val;
            return this;
        }

        public Builder memberPermission(Integer val) {
            memberPermission = val;
            return this;
        }

        public Builder parent(FileParentDTO val) {
            parent = val;
            return this;
        }

        public Builder sharing(String val) {
            sharing = val;
            return this;
        }

        public Builder size(Long val) {
            size = val;
            return this;
        }

        public Builder uploaded(UploaderDTO val) {
            uploaded = val;
            return this;
        }

        public Builder versions(Integer val) {
            versions = val;
            return this;
        }

        /**
         * Copies friendlyName exactly as stored and does not encode it again, so a name that is
         * already encoded is not encoded twice. previewInfo is not copied.
         */
        public Builder(FileDTO copy) {
            id = copy.id;
            contentType = copy.contentType;
            friendlyName = copy.friendlyName;
            lastModified = copy.lastModified;
            size = copy.size;
            versions = copy.versions;
            uploaded = copy.uploaded;
            sharing = copy.sharing;
            memberPermission = copy.memberPermission;
            group = copy.group;
            parent = copy.parent;
        }
    }
}
