/*
 * Implements ChargingPropertiesStore over one SharedPreferences by appending the EVSE id to a
 * fixed prefix. Each session's id and its start time share that suffix, so they are written,
 * removed and looked up together. Every write goes through apply, which updates memory at once and
 * writes to disk later.
 */
package com.torvatec.chargenow.storage.charging;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps each EVSE's remote charging session id and start time under keys of their own in one
 * SharedPreferences.
 */
public final class SharedPreferencesChargingPropertiesStore implements ChargingPropertiesStore {

    /**
     * Key is prefix plus EVSE id, e.g. EVSE id 42 stores its session under SESSION_ID_42 and its
     * start under SESSION_START_42.
     */
    private static final String SESSION_ID = "SESSION_ID_";
    private static final String SESSION_START = "SESSION_START_";

    @NotNull
    private final SharedPreferences preferences;

    public SharedPreferencesChargingPropertiesStore(@NotNull SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    @Override
    public void saveSession(@NotNull String evseId, @NotNull String sessionId, long timestamp) {
        // Both keys go in one edit, so a saved session always has its start time; saving again for
        // the same EVSE overwrites both.
        this.preferences.edit().putString(SESSION_ID + evseId, sessionId).putLong(SESSION_START + evseId, timestamp).apply();
    }

    @Override
    public void clearSession(@NotNull String evseId) {
        // Removing keys that are absent does nothing, so clearing an EVSE without a session is
        // harmless.
        this.preferences.edit().remove(SESSION_ID + evseId).remove(SESSION_START + evseId).apply();
    }

    @Override
    @Nullable
    public String getSessionId(@NotNull String evseId) {
        // Null when no session was saved for the EVSE or it has been cleared.
        return this.preferences.getString(SESSION_ID + evseId, null);
    }

    @Override
    public boolean hasSessionFor(@NotNull String evseId) {
        // Looks only at the id key; the start time is not consulted.
        return this.preferences.contains(SESSION_ID + evseId);
    }

    @Override
    public boolean hasActiveSession() {
        // Any key with the session id prefix counts, so a session at any EVSE makes this true and
        // an empty store gives false; each call scans every stored key.
        for (String key : this.preferences.getAll().keySet()) {
            if (key.startsWith(SESSION_ID)) {
                return true;
            }
        }
        return false;
    }
}
