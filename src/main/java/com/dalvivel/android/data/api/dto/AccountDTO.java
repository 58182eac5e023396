/*
 * Carries an account record to and from JSON through Gson, with a nested branding block. Code
 * builds one through the chained Builder, whose build() hands itself to the private constructor,
 * which copies every field. Gson fills the public fields directly instead, with the JSON key
 * "logo" landing in hasLogo.
 */
package com.dalvivel.android.data.api.dto;

import com.google.gson.annotations.SerializedName;

public class AccountDTO {
    /**
     * Colour settings for an account, all set at once through the constructor; the colour strings
     * are kept exactly as given, with no parsing or checks.
     */
    public static class Branding {
        public String backgroundColor;
        public String textColor;
        public boolean background;

        public Branding(String backgroundColor, String textColor, boolean background) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.background = background;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public boolean isBackground() {
            return background;
        }
    }

    public int id;
    public String friendlyName;
    public String hash;
    /**
     * Gson reads and writes this flag under the JSON key "logo", so the Java name hasLogo never
     * appears on the wire.
     */
    @SerializedName("logo")
    public boolean hasLogo;
    public Branding branding;

    public int getId() {
        return id;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public boolean isHasLogo() {
        return hasLogo;
    }

    public String getHash() {
        return hash;
    }

    /**
     * Private, so code outside this class gets an instance only through Builder.build(); fields
     * never set on the builder stay at 0, false or null.
     */
    private AccountDTO(Builder builder) {
        id = builder.id;
        friendlyName = builder.friendlyName;
        hasLogo = builder.hasLogo;
        hash = builder.hash;
        branding = builder.branding;
    }

    public Branding getBranding() {
        return branding;
    }

    /**
     * Every setter stores its value and returns the same builder, so calls chain; a later call to
     * the same setter overwrites the earlier value.
     */
    public static final class Builder {
        public int id;
        public String friendlyName;
        public boolean hasLogo;
        public String hash;
        public Branding branding;

        public Builder() {
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder friendlyName(String val) {
            friendlyName = val;
            return this;
        }

        public Builder hasLogo(boolean val) {
            hasLogo = val;
            return this;
        }

        public Builder hash(String val) {
            hash = val;
            return this;
        }

        public Builder branding(Branding branding) {
            this.branding = branding;
            return this;
        }

        public AccountDTO build() {
            return new AccountDTO(this);
        }

    }
}
