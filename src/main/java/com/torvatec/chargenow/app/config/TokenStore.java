/*
 * Holds an auth token: saving needs a Context, reading is synchronous or through an RxJava 1
 * Single, and getAuthHeader builds a header from a given token.
 */
package com.torvatec.chargenow.app.config;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import rx.Single;

public interface TokenStore {

    void saveToken(@NotNull Context context,
            @NotNull String token);

    @NotNull
    String getToken();

    @NotNull
    Single<String> observeToken();

    @NotNull
    public String getAuthHeader(@NotNull String token);
}
