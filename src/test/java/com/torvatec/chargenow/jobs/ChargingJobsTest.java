/*
 * Drives the remote-charging screens through Robolectric: the QR reader, the charging screen, the
 * map's pool sheet and the charge point list, each reached after starting the app and signing in
 * as "driver". A scan or a launch intent carries the EVSE ID to the charging screen, whose start
 * and stop buttons call the server; startAndStop checks that each answer swaps which button is
 * enabled. Refusals are checked by what stays on screen: a snackbar, or the start button still
 * enabled once loading ends.
 */
package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.customviews.input.DCSInputField;
import com.torvatec.chargenow.presentation.views.charging.ChargingNoAuthActivity;
import com.torvatec.chargenow.presentation.views.charging.ChargingRFIDActivity;
import com.torvatec.chargenow.presentation.views.charging.QRReaderActivity;
import com.torvatec.chargenow.presentation.views.charging.chargepointselection.ChargePointSelectionActivity;
import com.torvatec.chargenow.presentation.views.charging.charging.ChargingActivity;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;
import com.torvatec.chargenow.presentation.views.settings.DebugSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** Remote charging: a scanned charge point's code opens the charging screen, which starts and stops a session on the server; the server's refusal shows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChargingJobsTest {

    @Test
    public void aScannedChargePointIsStartedAndStopped() throws Exception {
        Screens.startApp();
        Screens.signIn("driver");
        // The camera permission is granted on the shadow application before the reader activity is
        // set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRReaderActivity reader = Robolectric.buildActivity(QRReaderActivity.class).setup().get();
        // The scan is passed straight to onQRCodeRead with an empty points array; the ID is the
        // URL's last path segment.
        reader.onQRCodeRead("https://charge.example/qr/DE*DCS*E100001*1", new PointF[0]);

        ChargingActivity charging = Screens.next(reader, ChargingActivity.class);
        // The charging screen is expected to show just the EVSE ID, not the whole scanned URL.
        assertEquals("DE*DCS*E100001*1", ((DCSInputField) charging.findViewById(R.id.qr_code_input_field)).getText().toString());
        startAndStop(charging.findViewById(R.id.start_charging_button), charging.findViewById(R.id.stop_charging_button));
    }

    @Test
    public void anUnknownChargePointIsRefusedOnScreenAndStaysStartable() throws Exception {
        Screens.startApp();
        Screens.signIn("driver");
        // The charging screen is built straight from its launcher intent with an EVSE ID the back
        // end does not know.
        ChargingActivity charging = Robolectric.buildActivity(ChargingActivity.class,
                ChargingActivity.ChargingActivityLauncher.createIntent(RuntimeEnvironment.getApplication(), "DE*DCS*E999999*1")).setup().get();
        View start = charging.findViewById(R.id.start_charging_button);
        start.performClick();
        // A snackbar text view appearing in the decor view marks the refusal.
        Screens.waitUntil(() -> charging.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        // After the refusal, start stays enabled and stop disabled, so the driver can try again.
        assertTrue(start.isEnabled());
        assertFalse(charging.findViewById(R.id.stop_charging_button).isEnabled());
    }

    @Test
    public void aPoolSheetStartsAChargePointFromItsListOrShowsTheCardPageAsTheirAuthorizationSays() throws Exception {
        Screens.startApp();
        Screens.signIn("driver");
        DebugSettingsActivity debug = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        // From debug settings the no-auth charging screen is opened; reaching it is the only
        // check.
        debug.findViewById(R.id.open_charging_no_auth_screen).performClick();
        Screens.next(debug, ChargingNoAuthActivity.class);

        // A pool taking cards only: the card page.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, Screens.poolLink("100002")).setup().get();
        // The pool sheet is found by its station title, and its charge button leads to the card
        // page for this pool.
        Screens.poolSheet(map, "Leopoldstrasse").findViewById(R.id.charge_button).performClick();
        Screens.next(map, ChargingRFIDActivity.class);

        // A pool taking remote starts: its charge points listed; the one in use refused, the free one started and stopped.
        map = Robolectric.buildActivity(MapActivity.class, Screens.poolLink("100001")).setup().get();
        Screens.poolSheet(map, "Sonnenstrasse Garage").findViewById(R.id.charge_button).performClick();
        // For a remote-start pool the charge button first shows a MaterialDialog, whose custom
        // view holds the select button.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        DialogCustomViewExtKt.getCustomView((MaterialDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.charge_selection_select).performClick();
        ChargePointSelectionActivity selection = Screens.next(map, ChargePointSelectionActivity.class);
        RecyclerView chargePoints = selection.findViewById(R.id.charge_point_list_view);
        // Two charge points are expected once the list has loaded.
        Screens.waitUntil(() -> chargePoints.getAdapter().getItemCount() == 2);
        // Row 1 is the point in use; Screens.shows checks that the row displays its ID text.
        View inUse = Screens.row(chargePoints, 1);
        assertTrue(Screens.shows(inUse, "DCS*E100001*2"));
        inUse.findViewById(R.id.btn_start_charging).performClick();
        // The loading indicator hiding marks the server's answer; the buttons are read only after
        // that.
        Screens.waitUntil(() -> inUse.findViewById(R.id.charge_point_loading_indicator).getVisibility() == View.GONE);
        assertTrue(inUse.findViewById(R.id.btn_start_charging).isEnabled());
        assertFalse(inUse.findViewById(R.id.btn_stop_charging).isEnabled());

        // Row 0 is the free point, started and stopped with the same helper as the charging
        // screen.
        View free = Screens.row(chargePoints, 0);
        startAndStop(free.findViewById(R.id.btn_start_charging), free.findViewById(R.id.btn_stop_charging));
    }

    /** Starts the session with the start button and stops it again: each answer enables the other button. */
    private static void startAndStop(View start, View stop) throws InterruptedException {
        start.performClick();
        // Both conditions are checked together, so a moment when both buttons are disabled does
        // not count as the answer.
        Screens.waitUntil(() -> stop.isEnabled() && !start.isEnabled());
        stop.performClick();
        // The stop answer must re-enable start and disable stop, leaving the point ready to start
        // again.
        Screens.waitUntil(() -> start.isEnabled() && !stop.isEnabled());
    }
}
