/*
 * Describes this app installation for the server: name, description, device details, bundle id,
 * push device token and client credentials. Code fills the Builder's public fields through chained
 * setters, then build() copies them into a new ApplicationDTO and adds the fixed platform value.
 * The builder shortens the name to fit a length limit.
 */
package com.dalvivel.android.data.api.dto;

public class ApplicationDTO {

    public static class Builder {

        /**
         * Suggested values for setDeviceType; the setter takes any string and does not check it
         * against these.
         */
        public static final String DEVICE_TYPE_OTHER = "Other";
        public static final String DEVICE_TYPE_PHONE = "Phone";
        public static final String DEVICE_TYPE_TABLET = "Tablet";
        public static final String DEVICE_TYPE_WATCH = "Watch";

        public String name;
        public String description;
        public String appVersion;
        public String deviceModel;
        public String deviceOs;
        public String bundleId;
        public String deviceToken;
        public String clientId;
        public String clientSecret;
        public String deviceType;

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setBundleId(String bundleId) {
            this.bundleId = bundleId;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder setDeviceOs(String deviceOs) {
            this.deviceOs = deviceOs;
            return this;
        }

        public Builder setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * Keeps at most the first 50 characters: a 60-character name is stored as its first 50, a
         * 50-character name unchanged. A null name throws NullPointerException at length().
         */
        public Builder setName(String name) {

            if (name.length() > 50) {
                this.name = name.substring(0, 50);
            } else {
                this.name = name;
            }

            return this;
        }

        /**
         * Creates a fresh object on each call, so one builder can produce several independent
         * instances. Strings are copied by reference, and unset fields stay null.
         */
        public ApplicationDTO build() {

            ApplicationDTO applicationDTO = new ApplicationDTO();
            applicationDTO.name = name;
            applicationDTO.description = description;
            // Platform is fixed here; the builder has no field or setter for it.
            applicationDTO.platform = "ANDROID";
            applicationDTO.deviceType = deviceType;
            applicationDTO.deviceModel = deviceModel;
            applicationDTO.appVersion = appVersion;
            applicationDTO.deviceOs = deviceOs;
            applicationDTO.bundleId = bundleId;
            applicationDTO.deviceToken = deviceToken;
            applicationDTO.clientId = clientId;
            applicationDTO.clientSecret = clientSecret;

            return applicationDTO;
        }

    }

    public String name;
    public String description;
    /**
     * Set only by Builder.build() or by direct assignment, since the class has no setter for it.
     */
    public String platform;
    public String deviceType;
    public String deviceModel;
    public String appVersion;
    public String deviceOs;
    public String bundleId;
    public String deviceToken;
    public String clientId;
    public String clientSecret;

    public String getAppVersion() {
        return appVersion;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }
}
