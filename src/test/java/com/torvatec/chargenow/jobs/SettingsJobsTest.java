package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Switch;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.views.settings.legal.LegalActivity;
import com.torvatec.chargenow.presentation.views.settings.settings.SettingsActivity;
import com.torvatec.chargenow.presentation.views.settings.usagedata.UsageDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowWebView;

/** The settings hub: the signed-in driver's terms page from the server, and the usage-data consent kept across visits. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SettingsJobsTest {

    @Test
    public void termsComeFromTheServerAndTheUsageDataConsentIsKept() throws Exception {
        Screens.startApp();
        Screens.signIn("driver");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.terms_and_conditions).performClick();
        LegalActivity terms = Screens.next(settings, LegalActivity.class);
        ShadowWebView page = shadowOf((WebView) terms.findViewById(R.id.web_view));
        Screens.waitUntil(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<html"));

        settings.findViewById(R.id.usage_data).performClick();
        UsageDataActivity consent = Screens.next(settings, UsageDataActivity.class);
        Switch tracking = consent.findViewById(R.id.usage_data_switch);
        boolean before = tracking.isChecked();
        tracking.performClick();

        settings.findViewById(R.id.usage_data).performClick();
        UsageDataActivity again = Screens.next(settings, UsageDataActivity.class);
        assertEquals(!before, ((Switch) again.findViewById(R.id.usage_data_switch)).isChecked());
    }
}
