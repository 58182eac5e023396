/*
 * Carries the metadata for a finished upload: name, content type, size and sharing settings. The
 * sharing settings start as "MEMBERS" and 8, the same as FileDTO.Builder. Every field can be
 * changed through a setter, and toString lists all five fields in a fixed order.
 */
package com.dalvivel.android.data.api.dto;

public class FileUploadFinishDto {
    public String contentType;

    public String friendlyName;

    public long size;

    public String sharing = "MEMBERS";

    public int memberPermission = 8;

    public String getContentType() {
        return contentType;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public int getMemberPermission() {
        return memberPermission;
    }

    public String getSharing() {
        return sharing;
    }

    public long getSize() {
        return size;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void setMemberPermission(int memberPermission) {
        this.memberPermission = memberPermission;
    }

    /**
     * The parameter has a different name, but this sets the same sharing field that getSharing
     * returns.
     */
    public void setSharing(String accessLevel) {
        this.sharing = accessLevel;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are left bare, for example
        // FileUploadFinishDto{friendlyName='a.txt', contentType='text/plain', size=3,
        // sharing='MEMBERS', memberPermission=8}.
        final StringBuilder sb = new StringBuilder("FileUploadFinishDto{");
        sb.append("friendlyName='").append(friendlyName).append('\'');
        sb.append(", contentType='").append(contentType).append('\'');
        sb.append(", size=").append(size);
        sb.append(", sharing='").append(sharing).append('\'');
        sb.append(", memberPermission=").append(memberPermission);
        sb.append('}');
        return sb.toString();
    }
}
