/*
 * Static setters that write straight into PrivacyNoteActivity's analyticsService and
 * announcementService fields, which must stay visible to this package for these assignments to
 * compile.
 */
package com.torvatec.chargenow.presentation.views.welcome;

import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.ToggleSettings;

public final class PrivacyNoteActivityInjector {
    public static void injectDataService(PrivacyNoteActivity activity, AnalyticsService analyticsService) {
        activity.analyticsService = analyticsService;
    }

    public static void injectAnnouncementService(PrivacyNoteActivity activity, ToggleSettings announcementService) {
        activity.announcementService = announcementService;
    }
}
