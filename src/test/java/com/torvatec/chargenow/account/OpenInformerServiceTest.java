/*
 * Checks the billing calls for one signed-in driver against the replacement back end.
 * BackEnd.SignedIn signs the driver in, and verification runs before any billing call, so the
 * session and contract that verification stores are in place. The billing service is then built on
 * that driver's customer data and contract repository. It is asked for invoices, one invoice's
 * PDF, charging records, tariffs and German terms, and the id of the first invoice feeds the
 * download.
 */
package com.torvatec.chargenow.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvatec.chargenow.app.config.DefaultSchedulerProvider;
import com.torvatec.chargenow.data.BackEnd;
import com.torvatec.chargenow.data.openinformer.ChargingData;
import com.torvatec.chargenow.data.openinformer.Invoice;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

/** The billing screens for a signed-in driver: invoices and their PDF, charging records, contracts, terms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenInformerServiceTest {

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // BackEnd.start spawns the server once per JVM, guarded by a static flag, so every test
        // class can call it; it waits until port 8089 accepts a connection.
        BackEnd.start();
    }

    @Test
    public void aSignedInDriverReadsInvoicesRecordsContractsAndTerms() throws Exception {
        BackEnd.SignedIn driver = new BackEnd.SignedIn("driver");
        // verifyUser gets the locale as the string form of Locale.GERMANY, "de_DE".
        assertTrue(driver.users.verifyUser(Locale.GERMANY.toString()).toBlocking().value());
        OpenInformerServiceImpl billing = new OpenInformerServiceImpl(driver.customerData, driver.users, new DefaultSchedulerProvider());

        List<Invoice> invoices = billing.getPendingItems().toBlocking().value();
        assertEquals("INV-2026-11-0001", invoices.get(0).getInvoiceId());
        // The PDF is written under the name invoice.pdf in the app's cache directory, and the File
        // is handed back.
        File pdf = billing.downloadInvoice(invoices.get(0).getInvoiceId(), RuntimeEnvironment.getApplication().getCacheDir(), "invoice.pdf")
                .toBlocking().value();
        // ISO-8859-1 maps every byte to one char, so the "%PDF" magic at the start survives
        // whatever binary follows it.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // With both arguments null, the records must still include one of exactly 31.5 kWh,
        // compared with ==.
        List<ChargingData> records = billing.getChargingDataTransactions(null, null).toBlocking().value();
        assertTrue(records.stream().anyMatch(record -> record.getKWh() == 31.5));
        assertEquals(2, billing.getTariffs().toBlocking().value().size());
        // The German terms text must contain the word "Nutzungsbedingungen".
        assertTrue(billing.getLocalizedText("de").toBlocking().value().contains("Nutzungsbedingungen"));
    }
}
