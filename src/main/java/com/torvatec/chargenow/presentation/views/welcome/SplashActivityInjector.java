/*
 * Static setters that write SplashActivity's analytics, announcement and user-authentication
 * fields directly. injectSettings stores the AuthenticationFacade in userAuthService, so a caller
 * looking for a settings field will not find one.
 */
package com.torvatec.chargenow.presentation.views.welcome;

import com.torvatec.chargenow.account2.AuthenticationFacade;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.ToggleSettings;

public final class SplashActivityInjector {
    public static void injectDataService(SplashActivity activity, AnalyticsService analyticsService) {
        activity.analyticsService = analyticsService;
    }

    public static void injectAnnouncementService(SplashActivity activity, ToggleSettings announcementService) {
        activity.announcementService = announcementService;
    }

    public static void injectSettings(SplashActivity activity, AuthenticationFacade authenticationFacade) {
        activity.userAuthService = authenticationFacade;
    }
}
