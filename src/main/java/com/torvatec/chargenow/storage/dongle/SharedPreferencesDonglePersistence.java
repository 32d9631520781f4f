package com.torvatec.chargenow.storage.dongle;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the connected telemetry dongle in SharedPreferences: the serial the driver entered, shown
 * as the dongle's id, and the id its registration returned, which opens each telemetry session.
 */
public final class SharedPreferencesDonglePersistence implements DonglePersistence {

    private static final String SERIAL = "DONGLE_SERIAL";
    private static final String REGISTERED_ID = "DONGLE_REGISTERED_ID";

    @NotNull
    private final SharedPreferences preferences;

    public SharedPreferencesDonglePersistence(@NotNull SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    @Nullable
    public String getDongleId() {
        return preferences.getString(SERIAL, null);
    }

    @Override
    public void saveDongleId(@NotNull String dongleId) {
        preferences.edit().putString(REGISTERED_ID, dongleId).apply();
    }

    @Override
    public void saveBarcode(@NotNull String barcode) {
        preferences.edit().putString(SERIAL, barcode).apply();
    }

    @Override
    @Nullable
    public String getSession() {
        return preferences.getString(REGISTERED_ID, null);
    }

    @Override
    public void clear() {
        preferences.edit().remove(SERIAL).remove(REGISTERED_ID).apply();
    }
}
