/*
 * Static helpers that write each of the adapter's three injected service fields on a given
 * StopListAdapter instance. Once set, the adapter's getters return these values instead of
 * throwing UninitializedPropertyAccessException.
 */
package com.torvatec.chargenow.eroute.stops;

import com.torvatec.chargenow.chargepoint.StationRepository;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.app.config.SchedulerProvider;

public final class StopListAdapterSetters {

    public static void setFillingStationService(StopListAdapter controller,
            StationRepository fillingStationService) {
        controller.fillingStationService = fillingStationService;
    }

    public static void setFilterService(StopListAdapter controller,
            FilterController filterService) {
        controller.filterService = filterService;
    }

    public static void setSchedulerProvider(StopListAdapter controller,
            SchedulerProvider schedulerProvider) {
        controller.schedulerProvider = schedulerProvider;
    }
}
