/*
 * Two actions the welcome screens trigger; AnnouncementWelcomeCallbacks implements both by
 * switching the alert off.
 */
package com.torvatec.chargenow.presentation.views.welcome;

public interface WelcomeCallbacks {
    void disableAnnouncements();

    void acknowledge();
}
