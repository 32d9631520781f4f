/*
 * Mutable record of a car the user owns: a fixed id, an optional display name, a CarModel and an
 * optional driving speed, serialised by Gson under the names given in SerializedName. New cars
 * normally come from Companion.newWithRandomId, which assigns a random UUID string and takes the
 * driving speed from the model's default. equals and hashCode cover all four fields, while the
 * repository matches cars by id alone.
 */
package com.torvatec.chargenow.usercar;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.torvatec.chargenow.data.abrp.CarModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserCar {

    public static final Companion Companion = new Companion(null);

    @SerializedName("carModel")
    @NotNull
    private CarModel carModel;

    @SerializedName("customName")
    @Nullable
    private String customName;

    @SerializedName("drivingSpeed")
    @Nullable
    private Double drivingSpeed;

    /**
     * Only field without a setter; the repository uses it as the identity when updating or
     * removing stored cars.
     */
    @SerializedName("id")
    @NotNull
    private final String id;

    @NotNull
    public final CarModel getCarModel() {
        return this.carModel;
    }

    @Nullable
    public final String getCustomName() {
        return this.customName;
    }

    @Nullable
    public final Double getDrivingSpeed() {
        return this.drivingSpeed;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    public final void setCarModel(@NotNull CarModel carModel) {
        Intrinsics.checkNotNullParameter(carModel, "<set-?>");
        this.carModel = carModel;
    }

    public final void setCustomName(@Nullable String customName) {
        this.customName = customName;
    }

    public final void setDrivingSpeed(@Nullable Double drivingSpeed) {
        this.drivingSpeed = drivingSpeed;
    }


    public UserCar(@NotNull String id, @Nullable String customName, @NotNull CarModel carModel, @Nullable Double drivingSpeed) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(carModel, "carModel");
        this.id = id;
        this.customName = customName;
        this.carModel = carModel;
        this.drivingSpeed = drivingSpeed;
    }

    public UserCar(@NotNull String id, @NotNull CarModel carModel) {
        // Starts with no custom name and the model's own default driving speed.
        this(id, (String) null, carModel, carModel.getDefaultDrivingSpeed());
    }

    @NotNull
    public final UserCar copy(@NotNull String id, @Nullable String customName, @NotNull CarModel carModel, @Nullable Double drivingSpeed) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(carModel, "carModel");
        return new UserCar(id, customName, carModel, drivingSpeed);
    }

    /**
     * Each set bit in mask keeps the field from userCar instead of the argument: 1 id, 2
     * customName, 4 carModel, 8 drivingSpeed. Example: mask 6 copies name and model from userCar
     * and takes id and drivingSpeed from the arguments.
     */
    public static UserCar copy(UserCar userCar, String id, String customName, CarModel carModel, Double drivingSpeed, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = userCar.id;
        }
        if ((mask & 2) != 0) {
            customName = userCar.customName;
        }
        if ((mask & 4) != 0) {
            carModel = userCar.carModel;
        }
        if ((mask & 8) != 0) {
            drivingSpeed = userCar.drivingSpeed;
        }
        return userCar.copy(id, customName, carModel, drivingSpeed);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof UserCar) {
                UserCar that = (UserCar) other;
                // Because the setters change fields compared here, an instance's equality and hash
                // shift after setCustomName, setCarModel or setDrivingSpeed.
                if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.customName, that.customName) && Intrinsics.areEqual(this.carModel, that.carModel) && Intrinsics.areEqual(this.drivingSpeed, that.drivingSpeed)) {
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
        String id = this.id;
        // Folds each field as result * 31 + field hash in the order id, customName, carModel,
        // drivingSpeed, the same fields equals compares.
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        String customName = this.customName;
        int result = (idHash + (customName != null ? customName.hashCode() : 0)) * 31;
        CarModel carModel = this.carModel;
        result = (result + (carModel != null ? carModel.hashCode() : 0)) * 31;
        Double drivingSpeed = this.drivingSpeed;
        return result + (drivingSpeed != null ? drivingSpeed.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "UserCar(id=" + this.id + ", customName=" + this.customName + ", carModel=" + this.carModel + ", drivingSpeed=" + this.drivingSpeed + ")";
    }

    public static final class Companion {


        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NotNull
        public final UserCar newWithRandomId(@NotNull CarModel carModel) {
            Intrinsics.checkNotNullParameter(carModel, "carModel");

            // A random UUID string practically never collides with ids already stored, so the
            // repository's id matching treats the new car as distinct.
            String id = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(id, "UUID.randomUUID().toString()");
            return new UserCar(id, carModel);
        }
    }
}
