/*
 * Passes the usage-tracking switch straight to the analytics service and reads the current state
 * back from its readiness flag.
 */
package com.torvatec.chargenow.presentation.views.settings.usagedata;

import com.torvatec.chargenow.analytics.AnalyticsService;

import org.jetbrains.annotations.NotNull;

public final class UsageDataStoreImpl implements UsageDataStore {

    private final AnalyticsService analyticsService;

    public UsageDataStoreImpl(@NotNull AnalyticsService analyticsService) {
        this.analyticsService = analyticsService;
    }

    @Override
    public void setUsageTracking(boolean enabled) {
        // No state is kept here; each call forwards directly.
        analyticsService.setTrackingEnabled(enabled);
    }

    @Override
    public boolean isUsageTracking() {
        return analyticsService.isReady();
    }
}
