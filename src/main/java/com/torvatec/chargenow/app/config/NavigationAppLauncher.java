/*
 * Starts navigation in an external map app or in the in-app navigation screen. drawMarker goes
 * through the app chooser with the accepted geo: handlers; drawRoute picks between a chooser that
 * includes the in-app screen, the chooser without stops, a direct Google Maps directions URL with
 * up to nine waypoints, or a dialog that shortens longer routes first. The in-app option is
 * offered when tracking is enabled or the brand's charger session supports in-app navigation, and
 * that same condition makes drawRoute skip the waypoint limit.
 */
package com.torvatec.chargenow.app.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.business.receiver.AppChooserReceiver.NavigationType;
import com.torvatec.chargenow.map.DialogFactory;
import com.torvatec.chargenow.presentation.views.navigation.MapboxNavigationActivity;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Opens a navigation app of the user's choice, or Google Maps directly for routes with stops.
 */

public final class NavigationAppLauncher implements RouteRenderer {

    private final AppChooser appLauncher;

    private final TrackingSettings debugSettingsService;
    /**
     * Not a constructor argument: it is left for injection, by the constructor's injector call and
     * by the factory's setDependency, and is dereferenced in launchGoogleMapsWithWaypoints, so it
     * must be set before that path runs.
     */
    @NotNull
    public AnalyticsService analyticsService;
    private final RequestContext brandService;

    public NavigationAppLauncher(@NotNull AppChooser appLauncher, @NotNull TrackingSettings debugSettingsService,
                                 @NotNull RequestContext brandService){
        this.appLauncher = appLauncher;
        this.debugSettingsService = debugSettingsService;
        this.brandService = brandService;

        DaggerInjector.Companion.getInstance().getAppComponent().injectNavigationAppLauncher(this);
    }

    /**
     * Writes "lat,lng" with Java's default double formatting, e.g. 48.1 and 11.5 give "48.1,11.5".
     */
    private final void appendLatLng(StringBuffer sb, LatLng latLng) {
        sb.append(latLng.latitude);
        sb.append(",");
        sb.append(latLng.longitude);
    }

    private final String buildGoogleMapsUrl(LatLng origin, LatLng destination, List<LatLng> waypoints) {
        StringBuffer sb = new StringBuffer();
        sb.append("https://www.google.com/maps/dir/?api=1");
        sb.append("&travelmode=driving");
        sb.append("&origin=");
        appendLatLng(sb, origin);
        sb.append("&destination=");
        appendLatLng(sb, destination);
        if (!waypoints.isEmpty()) {
            sb.append("&waypoints=");
            int len = waypoints.size();
            for (int i = 0; i < len; i++) {
                appendLatLng(sb, waypoints.get(i));
                // %7C is the percent-encoded separator and goes only between waypoints, so the
                // last one has no trailing separator.
                if (i < waypoints.size() - 1) sb.append("%7C");
            }
        }
        String res = sb.toString();
        return res;
    }

    /**
     * Mutates and returns the given intent, or returns null when the package is not one of the
     * three accepted ones, which makes launchWithChooser drop it. Google Maps gets a
     * google.navigation:q= URI; the other two get the plain geo: URI.
     */
    private final Intent buildIntentForApp(ResolveInfo resolveInfo, @NotNull Intent intent, @NotNull String destStr) {
        final boolean isGoogleMaps = "com.google.android.apps.maps".equals(resolveInfo.activityInfo.packageName);
        final boolean isAllowed = isGoogleMaps || "com.here.app.maps".equals(resolveInfo.activityInfo.packageName) ||
                "com.waze".equals(resolveInfo.activityInfo.packageName);

        String dataUri = (isGoogleMaps ? "google.navigation:q=" : "geo:") + destStr;

        if (isAllowed) {
            return intent.setData(Uri.parse(dataUri));
        }
        return null;
    }

    /**
     * A NameNotFoundException and a missing PackageManager both count as not installed.
     */
    private final boolean isPackageInstalled(@NotNull Context context, @NotNull String packagename) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                return true;
            }
            catch (PackageManager.NameNotFoundException e) {}
        }
        return false;
    }

    /**
     * Nothing launches unless OK is pressed; the callback dismisses the dialog and then opens
     * Google Maps with the shortened route through startDirections.
     */
    private final void showWaypointLimitDialog(final Context context, final LatLng start, final LatLng destination, final List<LatLng> waypoints) {
        com.afollestad.materialdialogs.MaterialDialog dialog = DialogFactory.createBaseDialog(context);
        dialog.message(R.string.navigation_waypoints_google_maps_maximum_note, null, null);
        dialog.positiveButton(R.string.dialog_okay, null, (com.afollestad.materialdialogs.MaterialDialog shownDialog) -> {
            shownDialog.dismiss();
            startDirections(NavigationAppLauncher.this, context, start, destination, waypoints);
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    private final boolean launchWithChooser(Context context, @NotNull LatLng destination, NavigationType navType) {
        String destStr = destination.latitude + "," + destination.longitude;
        String dataUri = "geo:"+destStr;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataUri));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = null;
        if (pm != null) {
            // Finds the activities that can handle a geo: view; each is then turned into an intent
            // bound to its own package.
            resolveInfos = pm.queryIntentActivities(intent, 0);
        }
        ArrayList<Intent> candidates = new ArrayList<>();
        if (resolveInfos != null) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                String pn = resolveInfo.activityInfo.packageName;
                Intent appIntent = new Intent(Intent.ACTION_VIEW).setPackage(pn);
                appIntent = buildIntentForApp(resolveInfo, appIntent, destStr);
                if (appIntent != null) {
                    candidates.add(appIntent);
                }
            }
        }
        // The in-app screen is added last, with an empty waypoint list.
        if (this.debugSettingsService.isTrackingEnabled() || this.brandService.getChargerSession().getSupportsInAppNavigation()) {
            candidates.add(MapboxNavigationActivity.IntentFactory.createIntent(context, destination, new java.util.ArrayList<>()));
        }
        // drawMarker and drawRoute both ignore the returned flag, so the error dialog here is the
        // only feedback when no chooser is shown.
        boolean shown = this.appLauncher.showAppChooser(context, candidates, navType);
        if (!shown) {
            DialogFactory.createMessageDialog(context, R.string.generic_error).show();
        }
        return shown;
    }

    private final void launchGoogleMapsWithWaypoints(Context context, @NotNull LatLng origin, @NotNull LatLng destination, @NotNull List<LatLng> waypoints) {
        String uri = buildGoogleMapsUrl(origin, destination, waypoints);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets the start work from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        boolean result;
        // Setting the class name makes only the Google Maps activity receive the URL.
        if (isPackageInstalled(context, "com.google.android.apps.maps")) {
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            try {
                // The analytics call sits inside the try, so if it throws, the activity is not
                // started and the disclaimer dialog is shown instead.
                this.analyticsService.untrackEvent(new AnalyticsEvent.ClickOnExportRoute("google_maps"));
                context.startActivity(intent);
                result = true;
            } catch (Exception ex) {
                result = false;
            }

        } else {
            result = false;
        }

        if (!result) {
            DialogFactory.createMessageDialog(context, R.string.navigation_waypoints_disclaimer).show();
        }
    }

    /**
     * drawRoute calls this only when in-app navigation is offered, so the in-app candidate is
     * always added there, and it receives the full waypoint list with no nine-stop cut.
     */
    private final boolean launchWithInAppFallback(final Context context, @NotNull LatLng origin, @NotNull LatLng destination, @NotNull List<LatLng> waypoints) {
        String uri = buildGoogleMapsUrl(origin, destination, waypoints);
        Intent googleMapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        googleMapsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<Intent> candidates = new ArrayList<>();

        if (isPackageInstalled(context, "com.google.android.apps.maps")) {
            googleMapsIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            candidates.add(googleMapsIntent);
        }
        if (this.debugSettingsService.isTrackingEnabled() || this.brandService.getChargerSession().getSupportsInAppNavigation()) {
            Intent intent = MapboxNavigationActivity.IntentFactory.createIntent(context, destination, waypoints);
            candidates.add(intent);
        }
        boolean shown = this.appLauncher.showAppChooser(context, candidates, NavigationType.E_ROUTE);
        if (!shown) {
            DialogFactory.createMessageDialog(context, R.string.generic_error).show();

        }
        return shown;
    }

    @Override
    public void drawMarker(@NotNull Context context, @NotNull LatLng destination) {
        launchWithChooser(context, destination, NavigationType.DIRECT);
    }

    @Override
    public void drawRoute(@NotNull Context context, @NotNull LatLng start, @NotNull LatLng destination, @NotNull List<LatLng> stops) {
        // Checked first, so the number of stops does not matter when in-app navigation is offered.
        if (this.debugSettingsService.isTrackingEnabled() || this.brandService.getChargerSession().getSupportsInAppNavigation()) {
            launchWithInAppFallback(context, start, destination, stops);
            return;
        }
        // With no stops only the destination is passed on; the start point is not used.
        if (stops.isEmpty()) {
            launchWithChooser(context, destination, NavigationType.E_ROUTE);
        } else if (stops.size() <= 9) {
            launchGoogleMapsWithWaypoints(context, start, destination, stops);
        } else {
            // Google Maps accepts at most 9 stops, so the 10th becomes the destination
            showWaypointLimitDialog(context, start, stops.get(9), stops.subList(0, 9));
        }
    }

    /**
     * Static entry point used by the dialog callback; it takes the launcher explicitly and goes
     * straight to the direct Google Maps path.
     */
    public static void startDirections(NavigationAppLauncher navigationAppLauncher, Context context,
                                       LatLng latLng, LatLng destination, List<LatLng> waypoints) {
        navigationAppLauncher.launchGoogleMapsWithWaypoints(context, latLng, destination, waypoints);
    }
}
