/*
 * Maps the final Boolean of a login attempt to LoginSuccessState when true and IdleState when
 * false; a null Boolean fails the not-null check instead.
 */
package com.torvatec.chargenow.presentation.views.login;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class LoginResultMapper<T, R> implements Func1<Boolean, LoginState> {
    public static final LoginResultMapper INSTANCE = new LoginResultMapper<>();

    @Override
    public final LoginState call(Boolean success) {
        Intrinsics.checkNotNullExpressionValue(success, "success");
        return success.booleanValue() ? LoginState.LoginSuccessState.INSTANCE : LoginState.IdleState.INSTANCE;
    }
}
