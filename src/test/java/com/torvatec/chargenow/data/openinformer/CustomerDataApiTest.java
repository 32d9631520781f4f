/*
 * Checks the customer-data clients against the test back end: versions 2 and 3 of the private
 * service, plus the public customer-service client. All are built from the same module, client,
 * call adapter and converter. Before each test, signIn fetches a subscription key, a client token
 * and a user ID token for "driver", and every private call sends them in that order. Read calls
 * chain their results: the contract information supplies the OEM and user IDs for the contract
 * list, and the first invoice's ID is reused for its download. Write calls expect a repeated promo
 * code or card activation to be refused, so they depend on back-end state across calls.
 */
package com.torvatec.chargenow.data.openinformer;

import static com.torvatec.chargenow.data.BackEnd.CALL_ADAPTER;
import static com.torvatec.chargenow.data.BackEnd.CLIENT;
import static com.torvatec.chargenow.data.BackEnd.CONVERTER;
import static com.torvatec.chargenow.data.BackEnd.MODULE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvatec.chargenow.business.injection.factory.OpenInformerApiFactory;
import com.torvatec.chargenow.business.injection.factory.OpenInformerApiV3Factory;
import com.torvatec.chargenow.business.injection.factory.PublicOpenInformerApiV3Factory;
import com.torvatec.chargenow.data.BackEnd;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/** The account screens: contracts, tariffs, charging records, invoices, terms, promo codes, card activation, hotline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomerDataApiTest {

    /**
     * JUnit runs this once, before any test instance is created, so BackEnd.url in the field
     * initializers below is evaluated only after BackEnd.start has run.
     */
    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEnd.start();
    }

    /**
     * JUnit builds a new instance for each test method, so this client is rebuilt per test; the
     * path passed decides which service version it talks to.
     */
    private final IOpenInformerApi customerData = OpenInformerApiFactory.newFactory(
            MODULE, BackEnd.url("/private/customer-data/v2/"), CLIENT, CALL_ADAPTER, CONVERTER).get();
    private final IOpenInformerApiV3 customerDataV3 = OpenInformerApiV3Factory.newFactory(
            MODULE, BackEnd.url("/private/customer-data/v3/"), CLIENT, CALL_ADAPTER, CONVERTER).get();
    private String key;
    private String token;
    private String idToken;

    @Before
    public void signIn() throws Exception {
        key = BackEnd.subscriptionKey();
        token = BackEnd.clientToken();
        idToken = BackEnd.userToken("driver");
    }

    @Test
    public void theDriversContractsTariffRecordsInvoicesAndTermsAreRead() throws Exception {
        // blockingGet waits for the single result on the test thread, so a failed call throws here
        // and fails the test before any assertion.
        UserParameters user = customerData.getContractInformationByUserId(key, token, idToken, "driver-1").blockingGet();
        assertEquals("MINI_DE", user.getCompanyCodeId());
        // The contract list is addressed by the OEM and user IDs from the previous response, not
        // by literals.
        List<Contract> contracts = customerData.getContracts(key, token, idToken, user.getOemId(), user.getUserId()).blockingGet();
        // Exactly two contracts are expected, active then locked, and in that order, because lists
        // compare element by element.
        assertEquals(Arrays.asList(Contract.ContractState.ACTIVE, Contract.ContractState.LOCKED),
                contracts.stream().map(Contract::getContractState).collect(Collectors.toList()));
        assertEquals("Plus monatlich", customerData.getTariffName(key, token, idToken, "MINI_DE", "T-PLUS", "de_DE").blockingGet().getFullName());
        assertEquals("Alex", customerData.getUserProfile(key, token, idToken, "MINI", "driver-1").blockingGet().getAddress().getFirstName());

        // Year and month narrow the charging records; the remote-charging test passes null for
        // both to read them all.
        List<ChargingData> november = customerData.getChargingDataTransactions(key, token, idToken, "MINI_DE", "driver-1", 2025, 11).blockingGet();
        assertEquals(1, november.size());
        // A delta of 0.0 demands an exact match, which holds because 31.5 is exactly representable
        // as a double.
        assertEquals(31.5, november.get(0).getKWh(), 0.0);

        Invoice invoice = customerData.getInvoices(key, token, idToken, "MINI_DE", "driver-1").blockingGet().get(0);
        // body() of the Retrofit response is read as a string, which consumes it, so the download
        // is read only once.
        String pdf = customerData.downloadInvoice(key, token, idToken, "MINI_DE", "driver-1", invoice.getInvoiceId()).blockingGet().body().string();
        // Both checks share one assertTrue, so a failure does not tell whether the PDF signature
        // or the invoice ID was missing.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains(invoice.getInvoiceId()));
        assertTrue(customerData.downloadTerms(key, token, idToken, "MINI_DE", "de").blockingGet().body().string().contains("Nutzungsbedingungen"));
        assertTrue(customerData.downloadPricingPDF(key, token, idToken, "MINI_DE", "en").blockingGet().body().string().contains("Flex: 0.49 EUR/kWh"));

        // The tariff lookup takes a contract and a list of charge point IDs; one ID is expected to
        // yield one tariff, three-phase AC.
        List<OcpiTariff> tariffs = customerData.fetchOCPITariff(key, token, idToken, "MINI", "DE-DCS-C10001-1",
                Collections.singletonList("CP-100002-1")).blockingGet();
        assertEquals(Collections.singletonList(PowerType.AC_3_PHASE), tariffs.stream().map(OcpiTariff::getPowerType).collect(Collectors.toList()));
    }

    @Test
    public void promoCodesApplyOnceAndOnlyWhileValid() {
        // isSuccessful accepts any 2xx status; the request body is the map built by promoCodes.
        assertTrue(customerDataV3.applyPromoCodes(key, token, idToken, "MINI", "DE-DCS-C10001-1", promoCodes("WELCOME10")).blockingGet().isSuccessful());
        assertEquals(Collections.singletonList("WELCOME10"), customerDataV3.fetchPromoCodes(key, token, idToken, "MINI", "DE-DCS-C10001-1")
                .blockingGet().stream().map(PromoCode::getCode).collect(Collectors.toList()));
        // The first apply must succeed for this to hold, so the test relies on the code not having
        // been applied earlier on this contract.
        assertEquals(400, customerDataV3.applyPromoCodes(key, token, idToken, "MINI", "DE-DCS-C10001-1", promoCodes("WELCOME10")).blockingGet().code());
        // SUMMER20 is also the code the account screen test expects to be refused; here it is
        // refused with 400 as well.
        assertEquals(400, customerDataV3.applyPromoCodes(key, token, idToken, "MINI", "DE-DCS-C10001-1", promoCodes("SUMMER20")).blockingGet().code());
    }

    @Test
    public void aCardIsActivatedOnceOnTheDriversContract() {
        // activateCard returns a Retrofit Response, so body() gives the updated contract on
        // success and code() is checked on each refusal.
        Contract contract = customerDataV3.activateCard(key, token, idToken, "MINI", "DE-DCS-C10001-1", new CardActivationRequest("DE-DCS-000123-4")).blockingGet().body();
        assertEquals("DE-DCS-000123-4", contract.getCardNumber());
        // Activating the same card on the same contract again is a 409 conflict.
        assertEquals(409, customerDataV3.activateCard(key, token, idToken, "MINI", "DE-DCS-C10001-1", new CardActivationRequest("DE-DCS-000123-4")).blockingGet().code());
        // An unknown card number gives 404.
        assertEquals(404, customerDataV3.activateCard(key, token, idToken, "MINI", "DE-DCS-C10001-1", new CardActivationRequest("DE-DCS-555555-5")).blockingGet().code());
        // A known card on a contract the signed-in driver does not hold also gives 404, not 403.
        assertEquals(404, customerDataV3.activateCard(key, token, idToken, "MINI", "DE-DCS-C20001-5", new CardActivationRequest("DE-DCS-000123-4")).blockingGet().code());
    }

    @Test
    public void anotherCustomersDataIsRefusedAndTheHotlineIsPublic() {
        // These calls return plain bodies, not Responses, so the status is read through
        // BackEnd.status instead of code(); another user's ID gives 403.
        assertEquals(403, BackEnd.status(() -> customerData.getContracts(key, token, idToken, "MINI", "driver-2").blockingGet()));
        // The driver's own user ID under a different company code is refused with 403 as well.
        assertEquals(403, BackEnd.status(() -> customerData.getInvoices(key, token, idToken, "XX01", "driver-1").blockingGet()));
        // The public client is built inline, and its call takes no ID token, so the hotline lookup
        // needs no signed-in user.
        IPublicOpenInformerApiV3 customerService = PublicOpenInformerApiV3Factory.newFactory(
                MODULE, BackEnd.url("/public/customer-service/v3/"), CLIENT, CALL_ADAPTER, CONVERTER).get();
        assertEquals("+49 89 00000000", customerService.fetchHotlineNumber(key, token, "MINI_DE").blockingGet().body().getPhoneNumber());
    }

    /**
     * Builds the request body as a map whose single key promoCodes holds the given codes;
     * Arrays.asList gives a fixed-size list backed by the varargs array.
     */
    private static HashMap<String, List<String>> promoCodes(String... codes) {
        HashMap<String, List<String>> body = new HashMap<>();
        body.put("promoCodes", Arrays.asList(codes));
        return body;
    }
}
