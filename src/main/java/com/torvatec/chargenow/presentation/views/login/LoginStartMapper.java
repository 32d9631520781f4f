/*
 * Ignores the intent and activity it receives and returns the shared LoginInProgressState
 * singleton, so every login request is announced by the same state object.
 */
package com.torvatec.chargenow.presentation.views.login;

import android.app.Activity;
import android.content.Intent;

import kotlin.Pair;

import rx.functions.Func1;

final class LoginStartMapper<T, R> implements Func1<Pair<? extends Intent, ? extends Activity>, LoginState.LoginInProgressState> {
    public static final LoginStartMapper INSTANCE = new LoginStartMapper<>();

    @Override
    public final LoginState.LoginInProgressState call(Pair<? extends Intent, ? extends Activity> pair) {
        return LoginState.LoginInProgressState.INSTANCE;
    }
}
