package com.torvatec.chargenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.preference.PreferenceManager;

import com.torvatec.chargenow.data.preferences.SharedPreferencesAuthenticationMethod;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;
import com.torvatec.chargenow.presentation.views.welcome.SplashActivity;
import com.torvatec.chargenow.presentation.views.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The app starts as the manifest names it: App builds its component, and the launcher screen leads
 * to the welcome pages on a first run and to the map once the alert flag is off.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartTest {

    @Test
    public void splashLeadsToWelcomeThenToTheMap() {
        SoftwareKeyStore.install();
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(app.getBrandService());

        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // With the alert flag off in the app's preferences, the launcher opens the map.
        new SharedPreferencesAuthenticationMethod(PreferenceManager.getDefaultSharedPreferences(app)).setAlertEnabled(false);
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MapActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
