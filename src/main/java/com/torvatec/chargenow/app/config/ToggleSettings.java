/*
 * Reads and writes on/off flags for navigation, sound, vibration, Bluetooth, location and alerts
 * through paired getters and setters, plus separate resetSettings and clearAlerts operations.
 */
package com.torvatec.chargenow.app.config;

public interface ToggleSettings {

    boolean isNavigationEnabled();

    void setSoundEnabled(boolean enabled);

    boolean isSoundEnabled();

    void setNavigationEnabled(boolean navigationEnabled);

    boolean isVibrationEnabled();
    void setBluetoothEnabled(boolean bluetoothEnabled);

    /**
     * Read-only, unlike isBluetoothEnabled, which has a setter.
     */
    boolean isBluetoothConnected();

    boolean isAlertEnabled();

    boolean isLocationEnabled();

    void setLocationEnabled(boolean locationEnabled);

    boolean isBluetoothEnabled();

    void resetSettings();

    void setVibrationEnabled(boolean vibrationEnabled);

    void clearAlerts();

    void setAlertEnabled(boolean enabled);
}
