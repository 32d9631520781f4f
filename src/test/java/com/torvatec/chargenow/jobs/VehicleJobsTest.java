package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.customviews.SettingsTextSectionView;
import com.torvatec.chargenow.presentation.customviews.dialogs.featureannouncement.FeatureAnnouncementDialog;
import com.torvatec.chargenow.presentation.customviews.input.DCSFormInputField;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;
import com.torvatec.chargenow.presentation.views.vehicle.carmakeselection.CarMakeSelectionActivity;
import com.torvatec.chargenow.presentation.views.vehicle.carproductselection.CarProductSelectionActivity;
import com.torvatec.chargenow.presentation.views.vehicle.myvehicle.MyVehicleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The driver's vehicle: announced on the map, a make and variant picked from the server's car models, kept, and shown on My vehicle. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VehicleJobsTest {

    @Test
    public void aPickedCarIsKeptAndShownOnMyVehicle() throws Exception {
        Screens.startApp();
        // The map announces the vehicle setup to a driver without a car; its button opens the makes.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        Screens.waitUntilAnimated(() -> Screens.fragment(map, FeatureAnnouncementDialog.class) != null);
        shadowOf(map).clearNextStartedActivities();
        Screens.fragment(map, FeatureAnnouncementDialog.class).getView().findViewById(R.id.dialog_ok).performClick();
        CarMakeSelectionActivity makes = Screens.next(map, CarMakeSelectionActivity.class);
        RecyclerView makeList = makes.findViewById(R.id.select_car_make_list);
        Screens.waitUntil(() -> makeList.getAdapter().getItemCount() == 2);
        Screens.row(makeList, 1).performClick();

        CarProductSelectionActivity variants = Screens.next(makes, CarProductSelectionActivity.class);
        RecyclerView variantList = variants.findViewById(R.id.select_car_product_list);
        assertEquals("Mini Cooper SE", ((TextView) Screens.row(variantList, 0).findViewById(R.id.variant_selection_label)).getText().toString());
        Screens.row(variantList, 0).performClick();

        MyVehicleActivity vehicle = Screens.next(variants, MyVehicleActivity.class);
        assertEquals("Mini", ((SettingsTextSectionView) vehicle.findViewById(R.id.my_vehicle_edit_make)).getOptionalText());
        vehicle.findViewById(R.id.my_vehicle_save).performClick();
        Screens.waitUntil(vehicle::isFinishing);

        MyVehicleActivity kept = Robolectric.buildActivity(MyVehicleActivity.class).setup().get();
        Screens.waitUntil(() -> "Mini".equals(((SettingsTextSectionView) kept.findViewById(R.id.my_vehicle_edit_make)).getOptionalText()));
        assertEquals("Mini Cooper SE", ((DCSFormInputField) kept.findViewById(R.id.my_vehicle_input_name)).getText().toString());

        // With the car set up, the map announces nothing more (this brand connects no dongle).
        MapActivity again = Robolectric.buildActivity(MapActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(Screens.fragment(again, FeatureAnnouncementDialog.class));
    }
}
