/*
 * Drives one signed-in session through the settings screen, opening each of its entries in turn
 * from the same SettingsActivity and building the screen that entry starts. Every sub-screen is
 * reached through Screens.next with the settings activity as its source, so the clicks follow the
 * order in which their screens are read back. The two PDF checks share assertPdfShown, which reads
 * the viewer intent the screen started and the file that intent names in the cache. The consent
 * check toggles the switch on one UsageDataActivity and reads it back from a second one, so the
 * value must outlive the first screen.
 */
package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.views.billing.chargingrecord.ChargingRecordActivity;
import com.torvatec.chargenow.presentation.views.billing.invoice.InvoiceActivity;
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

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.stream.IntStream;

/** The settings hub: the signed-in driver's terms page and invoice PDF from the server, and the usage-data consent kept across visits. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SettingsJobsTest {

    @Test
    public void termsAndInvoiceComeFromTheServerAndTheUsageDataConsentIsKept() throws Exception {
        Screens.startApp();
        Screens.signIn("driver");
        // Sign-in comes first so that the settings screen, and everything it opens, belongs to the
        // driver.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.terms_and_conditions).performClick();
        LegalActivity terms = Screens.next(settings, LegalActivity.class);
        ShadowWebView page = shadowOf((WebView) terms.findViewById(R.id.web_view));
        // The terms load asynchronously, and the shadow reports null until the WebView has been
        // given data with a base URL.
        Screens.waitUntil(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<html"));

        // The price list and the driver's invoice are downloaded and handed to a PDF viewer through the app's file provider.
        settings.findViewById(R.id.pricing_information).performClick();
        assertPdfShown(Screens.next(settings, LegalActivity.class));
        settings.findViewById(R.id.invoice_list).performClick();
        InvoiceActivity invoices = Screens.next(settings, InvoiceActivity.class);
        RecyclerView recent = invoices.findViewById(R.id.invoice_recent_list);
        // Exactly one recent invoice is expected, and waiting on the count keeps the row lookup
        // from running before the list is filled.
        Screens.waitUntil(() -> recent.getAdapter().getItemCount() == 1);
        ((ViewGroup) Screens.row(recent, 0).findViewById(R.id.invoice_details_layout)).getChildAt(0).performClick();
        assertPdfShown(invoices);

        // The driver's charging records (the seeded ones, and any the charging job recorded).
        settings.findViewById(R.id.charging_record_list).performClick();
        RecyclerView records = Screens.next(settings, ChargingRecordActivity.class).findViewById(R.id.charging_transaction_scroll_view);
        // The check is at least two rather than exactly two because other jobs may add records;
        // the filter below counts only the seeded ones.
        Screens.waitUntil(() -> records.getAdapter().getItemCount() >= 2);
        // The seeded sessions of 90 and 45 minutes.
        assertEquals(2, IntStream.range(0, records.getAdapter().getItemCount()).mapToObj(row -> Screens.row(records, row))
                .filter(row -> Screens.shows(row, "90 min") || Screens.shows(row, "45 min")).count());

        settings.findViewById(R.id.usage_data).performClick();
        UsageDataActivity consent = Screens.next(settings, UsageDataActivity.class);
        Switch tracking = consent.findViewById(R.id.usage_data_switch);
        boolean before = tracking.isChecked();
        tracking.performClick();

        // Reopening builds a new UsageDataActivity, so the switch state it shows must come from
        // storage and not from the first screen's view.
        settings.findViewById(R.id.usage_data).performClick();
        UsageDataActivity again = Screens.next(settings, UsageDataActivity.class);
        assertEquals(!before, ((Switch) again.findViewById(R.id.usage_data_switch)).isChecked());
    }

    /** The screen starts a PDF viewer on a file of its cache, handed on through the app's file provider. */
    private static void assertPdfShown(Activity screen) throws Exception {
        // The peek leaves the intent in the queue, so the getNextStartedActivity call below
        // returns that same intent.
        Screens.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        assertEquals(screen.getPackageName() + ".provider", viewer.getData().getAuthority());
        File pdf = new File(screen.getCacheDir(), viewer.getData().getLastPathSegment());
        // A PDF file begins with the ASCII bytes %PDF; a file shorter than four bytes makes
        // substring throw instead of failing the assertion.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).substring(0, 4));
    }
}
