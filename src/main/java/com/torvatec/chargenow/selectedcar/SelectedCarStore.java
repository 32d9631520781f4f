/*
 * Contract for holding the user's currently selected car, both as a snapshot that is null when
 * none is selected and as a stream of Optional values.
 */
package com.torvatec.chargenow.selectedcar;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.usercar.UserCar;

import io.reactivex.Flowable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SelectedCarStore {
    void selectCar(@NotNull UserCar userCar);

    void clearSelection();

    void removeCar(@NotNull UserCar userCar);

    @NotNull
    Flowable<Optional<UserCar>> getSelectedCarFlow();

    @Nullable
    UserCar getSelectedCar();
}
