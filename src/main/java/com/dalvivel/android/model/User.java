/*
 * Holds a user's profile as a Realm object that Parceler passes through its getters and setters,
 * with q1 as the implementation for managed instances. It is filled from a UserDTO, or through
 * Builder with nothing but an id. Each public getter and setter calls a realmGet$/realmSet$ pair,
 * which q1 overrides to reach the stored row, so equals and hashCode behave the same for managed
 * and plain users.
 */
package com.dalvivel.android.model;

import com.dalvivel.android.data.api.dto.UserDTO;

import org.parceler.Parcel;

import io.realm.RealmObject;

/**
 * A user. Stored by Realm (id is the primary key); two users are equal when their ids are.
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = j.c.q1.class, analyze = User.class)
public class User extends RealmObject {

    private int id;
    private String name;
    private String email;
    private String username;
    private String jobTitle;
    private String organisation;
    private String telephone;
    /**
     * Whether the user has a logo, copied from UserDTO.hasLogo.
     */
    private boolean logo;

    public User() {
    }

    public User(UserDTO dto) {
        realmSet$id(dto.getId());
        realmSet$name(dto.getName());
        realmSet$email(dto.getEmail());
        realmSet$username(dto.getUsername());
        realmSet$jobTitle(dto.getJobTitle());
        realmSet$organisation(dto.getOrganisation());
        realmSet$telephone(dto.getTelephone());
        realmSet$logo(dto.hasLogo());
    }

    public int getId() { return realmGet$id(); }
    public void setId(int id) { realmSet$id(id); }
    public String getName() { return realmGet$name(); }
    public void setName(String name) { realmSet$name(name); }
    public String getEmail() { return realmGet$email(); }
    public void setEmail(String email) { realmSet$email(email); }
    public String getUsername() { return realmGet$username(); }
    public void setUsername(String username) { realmSet$username(username); }
    public String getJobTitle() { return realmGet$jobTitle(); }
    public void setJobTitle(String jobTitle) { realmSet$jobTitle(jobTitle); }
    public String getOrganisation() { return realmGet$organisation(); }
    public void setOrganisation(String organisation) { realmSet$organisation(organisation); }
    public String getTelephone() { return realmGet$telephone(); }
    public void setTelephone(String telephone) { realmSet$telephone(telephone); }
    public boolean isLogo() { return realmGet$logo(); }
    public void setLogo(boolean logo) { realmSet$logo(logo); }

    @Override
    public boolean equals(Object o) {
        // Compares only ids through getId, so a q1 proxy and a plain User with the same id are
        // equal, as are two users never given an id, both at 0; names, emails and other fields
        // play no part.
        return o instanceof User && ((User) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which matches equals: equal users always share a hash.
        return getId();
    }

    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public String realmGet$name() { return name; }
    public void realmSet$name(String value) { name = value; }
    public String realmGet$email() { return email; }
    public void realmSet$email(String value) { email = value; }
    public String realmGet$username() { return username; }
    public void realmSet$username(String value) { username = value; }
    public String realmGet$jobTitle() { return jobTitle; }
    public void realmSet$jobTitle(String value) { jobTitle = value; }
    public String realmGet$organisation() { return organisation; }
    public void realmSet$organisation(String value) { organisation = value; }
    public String realmGet$telephone() { return telephone; }
    public void realmSet$telephone(String value) { telephone = value; }
    public boolean realmGet$logo() { return logo; }
    public void realmSet$logo(boolean value) { logo = value; }

    /**
     * Makes a user carrying only an id, with every other field null or false, enough for
     * comparisons through equals.
     */
    public static final class Builder {
        private int id;

        public Builder id(int val) {
            id = val;
            return this;
        }

        public User build() {
            User user = new User();
            user.realmSet$id(id);
            return user;
        }
    }
}
