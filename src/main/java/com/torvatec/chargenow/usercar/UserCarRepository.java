/*
 * Abstract store for the user's cars: save one, read all, remove one, or clear everything.
 */
package com.torvatec.chargenow.usercar;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface UserCarRepository {

    /**
     * Persists the user car.
     */
    void save(@NotNull UserCar userCar);

    @NotNull
    List<UserCar> get();

    void remove(@NotNull UserCar userCar);

    void clear();
}
