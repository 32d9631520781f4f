/*
 * Declares the login and logout contract for the account layer. login starts sign-in from an
 * Activity and may throw AppNotFoundException, handleActivityResult reports the sign-in outcome as
 * a Single, and observeAuthenticated streams login state.
 */
package com.torvatec.chargenow.account2;

import android.app.Activity;
import android.content.Intent;

import com.torvatec.chargenow.data.error.AppNotFoundException;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Single;

public interface AuthenticationFacade {

    void login(@NotNull Activity activity) throws AppNotFoundException;

    @NotNull
    Observable<Boolean> observeAuthenticated();

    @NotNull
    Single<Boolean> handleActivityResult(@NotNull Intent intent, @NotNull Activity activity);

    @NotNull
    Single<Unit> logout();

}
