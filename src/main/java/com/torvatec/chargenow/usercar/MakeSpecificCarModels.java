/*
 * Pairs a make name with its list of car models and compares two instances by both values. The
 * constructor rejects null arguments and stores the caller's list without copying, so later
 * changes to that list show through getCars and alter equals and hashCode.
 */
package com.torvatec.chargenow.usercar;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.torvatec.chargenow.data.abrp.CarModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MakeSpecificCarModels {

    @NotNull
    private final String make;

    @NotNull
    private final List<CarModel> cars;

    public MakeSpecificCarModels(@NotNull String make, @NotNull List<CarModel> cars) {
        Intrinsics.checkNotNullParameter(make, "make");
        Intrinsics.checkNotNullParameter(cars, "cars");
        this.make = make;
        this.cars = cars;
    }

    @NotNull
    public final List<CarModel> getCars() {
        return cars;
    }

    @NotNull
    public final String getMake() {
        return make;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof MakeSpecificCarModels) {
                MakeSpecificCarModels that = (MakeSpecificCarModels) other;
                // List equality compares elements in order, so the same models in another order
                // make the objects unequal.
                if (Intrinsics.areEqual(this.make, that.make) && Intrinsics.areEqual(this.cars, that.cars)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String make = this.make;
        // Combines as 31 * make hash + list hash, over the same fields equals compares.
        int result = (make != null ? make.hashCode() : 0) * 31;
        List<CarModel> cars = this.cars;
        return result + (cars != null ? cars.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "MakeSpecificCarModels(make=" + this.make + ", cars=" + this.cars + ")";
    }
}
