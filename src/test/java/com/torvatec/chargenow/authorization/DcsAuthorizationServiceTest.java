/*
 * Tests the client-credentials token service on its own, with its token kept in a
 * SharedPreferences file named "authorization". Each call to service() builds a fresh instance
 * that differs only in the client secret. A second instance over the same preferences therefore
 * plays the part of the app after a restart. A refused client is expected to surface as a
 * ConfigurationException.
 */
package com.torvatec.chargenow.authorization;

import static com.torvatec.chargenow.data.BackEnd.CALL_ADAPTER;
import static com.torvatec.chargenow.data.BackEnd.CLIENT;
import static com.torvatec.chargenow.data.BackEnd.CONVERTER;
import static com.torvatec.chargenow.data.BackEnd.MODULE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.app.config.DefaultSchedulerProvider;
import com.torvatec.chargenow.business.injection.factory.AuthorizationApiProvider;
import com.torvatec.chargenow.data.BackEnd;
import com.torvatec.chargenow.data.authorization.SharedPreferencesAuthorizationStorage;
import com.torvatec.chargenow.data.error.ConfigurationException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The client-credentials sign-in that every station and account call rides on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DcsAuthorizationServiceTest {

    @BeforeClass
    public static void startBackEnd() throws Exception {
        BackEnd.start();
    }

    /**
     * Every instance built in a test reads and writes this one preferences file, which is how a
     * token stored by the first instance reaches the second.
     */
    private final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("authorization", 0);

    /**
     * Every argument except the secret comes from the app's resources, wired as
     * BackEnd.dcsAuthorization wires it.
     */
    private DcsAuthorizationServiceImpl service(String clientSecret) {
        return new DcsAuthorizationServiceImpl(
                AuthorizationApiProvider.create(MODULE, () -> BackEnd.setting(R.string.LOGIN_BASE_URL), CLIENT, CALL_ADAPTER, CONVERTER).get(),
                new SharedPreferencesAuthorizationStorage(preferences), new DefaultSchedulerProvider(),
                BackEnd.setting(R.string.CLIENT_CREDENTIALS_GRANT_CLIENTID), clientSecret, BackEnd.subscriptionKey(),
                BackEnd.setting(R.string.CLIENT_CREDENTIALS_AUTHORIZATION_RESOURCE_URI));
    }

    @Test
    public void aTokenIsFetchedOnceAndKeptAcrossRestartsUntilItExpires() {
        String secret = BackEnd.setting(R.string.CLIENT_CREDENTIALS_GRANT_CLIENT_SECRET);
        // The first call has nothing stored, so it fetches; the "Bearer " prefix shows the full
        // header value is returned.
        String first = service(secret).getAccessToken().toBlocking().value();
        assertTrue(first.startsWith("Bearer "));
        // A new instance over the same preferences must give the very same string, so the stored
        // token is reused rather than replaced.
        assertEquals(first, service(secret).getAccessToken().toBlocking().value());
    }

    @Test(expected = ConfigurationException.class)
    public void aRefusedClientFailsWithAConfigurationError() {
        // Clearing first removes any stored token, so the wrong secret has to reach the back end
        // instead of being skipped over by a kept token.
        preferences.edit().clear().commit();
        // The failure is thrown out of toBlocking().value(), which is where the expected
        // ConfigurationException comes from.
        service("wrong").getAccessToken().toBlocking().value();
    }
}
