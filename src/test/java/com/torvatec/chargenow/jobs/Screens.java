package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.torvatec.chargenow.SoftwareKeyStore;
import com.torvatec.chargenow.data.BackEnd;
import com.torvatec.chargenow.fillingstation.pooldetails.PoolDetailsFragment;
import com.torvatec.chargenow.presentation.views.login.LoginActivity;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;
import com.torvatec.chargenow.presentation.views.vehicle.CarSelectionOpeningMode;
import com.torvatec.chargenow.presentation.views.vehicle.carmakeselection.CarMakeSelectionActivity;
import com.torvatec.chargenow.presentation.views.vehicle.carproductselection.CarProductSelectionActivity;
import com.torvatec.chargenow.presentation.views.vehicle.myvehicle.MyVehicleActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Drives the app's screens as a driver would: the app with its back end, the next screen, waiting for answers. */
final class Screens {

    private Screens() {
    }

    /** The app with the replacement back end up; called before the app is first used. */
    static void startApp() throws Exception {
        SoftwareKeyStore.install();
        BackEnd.start();
    }

    /** Runs the main thread until the condition holds, while the back end answers on other threads. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        waitUntil(condition, 0);
    }

    /** The same, the main thread's clock going on with the real one, so that animations run. */
    static void waitUntilAnimated(BooleanSupplier condition) throws InterruptedException {
        waitUntil(condition, 50);
    }

    private static void waitUntil(BooleanSupplier condition, long stepMillis) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(true, condition.getAsBoolean());
    }

    /** Opens the screen that the given one starts next, once it has started it, with the intent it was started with. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        return open(from, screen).get();
    }

    /** The same, keeping the screen's controller to pause and resume it. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * The driver at the given place on the map: location permission granted as the system answers
     * the map's request, and the device's GPS reporting there.
     * Returns the map once it is ready.
     */
    static GoogleMap driverAt(MapActivity map, double latitude, double longitude) throws InterruptedException {
        locate(latitude, longitude);
        map.onRequestPermissionsResult(3, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(googleMap -> ready[0] = googleMap);
        waitUntil(() -> ready[0] != null);
        return ready[0];
    }

    /** Location permission granted and the device's GPS reporting the given place. */
    static void locate(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /** The driver picks a car (the second make's first variant) from the settings and saves it on My vehicle. */
    static void pickCar() throws InterruptedException {
        CarMakeSelectionActivity makes = Robolectric.buildActivity(CarMakeSelectionActivity.class,
                CarMakeSelectionActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), CarSelectionOpeningMode.FROM_SETTINGS)).setup().get();
        RecyclerView makeList = makes.findViewById(R.id.select_car_make_list);
        waitUntil(() -> makeList.getAdapter().getItemCount() == 2);
        row(makeList, 1).performClick();
        CarProductSelectionActivity variants = next(makes, CarProductSelectionActivity.class);
        row(variants.findViewById(R.id.select_car_product_list), 0).performClick();
        MyVehicleActivity vehicle = next(variants, MyVehicleActivity.class);
        vehicle.findViewById(R.id.my_vehicle_save).performClick();
        waitUntil(vehicle::isFinishing);
    }

    /** Types the text into the screen's search field and waits for the given number of results. */
    static RecyclerView search(Activity screen, String text, int results) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.search_input_field).findViewById(R.id.input_field_edit_text)).setText(text);
        RecyclerView list = screen.findViewById(R.id.search_results);
        waitUntil(() -> list.getAdapter().getItemCount() == results);
        return list;
    }

    /** The fragment of the given type that the screen shows, or null. */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(shown)) return type.cast(shown);
        }
        return null;
    }

    /** Whether the view or one inside it shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The view of a list's row, made and bound by the list's adapter as the list would. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The link that opens the given pool's sheet on the map. */
    static Intent poolLink(String poolId) {
        return new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).setData(Uri.parse("chargenow://pool?dcsPoolId=" + poolId));
    }

    /** The map's pool sheet, once it shows the named pool. */
    static View poolSheet(MapActivity map, String name) throws InterruptedException {
        waitUntil(() -> fragment(map, PoolDetailsFragment.class) != null && shows(fragment(map, PoolDetailsFragment.class).getView(), name));
        return fragment(map, PoolDetailsFragment.class).getView();
    }

    /** A navigation app installed that shows `geo:` places; returns its screen. */
    static ComponentName installNavigationApp(Activity screen) throws Exception {
        ComponentName navigationApp = new ComponentName("com.waze", "com.waze.FreeMapAppActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(navigationApp);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(navigationApp, geo);
        return navigationApp;
    }

    /** Signs the seeded driver in: the sign-in page's answer reaches LoginActivity, which closes once the driver is verified. */
    static void signIn(String login) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, BackEnd.signInAnswer(login)).setup().get();
        waitUntil(screen::isFinishing);
    }
}
