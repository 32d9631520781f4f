/*
 * Holds one access token with its type and expiry, built either by Gson from a token answer or
 * directly through the constructor.
 */
package com.torvatec.chargenow.data.authorization;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/** Gson model of a client-credentials token answer; expires_on is in epoch seconds. */
public final class AuthorizationState {
    @SerializedName("access_token")
    private final String accessToken;
    @SerializedName("token_type")
    private final String tokenType;
    @SerializedName("expires_on")
    private final long expiresOn;

    public AuthorizationState(@NotNull String accessToken, @NotNull String tokenType, long expiresOn) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresOn = expiresOn;
    }

    @NotNull
    public String getAccessToken() {
        return accessToken;
    }

    @NotNull
    public String getTokenType() {
        return tokenType;
    }

    /**
     * Returns 0 when Gson found no expires_on key, since a primitive long field defaults to 0.
     */
    public long getExpiresOn() {
        return expiresOn;
    }
}
