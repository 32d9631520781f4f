/*
 * Supplies DCS access tokens as header strings. It reuses the held AuthorizationState while it has
 * more than a minute left; otherwise it requests a new one from the authorization API using the
 * client credentials grant. The state lives in memory and in AuthorizationStorage together: it is
 * loaded in the constructor, saved on each successful response, and cleared on expiry, on failure,
 * or by clearAuthorization. getAccessToken goes through checkAuthorizationState, which relies on
 * isCurrentStateValid and storeAuthorization.
 */
package com.torvatec.chargenow.authorization;

import com.torvatec.chargenow.data.error.ConfigurationException;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.data.authorization.AuthorizationState;
import com.torvatec.chargenow.data.authorization.AuthorizationStorage;
import com.torvatec.chargenow.data.authorization.IAuthorizationApi;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

import retrofit2.Response;

import rx.Single;
import rx.functions.Func1;

public final class DcsAuthorizationServiceImpl implements DcsAuthorizationService {
    @Nullable
    private AuthorizationState currentState;
    @NotNull
    private final IAuthorizationApi authorizationApi;
    @NotNull
    private final AuthorizationStorage authorizationStatePersistence;
    @NotNull
    private final SchedulerProvider schedulerProvider;
    @NotNull
    private final String clientId;
    @NotNull
    private final String clientSecret;
    @NotNull
    private final String publicSubscriptionKey;
    @NotNull
    private final String resourceUri;

    @Override
    @NotNull
    public Single<String> getAccessToken() {
        // Each emitted value is the "type token" string built by AuthorizationHeaderMapper from
        // the state.
        Single accessToken = this.checkAuthorizationState().map(AuthorizationHeaderMapper.INSTANCE);
        return accessToken;

    }


    @Override
    public void clearAuthorization() {
        this.authorizationStatePersistence.clear();
        this.currentState = null;

    }

    public DcsAuthorizationServiceImpl(@NotNull IAuthorizationApi authorizationApi, @NotNull AuthorizationStorage authorizationStatePersistence, @NotNull SchedulerProvider schedulerProvider, @NotNull String clientId, @NotNull String clientSecret, @NotNull String publicSubscriptionKey, @NotNull String resourceUri) {
        this.authorizationApi = authorizationApi;
        this.authorizationStatePersistence = authorizationStatePersistence;
        this.schedulerProvider = schedulerProvider;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.publicSubscriptionKey = publicSubscriptionKey;
        this.resourceUri = resourceUri;
        // Starts from whatever the storage returns, which may be null; a null state forces a token
        // request on first use.
        this.currentState = authorizationStatePersistence.load();
    }

    @Override
    @NotNull
    public String getSubscriptionKey() {
        return this.publicSubscriptionKey;
    }

    private final Single<AuthorizationState> checkAuthorizationState() {
        // Validity is checked when the Single is built, not when it is subscribed. The API request
        // itself runs on the IO scheduler once subscribed. A still-valid state is wrapped in a
        // successful Response, so both branches share the same mapping step.
        Single currentState = this.isCurrentStateValid()
                        ? Single.just(Response.success(this.currentState))
                        : RxJavaInterop.toV1Single(this.authorizationApi
                                .getAuthToken(this.clientId, this.clientSecret, "client_credentials", this.resourceUri))
                                .subscribeOn(this.schedulerProvider.getIoScheduler());
        Single authorizationState = currentState.map(new Func1<Response<AuthorizationState>, AuthorizationState>() {
            @Override
            public final AuthorizationState call(Response<AuthorizationState> response) {
                return storeAuthorization(response);
            }
        });
        return authorizationState;
    }

    private final boolean isCurrentStateValid() {
        long expiryMillis;
        AuthorizationState state = this.currentState;
        if (state == null) {
            return false;
        } else {
            // the token counts as expired one minute before its expiry time
            expiryMillis = (state.getExpiresOn() - (long) 60) * (long) 1000;
            DateTime now = DateTime.now();
            if (expiryMillis <= now.getMillis()) {
                // An expired state is dropped from memory and storage, so this call and later ones
                // fetch a new token.
                this.clearAuthorization();
                return false;
            } else {
                return true;
            }
        }
    }

    private final AuthorizationState storeAuthorization(Response<AuthorizationState> response) {
        // A null response, a non-2xx status, or an empty body all clear the state and throw.
        // Inside map, the throw reaches subscribers as an error on the Single.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            this.authorizationStatePersistence.clear();
            this.currentState = null;
            throw new ConfigurationException("DCS authorization failed.");
        } else {
            AuthorizationState state = response.body();
            // The new state is saved before it is cached, so storage and memory hold the same
            // token after success.
            this.authorizationStatePersistence.save(state);
            this.currentState = state;
            return state;
        }
    }
}
