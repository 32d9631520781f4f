/*
 * Keeps feature toggles in SharedPrefsPersistence and, for several getters, combines the stored
 * value with a capability of the current brand's charger session. Every setter writes the raw
 * stored value, so a gated getter can return false right after its setter stored true. Vibration
 * is derived from an alert counter instead of a flag.
 */
package com.torvatec.chargenow.app.config;

import com.torvatec.chargenow.storage.prefs.SharedPrefsPersistence;

import org.jetbrains.annotations.NotNull;

/**
 * Feature toggles stored in the preferences, some of them additionally gated by the brand's capabilities.
 */

public final class NavigationSettings implements ToggleSettings {
    @NotNull
    private final SharedPrefsPersistence persistence;
    @NotNull
    private final RequestContext brandService;

    public NavigationSettings(@NotNull SharedPrefsPersistence sharedPrefsPersistence, @NotNull RequestContext brandService) {
        this.persistence = sharedPrefsPersistence;
        this.brandService = brandService;
    }

    @Override public void setLocationEnabled(boolean value) { this.persistence.setLocationEnabled(value); }
    /**
     * True only when stored as on and the brand supports a dongle connection.
     */
    @Override public boolean isLocationEnabled() { return persistence.isLocationEnabled() && brandService.getChargerSession().getSupportsDongleConnection(); }
    @Override public boolean isAlertEnabled() { return persistence.isAlertEnabled(); }
    @Override public void setAlertEnabled(boolean value) { persistence.setAlertEnabled(value); }
    @Override public void setNavigationEnabled(boolean value) { this.persistence.setNavigationEnabled(value); }
    /**
     * Navigation needs advanced route planning, while bluetooth connection and sound below report
     * true only for brands without it.
     */
    @Override public boolean isNavigationEnabled() { return persistence.isNavigationEnabled() && brandService.getChargerSession().getSupportsAdvancedRoutePlanning(); }
    @Override public boolean isBluetoothConnected(){ return this.persistence.isBluetoothConnected() && !brandService.getChargerSession().getSupportsAdvancedRoutePlanning(); }
    @Override public void setBluetoothEnabled(boolean value){ this.persistence.setBluetoothEnabled(value); }
    @Override public boolean isBluetoothEnabled(){ return this.persistence.isBluetoothEnabled(); }
    @Override public void setVibrationEnabled(boolean value) { this.persistence.setVibrationEnabled(value); }
    /**
     * Reads only the alert counter, not the value setVibrationEnabled stores; counts 0 to 2 give
     * true.
     */
    @Override public boolean isVibrationEnabled() { return this.persistence.getAlertCount() < 3; }
    @Override public void setSoundEnabled(boolean value){ this.persistence.setSoundEnabled(value); }
    /**
     * Increments the counter rather than zeroing it, e.g. three calls starting from 0 leave 3 and
     * isVibrationEnabled returns false.
     */
    @Override public void clearAlerts() { this.persistence.setAlertCount(this.persistence.getAlertCount()+1); }
    @Override public void resetSettings() { this.persistence.resetSettings(); }
    @Override public boolean isSoundEnabled() { return this.persistence.isSoundEnabled() && !brandService.getChargerSession().getSupportsAdvancedRoutePlanning(); }
}
