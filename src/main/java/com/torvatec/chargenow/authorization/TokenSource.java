/*
 * Exposes OEM and DCS credentials as Singles, either separately or combined, together with
 * immutable holder classes for the results. Classes nested in an interface are implicitly public
 * static, so they are created as new TokenSource.AllTokens(...) without an outer instance.
 */
package com.torvatec.chargenow.authorization;

import org.jetbrains.annotations.NotNull;

import rx.Single;

public interface TokenSource {

    @NotNull
    Single<OemTokens> getOemTokens();

    @NotNull
    Single<DcsTokens> getDcsTokens();

    @NotNull
    Single<AllTokens> getAllTokens();


    /**
     * Built by OemDcsTokenSource.getAllTokens once both tokens are available.
     */
    public final class AllTokens {
        @NotNull
        private final String oemAuthToken;
        @NotNull
        private final String oemSubscriptionKey;
        @NotNull
        private final String dcsAuthToken;
        @NotNull
        public final String getDcsAuthToken() {
            return this.dcsAuthToken;
        }

        @NotNull
        public final String getOemAuthToken() {
            return this.oemAuthToken;
        }

        @NotNull
        public final String getOemSubscriptionKey() {
            return this.oemSubscriptionKey;
        }

        /**
         * All four arguments are Strings, so only their position tells the OEM token, OEM key, DCS
         * token and DCS key apart.
         */
        public AllTokens(@NotNull String oemAuthenticationToken, @NotNull String oemSubscriptionKey, @NotNull String dcsAuthorizationToken, @NotNull String dcsSubscriptionKey) {
            this.oemAuthToken = oemAuthenticationToken;
            this.oemSubscriptionKey = oemSubscriptionKey;
            this.dcsAuthToken = dcsAuthorizationToken;
        }
    }

    /**
     * Built by DcsTokenMapper from a DCS access token and the DCS subscription key.
     */
    public final class DcsTokens {
        @NotNull
        private final String dcsAuthToken;
        @NotNull
        private final String dcsSubscriptionKey;
        @NotNull
        public final String getDcsAuthToken() { return this.dcsAuthToken; }

        @NotNull
        public final String getDcsSubscriptionKey() {
            return this.dcsSubscriptionKey;
        }

        public DcsTokens(@NotNull String dcsAuthorizationToken, @NotNull String dcsSubscriptionKey) {
            this.dcsAuthToken = dcsAuthorizationToken;
            this.dcsSubscriptionKey = dcsSubscriptionKey;
        }
    }

    /**
     * Built by OemTokenMapper from an OEM access token and the OEM subscription key.
     */
    public final class OemTokens {
        @NotNull
        private final String oemAuthToken;
        @NotNull
        public final String getOemAuthToken() {
            return this.oemAuthToken;
        }

        public OemTokens(@NotNull String oemAuthenticationToken, @NotNull String oemSubscriptionKey) {
            this.oemAuthToken = oemAuthenticationToken;
        }
    }
}
