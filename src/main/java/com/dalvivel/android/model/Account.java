/*
 * Holds an organisation in Realm: the id, display name, logo reference and two colours packed as
 * ints. The AccountDTO constructor copies the id and name, stores the logo hash only when the DTO
 * says a logo exists, and parses the branding colours. Public getters and setters go through the
 * realmGet$/realmSet$ pairs, so a subclass that overrides those pairs sees every read and write.
 * Builder makes an Account that carries only an id.
 */
package com.dalvivel.android.model;

import android.graphics.Color;

import com.dalvivel.android.data.api.dto.AccountDTO;

import org.parceler.Parcel;

import io.realm.RealmObject;

/**
 * An account (organisation) with its branding. Stored by Realm (id is the primary key).
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = j.c.i0.class, analyze = Account.class)
public class Account extends RealmObject {

    private int id;
    private String friendlyName;
    private String logoUrl;
    /**
     * Packed ARGB as returned by Color.parseColor, e.g. "#336699" gives 0xFF336699; 0 means no
     * colour was set.
     */
    private int backgroundColor;
    private int textColor;

    /**
     * Realm and Parceler's BEAN serialisation create instances through this public no-argument
     * constructor.
     */
    public Account() {
    }

    /**
     * The logo URL is the account's hash when it has a logo; colours are parsed from the branding
     * ("#rrggbb"), 0 when absent.
     */
    public Account(AccountDTO dto) {
        realmSet$id(dto.getId());
        realmSet$friendlyName(dto.getFriendlyName());
        realmSet$logoUrl(dto.isHasLogo() ? dto.getHash() : null);
        AccountDTO.Branding branding = dto.getBranding();
        // With no branding both colours keep their default of 0, the same value parseColor gives
        // for a missing string.
        if (branding != null) {
            realmSet$backgroundColor(parseColor(branding.getBackgroundColor()));
            realmSet$textColor(parseColor(branding.getTextColor()));
        }
    }

    /**
     * null or "" gives 0. Any other string goes to Color.parseColor, which throws
     * IllegalArgumentException for a format it does not recognise.
     */
    static int parseColor(String color) {
        return color == null || color.isEmpty() ? 0 : Color.parseColor(color);
    }

    /**
     * Accessors call realmGet$/realmSet$ instead of touching the fields, so an override of those
     * methods is never bypassed.
     */
    public int getId() { return realmGet$id(); }
    public void setId(int id) { realmSet$id(id); }
    public String getFriendlyName() { return realmGet$friendlyName(); }
    public void setFriendlyName(String friendlyName) { realmSet$friendlyName(friendlyName); }
    public String getLogoUrl() { return realmGet$logoUrl(); }
    public void setLogoUrl(String logoUrl) { realmSet$logoUrl(logoUrl); }
    public int getBackgroundColor() { return realmGet$backgroundColor(); }
    public void setBackgroundColor(int backgroundColor) { realmSet$backgroundColor(backgroundColor); }
    public int getTextColor() { return realmGet$textColor(); }
    public void setTextColor(int textColor) { realmSet$textColor(textColor); }

    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { id = value; }
    public String realmGet$friendlyName() { return friendlyName; }
    public void realmSet$friendlyName(String value) { friendlyName = value; }
    public String realmGet$logoUrl() { return logoUrl; }
    public void realmSet$logoUrl(String value) { logoUrl = value; }
    public int realmGet$backgroundColor() { return backgroundColor; }
    public void realmSet$backgroundColor(int value) { backgroundColor = value; }
    public int realmGet$textColor() { return textColor; }
    public void realmSet$textColor(int value) { textColor = value; }

    public static final class Builder {
        private int id;

        public Builder id(int val) {
            id = val;
            return this;
        }

        /**
         * Only the id is set; the name and logo stay null and both colours stay 0.
         */
        public Account build() {
            Account account = new Account();
            account.realmSet$id(id);
            return account;
        }
    }
}
