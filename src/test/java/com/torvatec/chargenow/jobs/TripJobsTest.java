/*
 * Each test builds its trip by the same path: settings places the driver in Munich, picks a car,
 * opens TripPlannerSettingsActivity toward a destination, answers its start search with the
 * current location and sets the start charge on the slider. find then presses the find-route
 * button and builds the TripPlannerActivity it starts. Results from child screens are fed back by
 * hand with pause, receiveResult and resume on the parent's controller, which is why settings and
 * addCoffeeBreak pass controllers around. The planned trip is checked against the route the view
 * model holds, so the assertions follow the back end's plan wherever they can. Outcomes the
 * planner refuses show up as a dialog, matched by its message text.
 */
package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.GoogleMap;
import com.ibm.icu.util.Calendar;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.torvatec.chargenow.app.config.DisplayFormatter;
import com.torvatec.chargenow.app.config.QuantityFormatter;
import com.torvatec.chargenow.data.abrp.AbrpRoute;
import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.torvatec.chargenow.extensions.ChargePointExtensionsKt;
import com.torvatec.chargenow.presentation.customviews.input.WalkingDistanceSlider;
import com.torvatec.chargenow.presentation.views.navigation.MapboxNavigationActivity;
import com.torvatec.chargenow.presentation.views.settings.DebugSettingsActivity;
import com.torvatec.chargenow.presentation.views.tripplanner.FilterWalkingDistanceForAmenityBreakActivity;
import com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak.AddAmenityBreakActivity;
import com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.TripPlannerActivity;
import com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings.TripPlannerSettingsActivity;
import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem;
import com.torvatec.chargenow.searchitems.POISearchItem;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Trip planner and navigation: a trip to a place far off, planned by the back end with its charge stop and a coffee break, shown and followed; a near one needs no charging. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TripJobsTest {

    @Test
    public void aTripToAFarPlaceIsPlannedWithChargeStops() throws Exception {
        Screens.startApp();
        TripPlannerActivity trip = planTrip(50);
        waitForRoutes(trip);
        // getMapAsync delivers the map through a callback, so a one-element array carries it out
        // of the lambda, and the wait below holds until it arrives.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) trip.findViewById(R.id.e_route_map)).getMapAsync(ready -> map[0] = ready);
        Screens.waitUntil(() -> map[0] != null);
        // The charge stop the back end picked: the Ingolstadt Westpark pool on the way.
        // Its station icon, drawn over the stop's base marker.
        Marker westpark = map[0].getMarkers().stream().filter(stop -> stop.getPosition().equals(new LatLng(48.7665, 11.3958))).reduce((base, icon) -> icon).get();

        // The summary, the start's charge and its leg, against the plan the back end returned.
        AbrpRoute.AbrpRouteInfo plan = trip.viewModel.getCurrentTrip().getRouteFromPlan();
        List<AbrpRoute.AbrpRouteStep> steps = plan.getSteps();
        DisplayFormatter format = new DisplayFormatter();
        View screen = trip.getWindow().getDecorView();
        // The total is driving time plus charging time, formatted as one value; for example,
        // durations of 120 and 30 are shown as the formatting of 150.
        assertEquals(format.formatDuration(plan.getDuration() + plan.getChargeDuration(), QuantityFormatter.FormatWidth.NARROW), text(screen, R.id.trip_total_duration));
        assertEquals(format.formatDuration(plan.getDuration(), QuantityFormatter.FormatWidth.NARROW), text(screen, R.id.trip_driving_duration));
        // The charge set on the slider in settings comes back through the same integer formatter,
        // so 50 must appear in the departure line exactly as the planner formats it.
        assertEquals(trip.getString(R.string.trip_planner_charge_on_departure, format.formatIntegerMeasure(50)), text(screen, R.id.trip_start_charge_departure));
        // The first leg's distance is taken as the first step's distance minus the second's; steps
        // of 160 and 80 would give 80, formatted and wrapped in parentheses.
        assertEquals("(" + format.formatDistance(steps.get(0).getDistance() - steps.get(1).getDistance()) + ")",
                text(trip.findViewById(R.id.trip_start_duration_distance), R.id.trip_step_driving_distance));

        // Its marker opens the stop, titled with the pool's name.
        map[0].clickMarker(westpark);
        // Opening the stop is asynchronous, so the test waits until the stop toolbar's title holds
        // the pool's name in the planner's title format.
        Screens.waitUntil(() -> trip.getString(R.string.trip_planner_toolbar_stop_title, "Ingolstadt Westpark").equals(text(trip.findViewById(R.id.stop_toolbar), R.id.toolbar_title)));
    }

    @Test
    public void aChargeStopPickedFromTheTripsStopListOpensThatStop() throws Exception {
        Screens.startApp();
        TripPlannerActivity trip = planTrip(50);
        waitForRoutes(trip);
        RecyclerView stops = trip.findViewById(R.id.trip_route_stops);
        // The list fills only after the routes arrive, so the first row is clicked only once it
        // exists.
        Screens.waitUntil(() -> stops.getChildCount() > 0);
        stops.getChildAt(0).findViewById(R.id.trip_route_container).performClick();
        // The expected title is built from the first leg's pool as the view model holds it, so the
        // test follows whichever pool the back end puts first.
        String first = ChargePointExtensionsKt.getDisplayName(trip.viewModel.getCurrentTrip().getLegs().get(0).getPoolData());
        Screens.waitUntil(() -> trip.getString(R.string.trip_planner_toolbar_stop_title, first).equals(text(trip.findViewById(R.id.stop_toolbar), R.id.toolbar_title)));
    }

    @Test
    public void aTripLeavingTomorrowIsPlannedForThatDay() throws Exception {
        Screens.startApp();
        TripPlannerSettingsActivity settings = settings(50, NUREMBERG_CASTLE).get();
        settings.findViewById(R.id.departure_time_text).performClick();
        // ICU Calendar.add rolls over month and year ends, so a run on the last day of a month
        // still gets the following day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) settings.findViewById(R.id.departure_selector_date_picker)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        settings.findViewById(R.id.departure_selector_done_button).performClick();
        TripPlannerActivity trip = find(settings);
        waitForRoutes(trip);
        // The departure line must show tomorrow's date in DisplayFormatter's date format.
        assertEquals(new DisplayFormatter().formatDate(tomorrow), text(trip.getWindow().getDecorView(), R.id.trip_start_departure));
    }

    /**
     * Casts the found view to TextView; an id that is absent under parent gives a
     * NullPointerException, not an assertion failure.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aPlannedTripIsNavigatedInTheAppWithItsChargeStop() throws Exception {
        Screens.startApp();
        // The in-app navigation switch is turned on in the debug settings before the trip is
        // planned, so the start button can offer the app's own navigation.
        DebugSettingsActivity debug = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        ((Switch) debug.findViewById(R.id.setting_in_app_navigation)).setChecked(true);
        TripPlannerActivity trip = planTrip(50);
        waitForRoutes(trip);
        trip.findViewById(R.id.trip_start_button).performClick();
        // The navigation-app chooser offers the app's own navigation (no maps app is installed).
        Intent navigate = shadowOf(trip).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MapboxNavigationActivity.class.getName(), navigate.getComponent().getClassName());
        MapboxNavigationActivity navigation = Robolectric.buildActivity(MapboxNavigationActivity.class, navigate).setup().get();
        Screens.waitUntil(() -> navigation.findViewById(R.id.navigation_route_overview).getVisibility() == View.VISIBLE);
        MapboxMap[] map = new MapboxMap[1];
        ((com.mapbox.mapboxsdk.maps.MapView) navigation.findViewById(R.id.navigation_map_view)).getMapAsync(ready -> map[0] = ready);
        // The markers are compared below as one string: each is latitude, comma, longitude in the
        // doubles' own text, joined in list order, so both the positions and their order are
        // fixed.
        Screens.waitUntil(() -> map[0] != null);
        // The charge stops, then the destination.
        assertEquals("[48.53,11.51, 48.7665,11.3958, 49.4577,11.076]", map[0].getMarkers().stream()
                .map(marker -> marker.getPosition().getLatitude() + "," + marker.getPosition().getLongitude()).collect(Collectors.toList()).toString());
        // The route overview frames the driver's place, the charge stop and the destination.
        navigation.findViewById(R.id.navigation_route_overview).performClick();
        // Waiting for a latitude above 48 waits for the camera to leave the driver's place at
        // 48.1374.
        Screens.waitUntil(() -> map[0].getCameraPosition().target.getLatitude() > 48);
        // Within the 0.001 tolerance, 48.7976 lies halfway between the driver's latitude 48.1374
        // and the castle's 49.4577, whose mean is 48.79755.
        assertEquals(48.7976, map[0].getCameraPosition().target.getLatitude(), 0.001);
    }

    @Test
    public void aTripWhoseChargeCanReachNoChargerIsRefusedAsOutsideTheRegion() throws Exception {
        Screens.startApp();
        TripPlannerActivity trip = planTrip(20);
        String refusal = trip.getString(R.string.trip_planner_message_unsupported_area);
        // Only the latest dialog is checked, and the refusal text must appear somewhere in its
        // window.
        Screens.waitUntilAnimated(() -> ShadowDialog.getLatestDialog() != null && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refusal));
    }

    @Test
    public void aCoffeeBreakWithItsWalkingDistanceIsPlannedAtThePoolWithACoffeeNearby() throws Exception {
        Screens.startApp();
        ActivityController<TripPlannerSettingsActivity> controller = settings(50, NUREMBERG_CASTLE);
        TripPlannerSettingsActivity settings = controller.get();
        // The lambda runs after coffee is picked and before the break is added, so the walking
        // distance becomes part of the break sent back to the settings.
        addCoffeeBreak(controller, (breakController, amenityBreak) -> {
            // 800 m on the walking distance screen, shown on the break's screen.
            amenityBreak.findViewById(R.id.filter_walking_distance).performClick();
            // The walking-distance screen starts asynchronously; the peek waits without consuming
            // the intent that is read next.
            Screens.waitUntil(() -> shadowOf(amenityBreak).peekNextStartedActivity() != null);
            Intent distanceIntent = shadowOf(amenityBreak).getNextStartedActivity();
            FilterWalkingDistanceForAmenityBreakActivity distance = Robolectric.buildActivity(FilterWalkingDistanceForAmenityBreakActivity.class, distanceIntent).setup().get();
            ((WalkingDistanceSlider) distance.findViewById(R.id.filter_walking_distance_slider)).setSliderValue(800);
            // Going back finishes the distance screen with its result intent, which is then handed
            // to the break screen as if that screen had returned.
            distance.onBackPressed();
            // The break screen is paused around receiveResult, as an activity is while another
            // screen is in front of it.
            breakController.pause();
            shadowOf(amenityBreak).receiveResult(distanceIntent, Activity.RESULT_OK, shadowOf(distance).getResultIntent());
            breakController.resume();
            CharSequence chosen = ((TextView) distance.findViewById(R.id.slider_value_representation)).getText();
            // The break screen must show the same text the slider screen formats for 800, compared
            // as plain text because one side is a CharSequence.
            Screens.waitUntil(() -> chosen.toString().contentEquals(((TextView) amenityBreak.findViewById(R.id.filter_walking_distance).findViewById(R.id.filter_group_selection_text)).getText()));
        });
        String planned = ((TextView) settings.findViewById(R.id.trip_input_amenity_break_text)).getText().toString();
        // The planned break text is passed as the failure message, so a mismatch shows what the
        // settings screen wrote.
        assertTrue(planned, planned.startsWith(settings.getString(AmenityCategory.COFFEE.getStringId())));

        // The trip stops for the break at the Ingolstadt Westpark pool, beside Westpark Coffee, for the break's time.
        TripPlannerActivity trip = find(settings);
        waitForRoutes(trip);
        // The break stop is looked up as the plan's first fast-charge step.
        AbrpRoute.AbrpRouteStep stop = trip.viewModel.getCurrentTrip().getRouteFromPlan().getSteps().stream().filter(AbrpRoute.AbrpRouteStep::isFastCharge).findFirst().get();
        RecyclerView stops = trip.findViewById(R.id.trip_route_stops);
        View row = null;
        // Scans every row and keeps the last one that shows an amenity break; if none does, row
        // stays null and the next line fails with a NullPointerException.
        for (int i = 0; i < stops.getAdapter().getItemCount(); i++) {
            View candidate = Screens.row(stops, i);
            row = candidate.findViewById(R.id.trip_step_amenity_break).getVisibility() == View.VISIBLE ? candidate : row;
        }
        assertTrue(text(row, R.id.trip_step_name).startsWith("Ingolstadt Westpark"));
        assertEquals(settings.getString(R.string.amenity_coffee), text(row, R.id.amenity_break_title));
        assertEquals(new DisplayFormatter().formatDuration(stop.getChargingPower(), QuantityFormatter.FormatWidth.NARROW), text(row, R.id.amenity_break_duration));
    }

    @Test
    public void aBreakAskedForAfterTheTripsEndIsLeftOutWithItsDialog() throws Exception {
        Screens.startApp();
        ActivityController<TripPlannerSettingsActivity> controller = settings(50, NUREMBERG_CASTLE);
        addCoffeeBreak(controller, (breakController, amenityBreak) -> {
            // Ten hours after departure, on the arrival picker.
            amenityBreak.findViewById(R.id.amenity_break_arrival).performClick();
            // The after-time option is chosen before the picker is set, and the done button
            // applies the hour.
            amenityBreak.findViewById(R.id.arrival_time_picker_after_text).performClick();
            ((TimePicker) amenityBreak.findViewById(R.id.arrival_after_time_picker)).setHour(10);
            amenityBreak.findViewById(R.id.arrival_time_picker_done_button).performClick();
            // The arrival text must start with the planner's after-arrival phrase for hour 10.
            Screens.waitUntil(() -> text(amenityBreak.findViewById(R.id.amenity_break_arrival), R.id.optional_text).startsWith(amenityBreak.getString(R.string.trip_planner_arrival_after, "10")));
        });
        // No route is awaited here, because a break beyond the trip's end is expected to be
        // reported by a dialog.
        TripPlannerActivity trip = find(controller.get());
        String late = trip.getString(R.string.trip_planner_message_break_after_route_end);
        Screens.waitUntilAnimated(() -> ShadowDialog.getLatestDialog() != null && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), late));
    }

    /** Opens the break screen from the planner's settings, picks a coffee break, lets the test set the rest, and adds the break. */
    private static void addCoffeeBreak(ActivityController<TripPlannerSettingsActivity> controller, BreakChoice choice) throws Exception {
        // The break screen is built from the same intent the settings screen started, so the
        // result fed back later answers that request.
        TripPlannerSettingsActivity settings = controller.get();
        settings.findViewById(R.id.trip_input_amenity_break).performClick();
        Intent breakIntent = shadowOf(settings).getNextStartedActivity();
        ActivityController<AddAmenityBreakActivity> breakController = Robolectric.buildActivity(AddAmenityBreakActivity.class, breakIntent).setup();
        AddAmenityBreakActivity amenityBreak = breakController.get();
        amenityBreak.findViewById(R.id.amenity_coffee).performClick();
        choice.make(breakController, amenityBreak);
        amenityBreak.findViewById(R.id.add_amenity_button).performClick();
        // Adding the break finishes the screen, and its result intent is read only once it is
        // finishing.
        Screens.waitUntil(amenityBreak::isFinishing);
        // The settings are paused around receiveResult as if the break screen had been in front,
        // then resumed so they can update their break text.
        controller.pause();
        shadowOf(settings).receiveResult(breakIntent, Activity.RESULT_OK, shadowOf(amenityBreak).getResultIntent());
        controller.resume();
    }

    /**
     * make is declared to throw Exception, so a choice can call the waiting helpers without
     * catching anything.
     */
    private interface BreakChoice {
        void make(ActivityController<AddAmenityBreakActivity> breakController, AddAmenityBreakActivity amenityBreak) throws Exception;
    }

    @Test
    public void aTripWithinTheCarsChargeNeedsNoCharging() throws Exception {
        Screens.startApp();
        // Munich Airport lies close to the driver's place, so a start charge of 50 is expected to
        // suffice, and the planner reports that no charging is needed.
        TripPlannerActivity trip = find(settings(50, new POISearchItem("airport", "Munich Airport", "Nordallee 25, Munich", new LatLng(48.3538, 11.7861), 0L)).get());
        String noCharging = trip.getString(R.string.trip_planner_message_no_charging_needed);
        Screens.waitUntilAnimated(() -> ShadowDialog.getLatestDialog() != null && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), noCharging));
    }

    /**
     * The driver (located in Munich) picks a car, opens the planner's settings with Nuremberg
     * Castle as destination, picks the current location as start and the given charge at the
     * start, and finds the route.
     */
    private static TripPlannerActivity planTrip(int charge) throws Exception {
        // Nuremberg Castle is the shared destination, so only the start charge changes between the
        // tests that use this helper.
        return find(settings(charge, NUREMBERG_CASTLE).get());
    }

    /**
     * The castle's coordinates are also the last marker position the navigation test expects,
     * 49.4577,11.076.
     */
    private static final POISearchItem NUREMBERG_CASTLE = new POISearchItem("nuremberg-castle", "Nuremberg Castle", "Burg 13, Nuremberg", new LatLng(49.4577, 11.0760), 0L);

    /** The planner's settings from the driver's place to the given destination, with the given charge at the start. */
    private static ActivityController<TripPlannerSettingsActivity> settings(int charge, POISearchItem destination) throws Exception {
        // The location is set and a car is picked before the settings screen is built, so the
        // screen starts with both in place.
        Screens.locate(48.1374, 11.5655);
        Screens.pickCar();
        ActivityController<TripPlannerSettingsActivity> controller = Robolectric.buildActivity(TripPlannerSettingsActivity.class,
                TripPlannerSettingsActivity.Companion.createIntentWithDestination(RuntimeEnvironment.getApplication(), destination)).setup();
        TripPlannerSettingsActivity settings = controller.get();
        settings.findViewById(R.id.trip_input_start).performClick();
        // The start search is never run; its intent is consumed and answered with a
        // current-location item at the driver's coordinates.
        Intent startSearch = shadowOf(settings).getNextStartedActivity();
        controller.pause();
        shadowOf(settings).receiveResult(startSearch, Activity.RESULT_OK, new Intent().putExtra("selectedCurrentLocationItemKey",
                new CurrentLocationSearchItem("Sonnenstrasse", new LatLng(48.1374, 11.5655), 0L)));
        controller.resume();
        // The find-route button becomes enabled once the start is set, which also shows that the
        // fed-back result has been handled.
        Screens.waitUntil(() -> settings.findViewById(R.id.trip_settings_find_route_button).isEnabled());
        // The charge slider appears only after the range row is clicked, and the value takes
        // effect only once done is pressed.
        settings.findViewById(R.id.percentage_current_range).performClick();
        Screens.waitUntil(() -> settings.findViewById(R.id.slider_view).getVisibility() == View.VISIBLE);
        ((Slider) settings.findViewById(R.id.slider)).setValue(charge);
        settings.findViewById(R.id.slider_done_button).performClick();
        // The controller is returned instead of the activity, so callers can pause and resume it
        // when they feed results back.
        return controller;
    }

    private static TripPlannerActivity find(TripPlannerSettingsActivity settings) throws Exception {
        settings.findViewById(R.id.trip_settings_find_route_button).performClick();
        // The planner screen is built from the intent the settings screen started on the click.
        return Screens.next(settings, TripPlannerActivity.class);
    }

    private static void waitForRoutes(TripPlannerActivity trip) throws InterruptedException {
        TabLayout tabs = trip.findViewById(R.id.route_tab_layout);
        // The route tabs appear when the back end's routes arrive, so waiting for at least one tab
        // means a plan is ready to read.
        Screens.waitUntilAnimated(() -> tabs.getTabCount() > 0);
    }
}
