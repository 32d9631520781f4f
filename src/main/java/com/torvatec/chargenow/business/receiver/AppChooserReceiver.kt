/*
 * Handles the broadcast sent after the user picks an app in a chooser. It maps the chosen app's
 * package name to a provider label and tracks that label as a direct-navigation or route-export
 * analytics event. The NAVIGATION_TYPE extra selects which of the two events is sent.
 */
package com.torvatec.chargenow.business.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.analytics.AnalyticsEvent
import com.torvatec.chargenow.analytics.AnalyticsService
import javax.inject.Inject

class AppChooserReceiver : BroadcastReceiver() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    enum class NavigationType {
        DIRECT,
        E_ROUTE;

        companion object {
            const val navigationTypeKey = "NAVIGATION_TYPE"
        }
    }

    /**
     * users select a component to eg. start navigation.
     * add this component to EventTracking
     */
    override fun onReceive(context: Context, intent: Intent) {
        // The receiver is not built by Dagger, so injection must happen before analyticsService is
        // read; the lateinit field would throw otherwise.
        DaggerInjector.getInstance().appComponent.injectAppChooserReceiver(this)

        // A broadcast without extras is ignored and nothing is tracked.
        val extras = intent.extras ?: return
        val componentName = extras[Intent.EXTRA_CHOSEN_COMPONENT] as ComponentName
        val packageName = componentName.packageName
        // When the extra is missing, the type falls back to DIRECT. valueOf then needs the exact
        // constant name.
        val navigationTypeStr = extras.getString(NavigationType.navigationTypeKey, NavigationType.DIRECT.name)
        val navigationType = NavigationType.valueOf(navigationTypeStr)

        val navigationProvider = toNavigationProvider(packageName)
        when (navigationType) {
            NavigationType.DIRECT -> analyticsService.trackEvent(AnalyticsEvent.ClickOnNavigation(navigationProvider))
            NavigationType.E_ROUTE -> analyticsService.trackEvent(AnalyticsEvent.ClickOnExportRoute(navigationProvider))
        }
    }

    /**
     * Known packages map to fixed labels, for example "com.waze" becomes "waze". Any other package
     * is reported unchanged.
     */
    private fun toNavigationProvider(packageName: String): String = when (packageName) {
        "com.digitalchargingsolutions.chargenow.mini" -> "in_app_navigation"
        "com.waze" -> "waze"
        "com.google.android.apps.maps" -> "google_maps"
        "com.here.app.maps" -> "here_maps"
        else -> packageName
    }
}
