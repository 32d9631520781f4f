package com.torvatec.chargenow;

import static org.junit.Assert.assertNotNull;

import com.torvatec.chargenow.presentation.views.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The app starts as the manifest names it: App builds its component and the launcher screen opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartTest {

    @Test
    public void appStartsAndSplashOpens() {
        SoftwareKeyStore.install();
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(app.getBrandService());
        assertNotNull(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }
}
