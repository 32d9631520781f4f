/*
 * Drives the filter hub and its group screens under Robolectric, after Screens.startApp has
 * brought up the app and its back end. Robolectric records a started activity instead of running
 * it. So each step clicks a row, takes the recorded intent with getNextStartedActivity, builds
 * that screen from it, acts on it and destroys it. The hub is then paused and resumed so that its
 * resume path runs again. Results are polled with Screens.waitUntil, since the back end answers on
 * other threads, and the second test counts the map's markers between filter changes.
 */
package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.views.filter.FilterActivity;
import com.torvatec.chargenow.presentation.views.filter.FilterPlugTypeActivity;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.function.Consumer;

/** The filter hub: a plug type chosen on its screen is kept and shown on the hub, and reset clears it; the filter screens narrow the stations on the map. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FilterJobsTest {

    @Test
    public void aChosenPlugTypeIsKeptShownOnTheHubAndReset() throws Exception {
        Screens.startApp();
        // setup() takes the activity through create, start and resume, so its views exist and
        // respond to clicks.
        ActivityController<FilterActivity> hub = Robolectric.buildActivity(FilterActivity.class).setup();
        View plugTypes = hub.get().findViewById(R.id.filter_plug_type);
        // The reset action stays hidden while no filter is chosen.
        assertEquals(View.GONE, hub.get().findViewById(R.id.left_text).getVisibility());

        plugTypes.performClick();
        // The click only records the plug type screen's intent; building the screen from that
        // intent gives it whatever extras the hub put there.
        ActivityController<FilterPlugTypeActivity> plugs = Robolectric.buildActivity(FilterPlugTypeActivity.class,
                shadowOf(hub.get()).getNextStartedActivity()).setup();
        plugs.get().findViewById(R.id.plug_type_ccs).performClick();
        // The plug screen is closed before the hub resumes, as when the driver comes back from it.
        plugs.pause().stop().destroy();

        hub.pause().resume();
        // Polled rather than asserted, because the text can be filled after an answer from another
        // thread; Screens.waitUntil gives up after 400 rounds of 50 ms, about 20 seconds.
        Screens.waitUntil(() -> "CCS".contentEquals(((TextView) plugTypes.findViewById(R.id.filter_group_selection_text)).getText()));
        assertEquals(View.VISIBLE, hub.get().findViewById(R.id.left_text).getVisibility());

        // left_text is the hub's reset; after it the row text must become empty and the reset hide
        // again.
        hub.get().findViewById(R.id.left_text).performClick();
        Screens.waitUntil(() -> ((TextView) plugTypes.findViewById(R.id.filter_group_selection_text)).getText().length() == 0);
        Screens.waitUntil(() -> hub.get().findViewById(R.id.left_text).getVisibility() == View.GONE);
    }

    @Test
    public void theFilterScreensNarrowTheStationsOnTheMapUntilReset() throws Exception {
        Screens.startApp();
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class).setup();
        GoogleMap googleMap = Screens.driverAt(map.get(), 48.1374, 11.5655);
        // With the driver placed by Screens.driverAt, exactly one marker is expected before any
        // filter is set.
        Screens.waitUntil(() -> googleMap.getMarkers().size() == 1);
        ActivityController<FilterActivity> hub = Robolectric.buildActivity(FilterActivity.class).setup();

        // Above 43 kW, started by app, open around the clock: the pool around the driver offers all three.
        choose(hub, R.id.filter_charging_speed, screen -> screen.findViewById(R.id.power_slider_widget)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0)));
        choose(hub, R.id.filter_access, screen -> screen.findViewById(R.id.filter_access_app).performClick());
        choose(hub, R.id.filter_others, screen -> screen.findViewById(R.id.filter_open_24h).performClick());
        // The map is paused and resumed so that its resume path runs again with the chosen filters
        // before the markers are counted.
        map.pause().resume();
        Screens.waitUntil(() -> googleMap.getMarkers().size() == 1);

        // Free of charge as well: it is not, and the map shows no station; reset shows it again.
        choose(hub, R.id.filter_others, screen -> screen.findViewById(R.id.filter_free).performClick());
        map.pause().resume();
        Screens.waitUntil(() -> googleMap.getMarkers().isEmpty());
        hub.get().findViewById(R.id.left_text).performClick();
        map.pause().resume();
        Screens.waitUntil(() -> googleMap.getMarkers().size() == 1);
    }

    /** Opens the hub's filter group on its screen, makes the choice there, closes it and waits for the hub to show a selection. */
    private static void choose(ActivityController<FilterActivity> hub, int group, Consumer<Activity> choice) throws Exception {
        View row = hub.get().findViewById(group);
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so a later call does not see this
        // screen again.
        Intent intent = shadowOf(hub.get()).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        choice.accept(screen.get());
        screen.pause().stop().destroy();
        hub.pause().resume();
        // When the row already shows a selection, as filter_others does on its second use, this
        // condition holds at once.
        Screens.waitUntil(() -> ((TextView) row.findViewById(R.id.filter_group_selection_text)).getText().length() > 0);
    }
}
