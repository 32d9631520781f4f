/*
 * Wraps a given SharedPreferences in a SharedPreferencesAuthenticationMethod. The plain method and
 * the encrypted method build the same wrapper type; only the instance passed in differs between
 * them.
 */
package com.torvatec.chargenow.business.injection.factory;

import android.content.SharedPreferences;

import com.torvatec.chargenow.data.preferences.AuthenticationMethod;
import com.torvatec.chargenow.data.preferences.SharedPreferencesAuthenticationMethod;

import org.jetbrains.annotations.NotNull;

public final class PreferencesModule {

    @NotNull
    public AuthenticationMethod providePreferences(@NotNull SharedPreferences sharedPreferences) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        return new SharedPreferencesAuthenticationMethod(sharedPreferences);
    }

    @NotNull
    public AuthenticationMethod provideEncryptedPreferences(@NotNull SharedPreferences encryptedSharedPreferences) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(encryptedSharedPreferences, "encryptedSharedPreferences");
        // The method is identical to providePreferences except for the parameter name, so whether
        // the preferences are encrypted depends entirely on what the caller passes in.
        return new SharedPreferencesAuthenticationMethod(encryptedSharedPreferences);
    }
}
