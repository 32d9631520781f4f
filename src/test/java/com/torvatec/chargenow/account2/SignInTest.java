/*
 * Drives the driver sign-in against the replacement back end. BackEnd.SignedIn hands the sign-in
 * page's answer to the authentication facade and waits for the code exchange. The contract
 * repository then verifies the driver, which stores the session and tariff in the user store. A
 * rating repository built on the same token source lists the driver's own ratings. Logout at the
 * end must turn the authenticated stream back to false.
 */
package com.torvatec.chargenow.account2;

import static com.torvatec.chargenow.data.BackEnd.CALL_ADAPTER;
import static com.torvatec.chargenow.data.BackEnd.CLIENT;
import static com.torvatec.chargenow.data.BackEnd.CONVERTER;
import static com.torvatec.chargenow.data.BackEnd.MODULE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvatec.chargenow.app.config.DefaultSchedulerProvider;
import com.torvatec.chargenow.business.injection.factory.PrivateRatingServiceApiFactory;
import com.torvatec.chargenow.business.injection.factory.PublicRatingServiceApiFactory;
import com.torvatec.chargenow.data.BackEnd;
import com.torvatec.chargenow.data.privaterating.PrivateRating;
import com.torvatec.chargenow.rating.RatingRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Signing in: the sign-in page's answer is exchanged for tokens, the driver and their contract
 * are verified and stored, and the driver's own ratings are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInTest {

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEnd.start();
    }

    @Test
    public void aDriverSignsInIsVerifiedWithTheirContractAndSeesTheirOwnRatings() throws Exception {
        BackEnd.SignedIn driver = new BackEnd.SignedIn("second");
        // exchanged is the value the code-exchange Single produced, read through BackEnd.await
        // while the main looper is idled.
        assertTrue(driver.exchanged);
        // first() takes the value the authenticated stream currently emits.
        assertTrue(driver.authentication.observeAuthenticated().toBlocking().first());

        assertTrue(driver.users.verifyUser(Locale.GERMANY.toString()).toBlocking().value());
        // The company code and tariff are read back from the user store, not from the verify
        // answer, so this checks what verification stored.
        assertEquals("MINI_DE", driver.userStore.getSession().getCompanyCodeId());
        assertEquals("DE-DCS-C20001-5", driver.userStore.getTariff().getIdentifier());

        // The two rating APIs get base URLs made of the resource URI plus the private and public
        // user-content paths.
        RatingRepository ratings = new RatingRepository(driver.tokens,
                PrivateRatingServiceApiFactory.newFactory(MODULE, BackEnd.url("/private/user-content/v1/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                PublicRatingServiceApiFactory.newFactory(MODULE, BackEnd.url("/public/user-content/v1/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                driver.users, new DefaultSchedulerProvider());
        // Pool ids are sorted before comparing, so the order in which the back end lists ratings
        // doesn't matter.
        List<String> own = ratings.getAllRatings().toBlocking().value().stream().map(PrivateRating::getPoolId).sorted().collect(Collectors.toList());
        assertEquals(List.of("100001", "100003"), own);

        driver.authentication.logout();
        // The same facade instance must report signed out right after logout.
        assertTrue(!driver.authentication.observeAuthenticated().toBlocking().first());
    }
}
