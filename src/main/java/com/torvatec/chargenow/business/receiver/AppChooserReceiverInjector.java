/*
 * Performs field injection on an AppChooserReceiver by assigning its analyticsService directly,
 * with no null check.
 */
package com.torvatec.chargenow.business.receiver;

import com.torvatec.chargenow.analytics.AnalyticsService;

public final class AppChooserReceiverInjector {
    public static void injectHelper(AppChooserReceiver instance, AnalyticsService analyticsService) {
        instance.analyticsService = analyticsService;
    }

}
