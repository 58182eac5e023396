/*
 * Holds one entry of an activity feed, with optional nested account, group, user, component and
 * attachment objects alongside flat name and id copies. Gson fills the fields from JSON, mapping
 * "organisationId" and "spaceId" to accountId and groupId. Code builds entries through Builder,
 * whose account() and group() also fill the matching name and id fields, so those two setters
 * interact with accountName, accountId, groupName and groupId according to call order. The private
 * constructor copies every builder field across.
 */
package com.dalvivel.android.data.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityEntryDTO {

    /**
     * One file attached to an activity entry; the fields are filled only by Gson or direct
     * assignment, since the class has no constructor or setters.
     */
    public static class AttachmentDTO {

        public String name;
        public int size;
        public String type;
        public String url;

        public String getName() {
            return name;
        }

        public int getSize() {
            return size;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Minimal reference to the component an entry concerns: a numeric id plus a type string.
     */
    public static class ComponentDTO {

        public int id;
        public String type;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }

    public String id;

    public String accountName;
    public String groupName;
    public String userName;
    public String targetUserName;
    public String messageCode;
    public String reservedName;
    public String componentName;

    public long lastModified;

    public int userId;
    public AccountDTO account;
    public GroupDTO group;
    public UserDTO user;
    public List<AttachmentDTO> attachments;
    public ComponentDTO component;
    public String message;
    /**
     * Gson maps the JSON key "organisationId" here; it is an Integer, so it stays null when the
     * key is absent.
     */
    @SerializedName("organisationId")
    public Integer accountId;
    /**
     * Gson maps the JSON key "spaceId" here, also nullable for the same reason.
     */
    @SerializedName("spaceId")
    public Integer groupId;

    public AccountDTO getAccount() {
        return account;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public ComponentDTO getComponent() {
        return component;
    }

    public String getComponentName() {
        return componentName;
    }

    public GroupDTO getGroup() {
        return group;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public String getReservedName() {
        return reservedName;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public UserDTO getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Copies all eighteen builder fields one to one; any setter not called leaves its field at
     * null, or 0 for lastModified and userId.
     */
    private ActivityEntryDTO(Builder builder) {
        id = builder.id;
        userName = builder.userName;
        targetUserName = builder.targetUserName;
        account = builder.account;
        accountName = builder.accountName;
        accountId = builder.accountId;
        group = builder.group;
        groupName = builder.groupName;
        groupId = builder.groupId;
        messageCode = builder.messageCode;
        componentName = builder.componentName;
        reservedName = builder.reservedName;
        lastModified = builder.lastModified;
        userId = builder.userId;
        component = builder.component;
        message = builder.message;
        user = builder.user;
        attachments = builder.attachments;
    }

    /**
     * Fluent builder with public fields; each setter returns this for chaining.
     */
    public static final class Builder {
        public String id;
        public String userName;
        public String targetUserName;
        public AccountDTO account;
        public String accountName;
        public Integer accountId;
        public GroupDTO group;
        public String groupName;
        public Integer groupId;
        public String messageCode;
        public String componentName;
        public String reservedName;
        public long lastModified;
        public int userId;
        public ComponentDTO component;
        public String message;
        public UserDTO user;
        public List<AttachmentDTO> attachments;

        public Builder() {
        }

        /**
         * Besides storing the account, copies its friendly name and id into accountName and
         * accountId, so all three agree. Order matters: account(a).accountId(7) ends with
         * accountId 7 but a's name, while accountId(7).account(a) ends with a's id. Passing null
         * throws NullPointerException at getFriendlyName().
         */
        public Builder account(AccountDTO account) {
            this.account = account;
            this.accountName = account.getFriendlyName();
            this.accountId = account.getId();
            return this;
        }

        public Builder accountId(Integer accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder accountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder attachments(List<AttachmentDTO> attachments) {
            this.attachments = attachments;
            return this;
        }

        public ActivityEntryDTO build() {
            return new ActivityEntryDTO(this);
        }

        public Builder component(ComponentDTO component) {
            this.component = component;
            return this;
        }

        public Builder componentName(String componentName) {
            this.componentName = componentName;
            return this;
        }

        /**
         * Mirrors account(): stores the group and copies its friendly name and id into groupName
         * and groupId, so a later groupName() or groupId() call overrides the copy and an earlier
         * one is overwritten. A null group throws NullPointerException.
         */
        public Builder group(GroupDTO group) {
            this.group = group;
            this.groupName = group.getFriendlyName();
            this.groupId = group.getId();
            return this;
        }

        public Builder groupId(Integer groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder groupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder lastModified(long lastModified) {
            this.lastModified = lastModified;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder messageCode(String messageCode) {
            this.messageCode = messageCode;
            return this;
        }

        public Builder reservedName(String reservedName) {
            this.reservedName = reservedName;
            return this;
        }

        public Builder targetUserName(String targetUserName) {
            this.targetUserName = targetUserName;
            return this;
        }

        public Builder user(UserDTO user) {
            this.user = user;
            return this;
        }

        public Builder userId(int userId) {
            this.userId = userId;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }
    }
}
