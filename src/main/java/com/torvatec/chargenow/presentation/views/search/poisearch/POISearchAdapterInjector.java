/*
 * Static setters that fill the adapter's public AnalyticsService, PlacesService and
 * SchedulerProvider fields. The adapter's getters throw if any of them is still unset when used,
 * and search reads the last two directly.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch;

import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.domain.services.places.PlacesService;
import com.torvatec.chargenow.app.config.SchedulerProvider;

public final class POISearchAdapterInjector {

    public static void injectAnalyticsService(POISearchAdapter instance, AnalyticsService analyticsService) {
        instance.analyticsService = analyticsService;
    }

    public static void injectPlacesService(POISearchAdapter instance, PlacesService placesService) {
        instance.placesService = placesService;
    }

    public static void injectSchedulerProvider(POISearchAdapter instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }
}
