/*
 * Runs remote start, status and stop against the test back end, and cross-checks two other
 * services: availability for the charge point's state and customer data for the charging record
 * the session leaves. The session ID from the start response drives the status and stop calls, so
 * the steps must run in order. Refusals are read through error, which takes the error code from
 * the body on success or parses the error body with Gson otherwise, because some refusals come
 * back as 200 and others as 404.
 */
package com.torvatec.chargenow.data.remotecharging;

import static com.torvatec.chargenow.data.BackEnd.CALL_ADAPTER;
import static com.torvatec.chargenow.data.BackEnd.CLIENT;
import static com.torvatec.chargenow.data.BackEnd.CONVERTER;
import static com.torvatec.chargenow.data.BackEnd.MODULE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.torvatec.chargenow.business.injection.factory.DynamicDataServiceApiFactory;
import com.torvatec.chargenow.business.injection.factory.OpenInformerApiFactory;
import com.torvatec.chargenow.business.injection.factory.RemoteChargingApiFactory;
import com.torvatec.chargenow.data.BackEnd;
import com.torvatec.chargenow.data.dynamicdata.ChargePointsStatusRequest;
import com.torvatec.chargenow.data.dynamicdata.IDynamicDataServiceApi;
import com.torvatec.chargenow.data.dynamicdata.OperationalState;
import com.torvatec.chargenow.data.openinformer.IOpenInformerApi;
import com.torvatec.chargenow.data.remotecharging.ChargingStatus.ErrorCode;
import com.torvatec.chargenow.data.remotecharging.ChargingStatus.StatusCode;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import retrofit2.Response;

/** Remote start and stop of charging, as the QR and list screens send them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteChargingApiTest {

    /**
     * The driver's active contract; the test expects the other contract IDs here to be locked or
     * another customer's.
     */
    private static final String CONTRACT = "DE-DCS-C10001-1";

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEnd.start();
    }

    /**
     * Rebuilt for each test instance; signIn supplies the credentials every call sends.
     */
    private final IRemoteChargingApi charging = RemoteChargingApiFactory.newFactory(
            MODULE, BackEnd.url("/private/poi-remote-control/v3/"), CLIENT, CALL_ADAPTER, CONVERTER).get();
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
    public void aSessionIsStartedAuthorizedStoppedAndRecordedAndTheChargePointFollows() throws Exception {
        // The EVSE ID whose charge point the availability service reports as CP-100004-1 below.
        String evse = "DE*DCS*E100004*1";
        // Start answers IN_PROGRESS, and the session ID comes from the response data.
        Response<ChargingStatus> started = charging.remoteChargingStart(key, token, idToken, CONTRACT, new ChargingRequest(evse)).blockingGet();
        assertEquals(StatusCode.IN_PROGRESS, started.body().getResponseStatus().getStatus());
        String session = started.body().getResponseData().getSessionId();
        // Only a later status query reports the session as AUTHORIZED.
        assertEquals(StatusCode.AUTHORIZED, status(charging.remoteChargingStatus(key, token, idToken, CONTRACT, session).blockingGet()));
        // While the session runs, the availability service is expected to report the charge point
        // as charging.
        assertEquals(OperationalState.CHARGING, availability("CP-100004-1"));
        // A second start on the same EVSE while the session runs is refused with
        // EVSE_ALREADY_IN_USE.
        assertEquals(ErrorCode.EVSE_ALREADY_IN_USE, error(charging.remoteChargingStart(key, token, idToken, CONTRACT, new ChargingRequest(evse)).blockingGet()));

        // Stop also answers IN_PROGRESS first; only the next status query reads STOPPED.
        assertEquals(StatusCode.IN_PROGRESS, status(charging.remoteChargingStop(key, token, idToken, CONTRACT, session, new ChargingRequest(evse)).blockingGet()));
        assertEquals(StatusCode.STOPPED, status(charging.remoteChargingStatus(key, token, idToken, CONTRACT, session).blockingGet()));
        // After the stop the charge point is expected to be available again.
        assertEquals(OperationalState.AVAILABLE, availability("CP-100004-1"));
        Response<ChargingStatus> again = charging.remoteChargingStop(key, token, idToken, CONTRACT, session, new ChargingRequest(evse)).blockingGet();
        // A second stop of the finished session gives 404.
        assertEquals(404, again.code());

        IOpenInformerApi customerData = OpenInformerApiFactory.newFactory(
                MODULE, BackEnd.url("/private/customer-data/v2/"), CLIENT, CALL_ADAPTER, CONVERTER).get();
        // Null year and month leave the records unfiltered, so this session's record is found
        // among all of them, matched by contract and location prefix.
        assertTrue(customerData.getChargingDataTransactions(key, token, idToken, "MINI_DE", "driver-1", null, null).blockingGet()
                .stream().anyMatch(record -> record.getContractId().equals(CONTRACT) && record.getLocation().startsWith("Frauentorgraben")));
    }

    @Test
    public void lockedOrForeignContractsAndUnfitChargePointsAreRefused() {
        // The driver's locked contract gives EVCO_ID_LOCKED.
        assertEquals(ErrorCode.EVCO_ID_LOCKED, error(charging.remoteChargingStart(key, token, idToken, "DE-DCS-C10002-9", new ChargingRequest("DE*DCS*E100001*1")).blockingGet()));
        Response<ChargingStatus> foreign = charging.remoteChargingStart(key, token, idToken, "DE-DCS-C20001-5", new ChargingRequest("DE*DCS*E100001*1")).blockingGet();
        assertEquals(404, foreign.code());
        // Another customer's contract comes back as 404 with EVCO_ID_UNKNOWN in the error body,
        // which error has to parse.
        assertEquals(ErrorCode.EVCO_ID_UNKNOWN, error(foreign));
        // An EVSE ID the back end does not know gives EVSE_ID_UNKNOWN.
        assertEquals(ErrorCode.EVSE_ID_UNKNOWN, error(charging.remoteChargingStart(key, token, idToken, CONTRACT, new ChargingRequest("DE*XXX*E1")).blockingGet()));
        // A charge point on a pool without remote start gives NOT_SUPPORTED.
        assertEquals(ErrorCode.NOT_SUPPORTED, error(charging.remoteChargingStart(key, token, idToken, CONTRACT, new ChargingRequest("DE*DCS*E100002*1")).blockingGet()));
        Response<ChargingStatus> outOfService = charging.remoteChargingStart(key, token, idToken, CONTRACT, new ChargingRequest("DE*DCS*E100005*1")).blockingGet();
        assertEquals(200, outOfService.code());
        // The out-of-service refusal is a 200 carrying the code in its body, so code() alone
        // cannot tell a started session from a refusal.
        assertEquals(ErrorCode.EVSE_OUT_OF_SERVICE, error(outOfService));
    }

    /**
     * Builds a fresh availability client on each call and asks about one charge point; get(0)
     * needs a known ID, because unknown IDs are left out of the list.
     */
    private OperationalState availability(String chargePointId) {
        IDynamicDataServiceApi dynamicData = DynamicDataServiceApiFactory.newFactory(
                MODULE, BackEnd.url("/public/poi-availability/v2/"), CLIENT, CALL_ADAPTER, CONVERTER).get();
        return dynamicData.getChargePointById(key, token, new ChargePointsStatusRequest(Collections.singletonList(
                new ChargePointsStatusRequest.ChargePointId(chargePointId)))).blockingGet().getAvailabilities().get(0).getOperationalState();
    }

    /**
     * Reads the status from a successful body only; Retrofit gives a null body() for non-2xx
     * responses.
     */
    private static StatusCode status(Response<ChargingStatus> response) {
        return response.body().getResponseStatus().getStatus();
    }

    /** The error code from the body, or from the error body as the repository reads it. */
    private static ErrorCode error(Response<ChargingStatus> response) {
        try {
            // Reading errorBody().string() consumes the error body, so error can be used only once
            // per failed response.
            ChargingStatus status = response.isSuccessful() ? response.body()
                    : new Gson().fromJson(response.errorBody().string(), ChargingStatus.class);
            return status.getResponseStatus().getErrorCode();
        } catch (java.io.IOException e) {
            // An IOException while reading the body becomes an AssertionError, failing the test
            // without a throws clause.
            throw new AssertionError(e);
        }
    }
}
