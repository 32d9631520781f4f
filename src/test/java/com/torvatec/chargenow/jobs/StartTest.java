package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.GoogleMap;
import com.torvatec.chargenow.App;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;
import com.torvatec.chargenow.presentation.views.welcome.PrivacyNoteActivity;
import com.torvatec.chargenow.presentation.views.welcome.SplashActivity;
import com.torvatec.chargenow.presentation.views.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;

/**
 * The app starts as the manifest names it: App builds its component; on a first run the launcher
 * leads to the welcome pages, their skip button to the map, and the map to the privacy note; once
 * those are done the launcher opens the map directly, which shows the stations from the back end
 * around the driver. Each screen reached is printed and drawn to
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void firstRunGoesThroughWelcomeAndPrivacyNoteThenTheLauncherOpensTheMapWithStations() throws Exception {
        Screens.startApp();
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(app.getBrandService());

        SplashActivity first = shown(Robolectric.buildActivity(SplashActivity.class).setup().get());
        WelcomeActivity welcome = next(first, WelcomeActivity.class);
        assertTrue(first.isFinishing());
        welcome.findViewById(R.id.skip_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());

        MapActivity map = next(welcome, MapActivity.class);
        PrivacyNoteActivity privacy = next(map, PrivacyNoteActivity.class);
        privacy.findViewById(R.id.privacy_continue_button).performClick();
        assertTrue(privacy.isFinishing());

        SplashActivity later = shown(Robolectric.buildActivity(SplashActivity.class).setup().get());
        MapActivity again = next(later, MapActivity.class);
        for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || !PrivacyNoteActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        GoogleMap stations = Screens.driverAt(again, 48.1374, 11.5655);
        Screens.waitUntil(() -> !stations.getMarkers().isEmpty());
        System.out.println("Stations on the map: " + stations.getMarkers().size());
    }

    /** The screen of the given class among those the one before started, skipping the permission requests. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith("com.torvatec")) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return shown(Robolectric.buildActivity(screen, intent).setup().get());
    }

    /** Prints the screen's name and writes what it shows to target/screens/NAME.png. */
    private static <T extends Activity> T shown(T screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View content = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(picture));
        File file = new File("target/screens", screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return screen;
    }
}
