/*
 * Implements the facade by delegating to OemAuthenticationService, and uses UserPreferences only
 * on logout to drop the stored contract. login and logout act as soon as they are called, while
 * handleActivityResult does nothing until its returned Single is subscribed.
 */
package com.torvatec.chargenow.account2;

import android.app.Activity;
import android.content.Intent;

import com.torvatec.chargenow.authorization.OemAuthenticationService;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.data.error.AppNotFoundException;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Single;

/**
 * Default implementation of the {@link AuthenticationFacade}.
 */
public final class AuthenticationFacadeImpl implements AuthenticationFacade {

    public AuthenticationFacadeImpl(@NotNull UserPreferences userPreferencesService,
                                    @NotNull OemAuthenticationService authenticationService,
                                    @NotNull SchedulerProvider schedulerProvider) {
        this.userPreferences = userPreferencesService;
        this.authenticationService = authenticationService;
    }

    @Override
    public void login(@NotNull Activity activity) throws AppNotFoundException {
        this.authenticationService.loginFromActivity(activity).execute();
    }

    @Override
    @NotNull
    public Observable<Boolean> observeAuthenticated() {
        return this.authenticationService.checkLoggedIn().toObservable();
    }

    @Override
    @NotNull
    public Single<Boolean> handleActivityResult(@NotNull Intent intent, @NotNull Activity activity) {
        // fromEmitter hands the emitter to loginFromIntent, so the Single succeeds or fails only
        // when the service signals it, and each new subscription runs the intent handling again.
        return Single.fromEmitter(emitter ->
            authenticationService.loginFromIntent(intent, emitter, activity).execute()
        );
    }

    @Override
    @NotNull
    public Single<Unit> logout() {
        // The contract is cleared before the logout action runs, and both happen when logout is
        // called, not on subscription; the returned Single only signals Unit.
        this.userPreferences.clearContract();
        this.authenticationService.getLogoutAction().execute();
        return Single.just(Unit.INSTANCE);
    }

    private final UserPreferences userPreferences;

    private final OemAuthenticationService authenticationService;
}
