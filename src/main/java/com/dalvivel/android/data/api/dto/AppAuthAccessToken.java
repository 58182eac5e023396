package com.dalvivel.android.data.api.dto;

/**
 * Access token issued to a registered application; sent as "Bearer accessToken" on every call.
 */
public class AppAuthAccessToken {
    public String tokenType;
    public String accessToken;

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
