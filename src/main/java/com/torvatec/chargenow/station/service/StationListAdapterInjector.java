/*
 * Field-injection helper that the dependency graph calls from the adapter's constructor to set the
 * location service read by distance rows.
 */
package com.torvatec.chargenow.station.service;

import com.torvatec.chargenow.location.LocationProviderService;

/**
 * Injector for {@link StationListAdapter}.
 */
public final class StationListAdapterInjector {
    public static void injectLocationProviderService(StationListAdapter instance, LocationProviderService t) {
        instance.locationProviderService = t;
    }
}
