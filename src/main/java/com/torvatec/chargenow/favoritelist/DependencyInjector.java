/*
 * Injects the four collaborators of FavoriteListAdapter by writing each argument straight into the
 * matching adapter field. Each static setter touches one field only, and callers decide the order.
 */
package com.torvatec.chargenow.favoritelist;

import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.chargepoint.StationRepository;

public final class DependencyInjector {

    /**
     * The setter names do not follow the stored types: this one stores a StationRepository.
     */
    public static void setApiClient(FavoriteListAdapter inst, StationRepository dependency) {
        inst.fillingStationService = dependency;
    }

    public static void setDataStore(FavoriteListAdapter inst, FilterController dependency) {
        inst.filterService = dependency;
    }

    public static void setCacheManager(FavoriteListAdapter inst, LocationProviderService dependency) {
        inst.locationProviderService = dependency;
    }

    public static void setSettingsStore(FavoriteListAdapter inst, SchedulerProvider dependency) {
        inst.schedulerProvider = dependency;
    }
}
