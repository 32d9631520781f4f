package com.torvatec.chargenow.remotecharging;

import static com.torvatec.chargenow.data.BackEnd.CALL_ADAPTER;
import static com.torvatec.chargenow.data.BackEnd.CLIENT;
import static com.torvatec.chargenow.data.BackEnd.CONVERTER;
import static com.torvatec.chargenow.data.BackEnd.MODULE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvatec.chargenow.account2.UserPreferencesImpl;
import com.torvatec.chargenow.analytics.AnalyticsTracker;
import com.torvatec.chargenow.app.config.BuildType;
import com.torvatec.chargenow.app.config.DefaultSchedulerProvider;
import com.torvatec.chargenow.app.config.MiniBrandConfig;
import com.torvatec.chargenow.business.injection.factory.RemoteChargingApiFactory;
import com.torvatec.chargenow.data.BackEnd;
import com.torvatec.chargenow.storage.charging.SharedPreferencesChargingPropertiesStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** Remote charging as the charging screens run it: start, poll until authorized, stop, poll until stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteChargingServiceTest {

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEnd.start();
    }

    @Test
    public void aSignedInDriverStartsAndStopsChargingAtAChargePoint() throws Exception {
        BackEnd.SignedIn driver = new BackEnd.SignedIn("driver");
        assertTrue(driver.users.verifyUser(Locale.GERMANY.toString()).toBlocking().value());
        SharedPreferencesChargingPropertiesStore sessions = new SharedPreferencesChargingPropertiesStore(
                RuntimeEnvironment.getApplication().getSharedPreferences("charging", 0));
        RemoteChargingRepositoryImpl charging = new RemoteChargingRepositoryImpl(driver.tokens,
                RemoteChargingApiFactory.newFactory(MODULE, BackEnd.url("/private/poi-remote-control/v3/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                new DefaultSchedulerProvider(), sessions, new UserPreferencesImpl(driver.userStore),
                new AnalyticsTracker(RuntimeEnvironment.getApplication(), "", () -> BuildType.DEBUG, new MiniBrandConfig()));

        String evse = "DE*DCS*E100003*1";
        assertEquals(RemoteChargingResult.Success.INSTANCE, BackEnd.await(charging.startCharging(evse)));
        assertTrue(sessions.hasSessionFor(evse));
        assertEquals(RemoteChargingResult.Success.INSTANCE, BackEnd.await(charging.stopCharging(evse)));
        assertFalse(sessions.hasActiveSession());

        RemoteChargingResult outOfService = BackEnd.await(charging.startCharging("DE*DCS*E100005*1"));
        assertEquals(new RemoteChargingResult.RemoteChargingError(RemoteChargingResult.RemoteChargingErrorType.CHARGE_POINT_NOT_REACHABLE), outOfService);
        assertFalse(sessions.hasActiveSession());
    }
}
