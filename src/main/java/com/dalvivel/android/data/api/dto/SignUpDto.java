/*
 * Holds the details of a new sign-up (account, organisation and app options) as twelve public
 * fields, each with a getter. The constructor is private, so outside code can only get an instance
 * from Builder.build(), which copies the builder's current values field by field. A Builder can
 * start empty or from an existing SignUpDto, so a caller can change a few values and build a
 * second object without touching the first. No value is checked: unset strings stay null and unset
 * flags stay false.
 */
package com.dalvivel.android.data.api.dto;

public class SignUpDto {
    public String locale;
    public String email;
    public String name;
    public String organisationFriendlyName;
    public String organisationName;
    public String packageName;
    public String password;
    public String timezone;
    public String username;
    public boolean brandedMobileApp;
    public boolean subscribeToNews;
    public boolean useOwnDomain;

    /**
     * Copies each builder field at the moment of the call, so setter calls made on the same
     * builder afterwards do not change an object that was already built.
     */
    private SignUpDto(Builder builder) {
        locale = builder.locale;
        useOwnDomain = builder.useOwnDomain;
        subscribeToNews = builder.subscribeToNews;
        packageName = builder.packageName;
        brandedMobileApp = builder.brandedMobileApp;
        name = builder.name;
        organisationFriendlyName = builder.organisationFriendlyName;
        organisationName = builder.organisationName;
        password = builder.password;
        timezone = builder.timezone;
        username = builder.username;
        email = builder.email;
    }

    public String getEmail() {
        return email;
    }

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public String getOrganisationFriendlyName() {
        return organisationFriendlyName;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPassword() {
        return password;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUsername() { return username; }

    public boolean isBrandedMobileApp() {
        return brandedMobileApp;
    }

    public boolean isSubscribeToNews() {
        return subscribeToNews;
    }

    public boolean isUseOwnDomain() {
        return useOwnDomain;
    }

    /**
     * Its public fields mirror SignUpDto's and can be assigned directly or through the chained
     * setters below; build() reads whatever they hold at that moment.
     */
    public static final class Builder {
        public String locale;
        public String email;
        public String name;
        public String organisationFriendlyName;
        public String organisationName;
        public String packageName;
        public String password;
        public String timezone;
        public String username;
        public boolean brandedMobileApp;
        public boolean subscribeToNews;
        public boolean useOwnDomain;

        /**
         * Starts empty: every string is null and every flag false until set.
         */
        public Builder() {
        }

        /**
         * Seeds all twelve fields from copy through its getters, and a null copy throws
         * NullPointerException. Because build() creates a new object, new
         * Builder(dto).password("x").build() gives a second DTO while dto keeps its old password.
         */
        public Builder(SignUpDto copy) {
            this.name = copy.getName();
            this.username = copy.getUsername();
            this.email = copy.getEmail();
            this.password = copy.getPassword();
            this.timezone = copy.getTimezone();
            this.organisationFriendlyName = copy.getOrganisationFriendlyName();
            this.organisationName = copy.getOrganisationName();
            this.packageName = copy.getPackageName();
            this.locale = copy.getLocale();
            this.useOwnDomain = copy.isUseOwnDomain();
            this.brandedMobileApp = copy.isBrandedMobileApp();
            this.subscribeToNews = copy.isSubscribeToNews();
        }

        /**
         * Each setter overwrites one field and returns this so calls can chain; setting the same
         * field twice keeps the last value, and null is stored as given.
         */
        public Builder locale(String val) {
            locale = val;
            return this;
        }

        public Builder useOwnDomain(boolean val) {
            useOwnDomain = val;
            return this;
        }

        public Builder subscribeToNews(boolean val) {
            subscribeToNews = val;
            return this;
        }

        public Builder packageName(String val) {
            packageName = val;
            return this;
        }

        public Builder brandedMobileApp(boolean val) {
            brandedMobileApp = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder organisationFriendlyName(String val) {
            organisationFriendlyName = val;
            return this;
        }

        public Builder organisationName(String val) {
            organisationName = val;
            return this;
        }

        public Builder password(String val) {
            password = val;
            return this;
        }

        public Builder timezone(String val) {
            timezone = val;
            return this;
        }

        public Builder username(String val) {
            username = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        /**
         * Can be called more than once; each call returns a separate SignUpDto holding the
         * builder's values at that time.
         */
        public SignUpDto build() {
            return new SignUpDto(this);
        }
    }
}
