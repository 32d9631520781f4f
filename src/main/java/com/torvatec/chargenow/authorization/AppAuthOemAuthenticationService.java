/*
 * Runs the OEM sign-in on AppAuth and keeps one AuthState in memory that mirrors the JSON copy in
 * the given SharedPreferences. The constructor loads that state. The two login actions move it
 * forward: the browser request first, then the code exchange when the redirect comes back. Each
 * completed step writes the state back. Access tokens are read through the same state, and logout
 * replaces it and deletes the stored copy.
 */
package com.torvatec.chargenow.authorization;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.NoClientAuthentication;
import net.openid.appauth.ResponseTypeValues;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

import java.util.List;
import java.util.Map;

import rx.Single;
import rx.SingleEmitter;

/**
 * The OEM sign-in through OpenID Connect (AppAuth): the browser sign-in, whose result comes back
 * to the given activity (LoginActivity), the code exchange, and fresh access tokens from the
 * AuthState, which is kept as JSON under one key of a SharedPreferences.
 */
public final class AppAuthOemAuthenticationService implements OemAuthenticationService {

    /**
     * The one preferences key that holds the whole serialized AuthState; load, save and the logout
     * action all use it.
     */
    private static final String AUTH_STATE = "AUTH_STATE";

    @NotNull
    private final SharedPreferences preferences;
    @NotNull
    private final AuthorizationService authorizationService;
    @NotNull
    private final AuthorizationServiceConfiguration configuration;
    @NotNull
    private final ClientAuthentication clientAuthentication;
    @NotNull
    private final String clientId;
    @NotNull
    private final String redirectUrl;
    @NotNull
    private final List<String> scopes;
    @NotNull
    private final Map<String, String> additionalParameters;
    @NotNull
    private final String subscriptionKey;
    @NotNull
    private final Class<? extends Activity> completionActivity;
    /**
     * Not final because the logout action swaps in a fresh, unauthorized state; the other methods
     * read and update whichever instance is current at that moment.
     */
    @NotNull
    private AuthState authState;

    public AppAuthOemAuthenticationService(@NotNull Context context, @NotNull SharedPreferences preferences,
                                           @NotNull String authorizationEndpoint, @NotNull String tokenEndpoint,
                                           @NotNull String clientId, @NotNull String clientSecret, @NotNull String redirectUrl,
                                           @NotNull List<String> scopes, @NotNull Map<String, String> additionalParameters,
                                           @NotNull String subscriptionKey, @NotNull Class<? extends Activity> completionActivity) {
        this.preferences = preferences;
        this.authorizationService = new AuthorizationService(context);
        // Parsed once and shared by the authorization request, the token exchange and the empty
        // states made by load and logout.
        this.configuration = new AuthorizationServiceConfiguration(Uri.parse(authorizationEndpoint), Uri.parse(tokenEndpoint));
        // A public client sends no secret.
        this.clientAuthentication = clientSecret.isEmpty() ? NoClientAuthentication.INSTANCE : new ClientSecretBasic(clientSecret);
        this.clientId = clientId;
        this.redirectUrl = redirectUrl;
        this.scopes = scopes;
        this.additionalParameters = additionalParameters;
        this.subscriptionKey = subscriptionKey;
        this.completionActivity = completionActivity;
        this.authState = load();
    }

    private AuthState load() {
        // The null default means a first start with nothing stored falls through to a new,
        // unauthorized state.
        String json = this.preferences.getString(AUTH_STATE, null);
        if (json != null) {
            try {
                return AuthState.jsonDeserialize(json);
            } catch (JSONException unreadable) {
                // a state that can't be read counts as signed out
            }
        }
        // A state built only from the configuration holds no tokens, so isAuthorized reports false
        // for it.
        return new AuthState(this.configuration);
    }

    private void save() {
        // apply writes in the background and returns at once, so the stored copy can briefly lag
        // the in-memory state.
        this.preferences.edit().putString(AUTH_STATE, this.authState.jsonSerializeString()).apply();
    }

    @Override
    @NotNull
    public Single<Boolean> checkLoggedIn() {
        // fromCallable reads the state when the Single is subscribed, not when this method is
        // called.
        return Single.fromCallable(() -> this.authState.isAuthorized());
    }

    @Override
    @NotNull
    public AuthAction loginFromActivity(@NotNull Activity activity) {
        // Nothing runs until the returned action is invoked; the request is built at that moment
        // from the fields.
        return () -> {
            AuthorizationRequest request = new AuthorizationRequest.Builder(this.configuration, this.clientId,
                    ResponseTypeValues.CODE, Uri.parse(this.redirectUrl))
                    .setScopes(this.scopes)
                    .setAdditionalParameters(this.additionalParameters)
                    .build();
            // The completion intent targets the activity class given to the constructor; AppAuth
            // starts it once the browser step ends, and loginFromIntent then reads the result from
            // its intent.
            Intent completion = new Intent(activity, this.completionActivity);
            // Mutable so that AppAuth can add the response or error extras to the intent before it
            // is delivered.
            this.authorizationService.performAuthorizationRequest(request,
                    PendingIntent.getActivity(activity, 0, completion, PendingIntent.FLAG_MUTABLE));
        };
    }

    @Override
    @NotNull
    public AuthAction loginFromIntent(@NotNull Intent intent, @Nullable SingleEmitter<Boolean> resultEmitter, @NotNull Context context) {
        return () -> {
            AuthorizationResponse response = AuthorizationResponse.fromIntent(intent);
            AuthorizationException error = AuthorizationException.fromIntent(intent);
            // The browser outcome is recorded first, so a cancelled or failed sign-in leaves its
            // error in the saved state.
            this.authState.update(response, error);
            // A null response means the browser step produced no code; the caller gets false and
            // no token request is made.
            if (response == null) {
                save();
                if (resultEmitter != null) {
                    resultEmitter.onSuccess(Boolean.FALSE);
                }
                return;
            }
            this.authorizationService.performTokenRequest(response.createTokenExchangeRequest(), this.clientAuthentication,
                    (tokenResponse, exception) -> {
                        this.authState.update(tokenResponse, exception);
                        save();
                        if (resultEmitter != null) {
                            // True only when a token response arrived; an exchange error leaves it
                            // null, so the caller gets false after the error has been stored.
                            resultEmitter.onSuccess(tokenResponse != null);
                        }
                    });
        };
    }

    @Override
    @NotNull
    public AuthAction getLogoutAction() {
        return () -> {
            // Clears only the local state; no request is sent to the sign-in server.
            this.authState = new AuthState(this.configuration);
            this.preferences.edit().remove(AUTH_STATE).apply();
        };
    }

    @Override
    @NotNull
    public Single<String> getOemAccessToken() {
        // performActionWithFreshTokens returns the current access token, and refreshes it first
        // through the token endpoint when it has expired.
        return Single.fromEmitter(emitter -> this.authState.performActionWithFreshTokens(this.authorizationService,
                this.clientAuthentication, (accessToken, idToken, exception) -> {
                    // The Single fails both on an exception and on a null token; the
                    // IllegalStateException covers a null token that arrives without an exception.
                    if (exception != null || accessToken == null) {
                        emitter.onError(exception != null ? exception : new IllegalStateException("Not signed in."));
                    } else {
                        // Saved on success because a refresh may have replaced the tokens held by
                        // the state.
                        save();
                        emitter.onSuccess(accessToken);
                    }
                }));
    }

    @Override
    @NotNull
    public String getOemSubscriptionKey() {
        return this.subscriptionKey;
    }
}
