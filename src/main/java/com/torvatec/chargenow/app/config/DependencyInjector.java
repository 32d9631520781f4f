/*
 * Assigns an AnalyticsService directly to a NavigationAppLauncher's field, replacing any value set
 * earlier.
 */
package com.torvatec.chargenow.app.config;

import com.torvatec.chargenow.analytics.AnalyticsService;

public final class DependencyInjector {

    public static void setDependency(NavigationAppLauncher navigationAppLauncher, AnalyticsService analyticsService) {
        navigationAppLauncher.analyticsService = analyticsService;
    }

}
