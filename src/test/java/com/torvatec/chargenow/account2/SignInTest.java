package com.torvatec.chargenow.account2;

import static com.torvatec.chargenow.data.BackEnd.CALL_ADAPTER;
import static com.torvatec.chargenow.data.BackEnd.CLIENT;
import static com.torvatec.chargenow.data.BackEnd.CONVERTER;
import static com.torvatec.chargenow.data.BackEnd.MODULE;
import static com.torvatec.chargenow.data.BackEnd.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.app.config.DefaultSchedulerProvider;
import com.torvatec.chargenow.app.config.MiniBrandConfig;
import com.torvatec.chargenow.authorization.AppAuthOemAuthenticationService;
import com.torvatec.chargenow.authorization.DcsAuthorizationServiceImpl;
import com.torvatec.chargenow.authorization.OemDcsTokenSource;
import com.torvatec.chargenow.business.injection.factory.AuthorizationApiProvider;
import com.torvatec.chargenow.business.injection.factory.OpenInformerApiFactory;
import com.torvatec.chargenow.business.injection.factory.OpenInformerApiV3Factory;
import com.torvatec.chargenow.business.injection.factory.PrivateRatingServiceApiFactory;
import com.torvatec.chargenow.business.injection.factory.PublicOpenInformerApiV3Factory;
import com.torvatec.chargenow.business.injection.factory.PublicRatingServiceApiFactory;
import com.torvatec.chargenow.data.BackEnd;
import com.torvatec.chargenow.data.authorization.SharedPreferencesAuthorizationStorage;
import com.torvatec.chargenow.data.openinformer.SharedPreferencesUserStore;
import com.torvatec.chargenow.data.privaterating.PrivateRating;
import com.torvatec.chargenow.injection.charging.OpenInformerRepository;
import com.torvatec.chargenow.rating.RatingRepository;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import rx.Single;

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
        Application app = RuntimeEnvironment.getApplication();
        AppAuthOemAuthenticationService oem = new AppAuthOemAuthenticationService(app, app.getSharedPreferences("oem", 0),
                setting(R.string.OPENIDCONNECT_AUTHORIZATION_ENDPOINT), setting(R.string.OPENIDCONNECT_TOKEN_ENDPOINT),
                setting(R.string.OPENIDCONNECT_CLIENTID), setting(R.string.OPENIDCONNECT_SECRET), setting(R.string.OPENIDCONNECT_REDIRECTURL),
                Collections.singletonList("openid"), Collections.emptyMap(), setting(R.string.SUBSCRIPTION_KEY_PRIVATE), Activity.class);
        SharedPreferencesUserStore userStore = new SharedPreferencesUserStore(app.getSharedPreferences("user", 0));
        AuthenticationFacadeImpl authentication = new AuthenticationFacadeImpl(new UserPreferencesImpl(userStore), oem, new DefaultSchedulerProvider());
        assertFalse(authentication.observeAuthenticated().toBlocking().first());

        // the browser part: the sign-in page sends its code back to the redirect URI
        AuthorizationRequest request = new AuthorizationRequest.Builder(new AuthorizationServiceConfiguration(
                Uri.parse(setting(R.string.OPENIDCONNECT_AUTHORIZATION_ENDPOINT)), Uri.parse(setting(R.string.OPENIDCONNECT_TOKEN_ENDPOINT))),
                setting(R.string.OPENIDCONNECT_CLIENTID), ResponseTypeValues.CODE, Uri.parse(setting(R.string.OPENIDCONNECT_REDIRECTURL)))
                .setLoginHint("second").build();
        Intent answer = new AuthorizationResponse.Builder(request)
                .setAuthorizationCode(BackEnd.authorizationCode(request.toUri().toString())).setState(request.state).build().toIntent();
        assertTrue(await(authentication.handleActivityResult(answer, Robolectric.buildActivity(Activity.class).get())));
        assertTrue(authentication.observeAuthenticated().toBlocking().first());

        DcsAuthorizationServiceImpl dcs = new DcsAuthorizationServiceImpl(
                AuthorizationApiProvider.create(MODULE, () -> setting(R.string.LOGIN_BASE_URL), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                new SharedPreferencesAuthorizationStorage(app.getSharedPreferences("dcs", 0)), new DefaultSchedulerProvider(),
                setting(R.string.CLIENT_CREDENTIALS_GRANT_CLIENTID), setting(R.string.CLIENT_CREDENTIALS_GRANT_CLIENT_SECRET),
                setting(R.string.SUBSCRIPTION_KEY_PUBLIC), setting(R.string.CLIENT_CREDENTIALS_AUTHORIZATION_RESOURCE_URI));
        OemDcsTokenSource tokens = new OemDcsTokenSource(dcs, oem);
        OpenInformerRepository customerData = new OpenInformerRepository(tokens,
                OpenInformerApiFactory.newFactory(MODULE, BackEnd.url("/private/customer-data/v2/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                OpenInformerApiV3Factory.newFactory(MODULE, BackEnd.url("/private/customer-data/v3/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                PublicOpenInformerApiV3Factory.newFactory(MODULE, BackEnd.url("/public/customer-service/v3/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                new DefaultSchedulerProvider());
        UserContractRepository users = new UserContractRepository(tokens, oem, customerData, userStore, new MiniBrandConfig(),
                setting(R.string.OPENIDCONNECT_USER_ID_CLAIM));
        assertTrue(users.verifyUser(Locale.GERMANY.toString()).toBlocking().value());
        assertEquals("MINI_DE", userStore.getSession().getCompanyCodeId());
        assertEquals("DE-DCS-C20001-5", userStore.getTariff().getIdentifier());

        RatingRepository ratings = new RatingRepository(tokens,
                PrivateRatingServiceApiFactory.newFactory(MODULE, BackEnd.url("/private/user-content/v1/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                PublicRatingServiceApiFactory.newFactory(MODULE, BackEnd.url("/public/user-content/v1/"), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                users, new DefaultSchedulerProvider());
        List<String> own = ratings.getAllRatings().toBlocking().value().stream().map(PrivateRating::getPoolId).sorted().collect(Collectors.toList());
        assertEquals(List.of("100001", "100003"), own);
    }

    /** The token exchange answers on the main thread, so the main looper runs while waiting. */
    private static <T> T await(Single<T> single) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        single.subscribe(result::set, error -> {
            throw new AssertionError(error);
        });
        for (int i = 0; i < 300 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }
}
