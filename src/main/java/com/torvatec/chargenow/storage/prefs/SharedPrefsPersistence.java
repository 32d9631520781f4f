package com.torvatec.chargenow.storage.prefs;

/** The stored feature flags and the alert counter behind the app's toggle settings. */
public interface SharedPrefsPersistence {
    boolean isAlertEnabled();

    void setAlertEnabled(boolean value);

    boolean isLocationEnabled();

    void setLocationEnabled(boolean value);

    boolean isNavigationEnabled();

    void setNavigationEnabled(boolean value);

    boolean isSoundEnabled();

    void setSoundEnabled(boolean value);

    boolean isBluetoothEnabled();

    void setBluetoothEnabled(boolean value);

    boolean isBluetoothConnected();

    void setVibrationEnabled(boolean value);

    int getAlertCount();

    void setAlertCount(int value);

    /** Puts every flag and the counter back to its first-start value. */
    void resetSettings();
}
