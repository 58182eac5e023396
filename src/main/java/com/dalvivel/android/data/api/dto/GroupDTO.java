/*
 * Represents a group with its account, branding, enabled component names and member count, either
 * filled by a JSON mapper or assembled through a Builder. build() passes the Builder to a private
 * constructor, and Builder(GroupDTO) copies an existing group for editing. Neither path carries
 * the members count, so a group made by the Builder always reports 0 members. Branding is a nested
 * value type that holds the header and text colours and a logo flag.
 */
package com.dalvivel.android.data.api.dto;

import java.util.Set;

public class GroupDTO {
    public AccountDTO account;
    public Branding branding;
    /**
     * Shared by reference with the builder it came from, so changing that set after build also
     * changes this group.
     */
    public Set<String> components;
    public String friendlyName;
    public String hash;
    public int id;

    /**
     * Count of members in the group
     */
    public int members;

    public AccountDTO getAccount() {
        return account;
    }

    public Branding getBranding() {
        return branding;
    }

    public Set<String> getComponents() {
        return components;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getHash() {
        return hash;
    }

    public int getId() {
        return this.id;
    }

    public int getMembers() {
        return members;
    }

    public GroupDTO() {
    }

    private GroupDTO(Builder builder) {
        id = builder.id;
        friendlyName = builder.friendlyName;
        hash = builder.hash;
        account = builder.account;
        branding = builder.branding;
        components = builder.components;
    }

    public static class Branding {
        public String headerColor;
        public String textColor;
        public boolean logo;

        /**
         * There is no no-argument constructor, so code that creates a Branding must supply all
         * three values.
         */
        public Branding(String headerColor, String textColor, boolean logo) {
            this.headerColor = headerColor;
            this.textColor = textColor;
            this.logo = logo;
        }

        public String getHeaderColor() {
            return headerColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public boolean isLogo() {
            return logo;
        }
    }

    /**
     * Builder to build {@link GroupDTO}.
     */
    public static final class Builder {
        public AccountDTO account;
        public Branding branding;
        public Set<String> components;
        public String friendlyName;
        public String hash;
        /**
         * This is a primitive int, so a Builder that never calls id() produces a group with id 0.
         */
        public int id;

        public Builder() {
        }

        public Builder account(AccountDTO val) {
            account = val;
            return this;
        }

        public Builder branding(Branding val) {
            branding = val;
            return this;
        }

        public GroupDTO build() {
            return new GroupDTO(this);
        }

        public Builder components(Set<String> val) {
            components = val;
            return this;
        }

        public Builder friendlyName(String val) {
            friendlyName = val;
            return this;
        }

        public Builder hash(String val) {
            hash = val;
            return this;
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        /**
         * members is not copied, so rebuilding a fetched group resets its member count to 0.
         */
        public Builder(GroupDTO copy) {
            id = copy.id;
            friendlyName = copy.friendlyName;
            hash = copy.hash;
            account = copy.account;
            branding = copy.branding;
            components = copy.components;
        }
    }
}
