/*
 * Holds one file share token with primitive fields, so values that are never set stay at Java
 * defaults (false, 0 or null). It has read-only accessors, and the uploads flag is exposed through
 * canUpload() instead of a getter.
 */
package com.dalvivel.android.data.api.dto;

public class FileShareTokenDTO {

    public String tokenKey;

    public int id;

    public String email;

    public long dateCreated;

    public String password;

    public boolean expired;

    public boolean uploads;

    public boolean passwordEnabled;

    public long dateExpire;

    public boolean canUpload() {
        return uploads;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public long getDateExpire() {
        return dateExpire;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isPasswordEnabled() {
        return passwordEnabled;
    }

}
