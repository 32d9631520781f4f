/*
 * Stores the user's cars as one JSON array under a single shared-preferences key, using Gson with
 * UserCarListToken for the generic list type. Every operation reads the whole list through get,
 * edits it in memory and writes it back through saveAll, so ids, not positions or object identity,
 * decide which car an update or removal targets. Unreadable stored JSON is discarded: get clears
 * the key and returns an empty list.
 */
package com.torvatec.chargenow.usercar;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SharedPreferencesUserCarRepository implements UserCarRepository {

    private final SharedPreferences preferences;

    private final Gson gson;

    @Override
    @NotNull
    public List<UserCar> get() {
        String json = this.preferences.getString("USER_CAR_PERSISTENCE_KEY", (String) null);
        if (json != null) {
            Type type = (new UserCarListToken()).getType();

            List result;
            try {
                // Stored text "null" parses to null, fails the check below and takes the same
                // clear-and-empty path as malformed JSON.
                Object parsed = this.gson.fromJson(json, type);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(json, type)");
                result = (List) parsed;
                return result;
            } catch (Exception e) {
                String message = "fromJson error: " + e.getMessage();
                // Removing the bad value means later reads start from an empty list instead of
                // failing again.
                this.clear();
                result = CollectionsKt.emptyList();
                return result;
            }
        } else {
            return CollectionsKt.emptyList();
        }
    }

    @Override
    public void remove(@NotNull UserCar userCar) {
        Intrinsics.checkNotNullParameter(userCar, "userCar");
        List cars = this.get();
        Iterator iterator = cars.iterator();

        Object found;
        while (true) {
            if (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (!Intrinsics.areEqual(((UserCar) candidate).getId(), userCar.getId())) {
                    continue;
                }

                found = candidate;
                break;
            }

            found = null;
            break;
        }

        UserCar existing = (UserCar) found;
        if (existing != null) {
            // minus drops the first element equal to the match; a car whose id is not stored
            // leaves preferences unchanged.
            this.saveAll(CollectionsKt.minus(cars, existing));
        }

    }

    @Override
    public void save(@NotNull UserCar userCar) {
        Intrinsics.checkNotNullParameter(userCar, "userCar");
        List cars = this.get();
        Iterator iterator = cars.iterator();

        Object found;
        while (true) {
            if (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (!Intrinsics.areEqual(((UserCar) candidate).getId(), userCar.getId())) {
                    continue;
                }

                found = candidate;
                break;
            }

            found = null;
            break;
        }

        UserCar existing = (UserCar) found;
        if (existing != null) {
            // Updates the element inside the freshly read list in place, keeping its position and
            // id, which is why saveAll receives the same list. Example: with stored [A(id 1), B(id
            // 2)], a save with id 2 overwrites B's fields, while a save with id 3 is appended at
            // the end.
            existing.setCustomName(userCar.getCustomName());
            existing.setCarModel(userCar.getCarModel());
            existing.setDrivingSpeed(userCar.getDrivingSpeed());
            this.saveAll(cars);
        } else {
            this.saveAll(CollectionsKt.plus(cars, userCar));
        }

    }

    @Override
    public void clear() {
        this.preferences.edit().remove("USER_CAR_PERSISTENCE_KEY").apply();
    }

    public void saveAll(@NotNull final List<UserCar> userCars) {
        Intrinsics.checkNotNullParameter(userCars, "userCars");
        final String json = this.gson.toJson(userCars);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediately following get already sees this list.
        this.preferences.edit().putString("USER_CAR_PERSISTENCE_KEY", json).apply();
    }

    public SharedPreferencesUserCarRepository(@NotNull SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
        this.gson = new Gson();
    }

}
