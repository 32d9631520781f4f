package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.customviews.SettingsTextSectionView;
import com.torvatec.chargenow.presentation.customviews.input.DCSFormInputField;
import com.torvatec.chargenow.presentation.views.vehicle.CarSelectionOpeningMode;
import com.torvatec.chargenow.presentation.views.vehicle.carmakeselection.CarMakeSelectionActivity;
import com.torvatec.chargenow.presentation.views.vehicle.carproductselection.CarProductSelectionActivity;
import com.torvatec.chargenow.presentation.views.vehicle.myvehicle.MyVehicleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The driver's vehicle: a make and variant picked from the server's car models, kept, and shown on My vehicle. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VehicleJobsTest {

    @Test
    public void aPickedCarIsKeptAndShownOnMyVehicle() throws Exception {
        Screens.startApp();
        CarMakeSelectionActivity makes = Robolectric.buildActivity(CarMakeSelectionActivity.class,
                CarMakeSelectionActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), CarSelectionOpeningMode.FROM_SETTINGS)).setup().get();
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
    }
}
