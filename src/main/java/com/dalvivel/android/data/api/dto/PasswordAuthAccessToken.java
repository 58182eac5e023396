package com.dalvivel.android.data.api.dto;

/**
 * Short-lived token from the password sign-in, only used to register this device as an
 * application.
 */
public class PasswordAuthAccessToken {
    public String tokenType;
    public String accessToken;

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
