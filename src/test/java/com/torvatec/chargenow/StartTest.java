package com.torvatec.chargenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;
import com.torvatec.chargenow.presentation.views.welcome.PrivacyNoteActivity;
import com.torvatec.chargenow.presentation.views.welcome.SplashActivity;
import com.torvatec.chargenow.presentation.views.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app starts as the manifest names it: App builds its component; on a first run the launcher
 * leads to the welcome pages, their skip button to the map, and the map to the privacy note; once
 * those are done the launcher opens the map directly.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartTest {

    @Test
    public void firstRunGoesThroughWelcomeAndPrivacyNoteThenTheLauncherOpensTheMap() {
        SoftwareKeyStore.install();
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(app.getBrandService());

        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WelcomeActivity welcome = next(first, WelcomeActivity.class);
        welcome.findViewById(R.id.skip_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());

        MapActivity map = next(welcome, MapActivity.class);
        PrivacyNoteActivity privacy = next(map, PrivacyNoteActivity.class);
        privacy.findViewById(R.id.privacy_continue_button).performClick();
        assertTrue(privacy.isFinishing());

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MapActivity again = next(later, MapActivity.class);
        for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || !PrivacyNoteActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** The screen of the given class among those the one before started, skipping the permission requests. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith("com.torvatec")) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
