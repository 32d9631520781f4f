/*
 * Singleton that decides whether the app still needs to ask for location access, and shows a
 * dialog that leads to the system location settings. Permission checks go through ContextCompat,
 * and below API 23 location always counts as enabled. Whether a request was made before is read
 * from the activity's own SharedPreferences. The dialog pairs a settings button that launches the
 * given Intent with a cancel button.
 */
package com.torvatec.chargenow.location.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvatec.chargenow.map.DialogFactory;
import com.digitalchargingsolutions.chargenow.mini.R;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class LocationHelper {
    public static final LocationHelper INSTANCE;

    private LocationHelper() {}

    private final SharedPreferences getPreferences(Activity context) {
        // Mode 0 is Context.MODE_PRIVATE; these preferences belong to the given activity, so
        // another activity reads a separate store.
        SharedPreferences preferences = context.getPreferences(0);
        return preferences;
    }

    private final boolean hasRequestedPermission(Activity activity) {
        String key = "LOCATION_PERMISSION_REQUESTED";
        SharedPreferences preferences = this.getPreferences(activity);
        // True only when the stored value equals the key text itself, ignoring case; a missing
        // value comes back as null and gives false.
        return StringsKt.equals(key, preferences.getString("LOCATION_PERMISSION_REQUESTED", (String) null), true);
    }

    public final boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < 23;
    }

    public final boolean needsPermissionRequest(@NotNull Activity activity) {
        // A request is needed only when fine location is not granted and no earlier request is
        // recorded; below API 23 this is always false.
        return !this.isLocationEnabled(activity) && !this.hasRequestedPermission(activity);
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true without a check;
     * otherwise only ACCESS_FINE_LOCATION counts, and coarse alone gives false.
     */
    public final boolean isLocationEnabled(@NotNull Context context) {
        boolean enabled;
        if (!this.isBelowMarshmallow()) {
            if (this.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                enabled = true;
                return enabled;
            }

            enabled = false;
        } else {
            enabled = true;
        }

        return enabled;
    }

    public final boolean hasPermission(@NotNull Context context, @NotNull String permissionType) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permissionType) == 0;
    }

    private final void showSettingsDialog(String title, String message, Intent intent, Context context) {
        MaterialDialog dialog = DialogFactory.createBaseDialog(context);
        dialog.title(null, title);
        dialog.message(null, message, null);
        // The settings button opens the intent through the same context and then dismisses the
        // dialog; the cancel button only cancels it.
        dialog.positiveButton(R.string.dialog_settings, null, new SettingsListener(title, message, context, intent));
        dialog.negativeButton(R.string.dialog_cancel, null, CancelListener.INSTANCE);
        dialog.show();
    }

    public final void showLocationSettingsDialog(@NotNull Context context) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        String title = context.getString(R.string.gps_disable_title);
        String message = context.getString(R.string.gps_disable_message);
        this.showSettingsDialog(title, message, intent, context);
    }

    static {
        LocationHelper instance = new LocationHelper();
        INSTANCE = instance;
    }
}
