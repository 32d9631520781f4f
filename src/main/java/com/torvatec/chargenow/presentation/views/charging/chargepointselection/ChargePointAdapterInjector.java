/*
 * Each method assigns one dependency to a public field of the adapter. remoteChargingService and
 * schedulerProvider must be set before rows bind or requests run, because the adapter's getters
 * throw when they are null.
 */
package com.torvatec.chargenow.presentation.views.charging.chargepointselection;

import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.remotecharging.RemoteChargingService;

public final class ChargePointAdapterInjector {
   public static void injectRemoteChargingService(ChargePointAdapter adapter, RemoteChargingService remoteChargingService) {
    adapter.remoteChargingService = remoteChargingService;
  }

   public static void injectSchedulerProvider(ChargePointAdapter adapter, SchedulerProvider schedulerProvider) {
    adapter.schedulerProvider = schedulerProvider;
  }

   public static void injectChargingSettings(ChargePointAdapter adapter, UserPreferences chargingSettings) {
    adapter.chargingSettings = chargingSettings;
  }
}
