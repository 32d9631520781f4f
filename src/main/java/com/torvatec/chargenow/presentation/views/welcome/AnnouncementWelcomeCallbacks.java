package com.torvatec.chargenow.presentation.views.welcome;

import com.torvatec.chargenow.app.config.ToggleSettings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Both callbacks switch the welcome alert off in ToggleSettings, the flag SplashActivity reads;
 * acknowledge does nothing beyond disableAnnouncements.
 */
public final class AnnouncementWelcomeCallbacks implements WelcomeCallbacks {
    private final ToggleSettings announcementService;

    @Override
    public void disableAnnouncements() {
        this.announcementService.setAlertEnabled(false);
    }

    @Override
    public void acknowledge() {
        this.disableAnnouncements();
    }

    public AnnouncementWelcomeCallbacks(@NotNull ToggleSettings announcementService) {
        Intrinsics.checkNotNullParameter(announcementService, "announcementService");
        this.announcementService = announcementService;
    }
}
