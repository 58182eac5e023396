/*
 * Holds a user's profile (identity, contact details, organisation, a logo flag and an optional
 * nested UserDTO) as public fields with getters. Builder sets every field except telephone through
 * chained setters, and build() copies them into a new UserDTO.
 */
package com.dalvivel.android.data.api.dto;

public class UserDTO {
    public String email;
    public String jobTitle;
    public String name;
    public String organisation;
    public String telephone;
    public String username;
    /**
     * Another UserDTO, so the type can nest; it stays null unless set.
     */
    public UserDTO user;
    /**
     * logo and id are primitives, so when unset they read as false and 0, and an id of 0 cannot be
     * told apart from one that was never set.
     */
    public boolean logo;
    public int id;

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getName() {
        return name;
    }

    public String getOrganisation() {
        return organisation;
    }

    public String getTelephone() {
        return telephone;
    }

    public UserDTO getUser() {
        return user;
    }

    public String getUsername() {
        return username;
    }

    public boolean hasLogo() {
        return logo;
    }

    /**
     * Has no telephone field, so a UserDTO made by build() has telephone null until it is assigned
     * directly.
     */
    public static final class Builder {
        public String email;
        public String jobTitle;
        public String name;
        public String organisation;
        public String username;
        public UserDTO user;
        public boolean logo;
        public int id;

        public Builder() {
        }

        public Builder username(String val) {
            username = val;
            return this;
        }

        public Builder user(UserDTO val) {
            user = val;
            return this;
        }

        /**
         * Like the other setters, stores one value and returns this for chaining.
         */
        public Builder logo(boolean val) {
            logo = val;
            return this;
        }

        public Builder jobTitle(String val) {
            jobTitle = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder organisation(String val) {
            organisation = val;
            return this;
        }

        /**
         * Each call returns a new UserDTO with the builder's current values; the nested user is
         * passed by reference, so it is shared with the builder and with any other DTO built from
         * it.
         */
        public UserDTO build() {
            UserDTO userDTO = new UserDTO();
            userDTO.email = this.email;
            userDTO.id = this.id;
            userDTO.organisation = this.organisation;
            userDTO.user = this.user;
            userDTO.username = this.username;
            userDTO.logo = this.logo;
            userDTO.jobTitle = this.jobTitle;
            userDTO.name = this.name;
            return userDTO;
        }
    }
}
