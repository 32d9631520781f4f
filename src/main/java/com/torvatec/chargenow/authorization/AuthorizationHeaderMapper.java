/*
 * Turns an AuthorizationState into a header value of the form token type, a space, then access
 * token; for example, type Bearer and token abc give "Bearer abc".
 */
package com.torvatec.chargenow.authorization;

import com.torvatec.chargenow.data.authorization.AuthorizationState;

import rx.functions.Func1;

final class AuthorizationHeaderMapper<T, R> implements Func1<AuthorizationState, String> {
    public static final AuthorizationHeaderMapper INSTANCE = new AuthorizationHeaderMapper();

    @Override
    public final String call(AuthorizationState state) {
        return String.format("%s %s", state.getTokenType(), state.getAccessToken());
    }
}
