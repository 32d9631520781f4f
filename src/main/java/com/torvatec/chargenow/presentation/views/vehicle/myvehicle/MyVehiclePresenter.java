package com.torvatec.chargenow.presentation.views.vehicle.myvehicle;

import com.torvatec.chargenow.data.abrp.CarModel;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface MyVehiclePresenter {

    /**
     * Stream of screen states. MyVehiclePresenterImpl delivers them on the main-thread scheduler,
     * so subscribers can update views directly.
     */
    @NotNull
    Observable<MyVehicleState> getStates();


    void saveSelectedCar();

    void deleteSelectedCar();

    /**
     * Select the product whose car model variants get loaded.
     */
    void selectProduct(@NotNull String product);


    /**
     * Select the car model.
     *
     * @param carModel the selected car variant.
     */
    void selectCarModel(@NotNull CarModel carModel);

    void setBatteryCapacity(double batteryCapacity);

    /**
     * Set a custom car name
     *
     * @param newName the new car name to use.
     */
    void renameCar(@NotNull String newName);
}
