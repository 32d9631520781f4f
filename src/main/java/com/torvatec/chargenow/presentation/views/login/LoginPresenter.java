/*
 * Declares the login screen's entry points: handing an authorization result back, ending the
 * session, and a stream of LoginState values to render.
 */
package com.torvatec.chargenow.presentation.views.login;

import android.app.Activity;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface LoginPresenter {
    void handleAuthResponse(@NotNull Intent intent, @NotNull Activity activity);

    void logout(@NotNull Activity activity);

    @NotNull
    Observable<LoginState> getStates();
}
