package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.PointF;
import android.view.View;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.customviews.input.DCSInputField;
import com.torvatec.chargenow.presentation.views.charging.QRReaderActivity;
import com.torvatec.chargenow.presentation.views.charging.charging.ChargingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Remote charging: a scanned charge point's code opens the charging screen, which starts and stops a session on the server; the server's refusal shows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChargingJobsTest {

    @Test
    public void aScannedChargePointIsStartedAndStopped() throws Exception {
        Screens.startApp();
        Screens.signIn("driver");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRReaderActivity reader = Robolectric.buildActivity(QRReaderActivity.class).setup().get();
        reader.onQRCodeRead("https://charge.example/qr/DE*DCS*E100001*1", new PointF[0]);

        ChargingActivity charging = Screens.next(reader, ChargingActivity.class);
        assertEquals("DE*DCS*E100001*1", ((DCSInputField) charging.findViewById(R.id.qr_code_input_field)).getText().toString());
        View start = charging.findViewById(R.id.start_charging_button);
        View stop = charging.findViewById(R.id.stop_charging_button);
        start.performClick();
        Screens.waitUntil(() -> stop.isEnabled() && !start.isEnabled());
        stop.performClick();
        Screens.waitUntil(() -> start.isEnabled() && !stop.isEnabled());
    }

    @Test
    public void anUnknownChargePointIsRefusedOnScreenAndStaysStartable() throws Exception {
        Screens.startApp();
        Screens.signIn("driver");
        ChargingActivity charging = Robolectric.buildActivity(ChargingActivity.class,
                ChargingActivity.ChargingActivityLauncher.createIntent(RuntimeEnvironment.getApplication(), "DE*DCS*E999999*1")).setup().get();
        View start = charging.findViewById(R.id.start_charging_button);
        start.performClick();
        Screens.waitUntil(() -> charging.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertTrue(start.isEnabled());
        assertFalse(charging.findViewById(R.id.stop_charging_button).isEnabled());
    }
}
