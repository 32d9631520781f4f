package com.torvatec.chargenow.usercar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torvatec.chargenow.data.abrp.CarModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The driver's cars as the vehicle screens keep them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedPreferencesUserCarRepositoryTest {
    private SharedPreferences preferences;
    private SharedPreferencesUserCarRepository repository;
    private final CarModel model = new Gson().fromJson(
            "{\"typecode\":\"vw:id3\",\"title\":\"ID.3\",\"make\":\"Volkswagen\",\"default_speed\":120}", CarModel.class);

    @Before
    public void setUp() {
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("cars", Context.MODE_PRIVATE);
        repository = new SharedPreferencesUserCarRepository(preferences);
    }

    @Test
    public void savingAKnownCarUpdatesItInPlaceAndANewOneIsAppended() {
        repository.save(new UserCar("a", "First", model, 100.0));
        repository.save(new UserCar("b", "Second", model, null));
        repository.save(new UserCar("a", "Renamed", model, 90.0));

        List<UserCar> cars = new SharedPreferencesUserCarRepository(preferences).get();
        assertEquals(2, cars.size());
        assertEquals("Renamed", cars.get(0).getCustomName());
        assertEquals(90.0, cars.get(0).getDrivingSpeed(), 0.0);
        assertEquals("vw:id3", cars.get(0).getCarModel().getId());
        assertEquals("b", cars.get(1).getId());

        repository.remove(new UserCar("a", null, model, null));
        assertEquals(1, repository.get().size());
        assertEquals("b", repository.get().get(0).getId());
    }

    @Test
    public void unreadableStoreIsClearedAndReadsAsEmpty() {
        preferences.edit().putString("USER_CAR_PERSISTENCE_KEY", "not json").commit();
        assertTrue(repository.get().isEmpty());
        assertTrue(!preferences.contains("USER_CAR_PERSISTENCE_KEY"));
    }
}
