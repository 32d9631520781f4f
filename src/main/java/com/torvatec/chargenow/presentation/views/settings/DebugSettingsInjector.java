/*
 * Static setters that hand five dependencies to a DebugSettingsActivity by writing them straight
 * into its fields. Each method fills the field assigned in its body; for example, injectPresenter
 * fills poolService with the PoolQueryService, and injectSettingsService fills announcementService
 * with the ToggleSettings.
 */
package com.torvatec.chargenow.presentation.views.settings;

import com.torvatec.chargenow.app.config.ToggleSettings;
import com.torvatec.chargenow.app.config.TrackingSettings;
import com.torvatec.chargenow.dongle.model.DongleTelemetryApi;
import com.torvatec.chargenow.pool.service.PoolQueryService;
import com.torvatec.chargenow.selectedcar.SelectedCarStore;

public final class DebugSettingsInjector {

    public static void injectSettingsService(final DebugSettingsActivity target, final ToggleSettings settingsService) {
        target.announcementService = settingsService;
    }

    public static void injectTrackingService(final DebugSettingsActivity target,
                                             final TrackingSettings trackingService) {
        // The TrackingSettings lands in the debugSettingsService field.
        target.debugSettingsService = trackingService;
    }

    public static void injectDebugFlags(final DebugSettingsActivity target, final DongleTelemetryApi dongleService) {
        // The dongle telemetry API lands in dongleService.
        target.dongleService = dongleService;
    }

    public static void injectPresenter(final DebugSettingsActivity target, final PoolQueryService poolService) {
        target.poolService = poolService;
    }

    public static void injectStorage(final DebugSettingsActivity target, final SelectedCarStore userCarService) {
        // The selected-car store lands in userCarService.
        target.userCarService = userCarService;
    }
}
