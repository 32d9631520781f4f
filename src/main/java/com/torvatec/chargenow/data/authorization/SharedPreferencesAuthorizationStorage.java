/*
 * Persists one AuthorizationState as a Gson JSON string under a single preferences key. Load, save
 * and clear all act on that same entry, and each save replaces the previous state.
 */
package com.torvatec.chargenow.data.authorization;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the DCS authorization state as JSON under one key of a SharedPreferences.
 */
public final class SharedPreferencesAuthorizationStorage implements AuthorizationStorage {

    private static final String AUTHORIZATION_STATE = "AUTHORIZATION_STATE";

    @NotNull
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SharedPreferencesAuthorizationStorage(@NotNull SharedPreferences sharedPreferences) {
        // Throws a NullPointerException at once when Java code passes null, before the field is
        // assigned.
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    @Override
    @Nullable
    public AuthorizationState load() {
        String json = this.preferences.getString(AUTHORIZATION_STATE, null);
        // Returns null when nothing was saved or after clear. Gson throws if the stored string is
        // not valid JSON.
        return json == null ? null : this.gson.fromJson(json, AuthorizationState.class);
    }

    @Override
    public void save(@NotNull AuthorizationState state) {
        // apply writes to disk asynchronously, but a following load in the same process already
        // sees the new value.
        this.preferences.edit().putString(AUTHORIZATION_STATE, this.gson.toJson(state)).apply();
    }

    @Override
    public void clear() {
        this.preferences.edit().remove(AUTHORIZATION_STATE).apply();
    }
}
