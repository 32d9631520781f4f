/*
 * Holds one car model as Gson reads it from the planning API's JSON, and carries it between
 * Android components through a Parcel. The CREATOR reads the fields in exactly the order
 * writeToParcel writes them: eight strings, then the two doubles. A change to one method therefore
 * needs the same change in the other. The getters only read the fields, and nothing in the class
 * sets them after parsing or unparcelling.
 */
package com.torvatec.chargenow.data.abrp;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gson model of a car model the planning API knows: its type code, make, product and variant,
 * its reference consumption in Wh/km and the speed it is planned at by default, in km/h.
 * Parcelable so it can travel in an intent.
 */
public final class CarModel implements Parcelable {
    /**
     * Builds the object through the no-argument constructor, so defaultDrivingSpeed briefly holds
     * 110.0 until the parcelled value overwrites it.
     */
    public static final Parcelable.Creator<CarModel> CREATOR = new Parcelable.Creator<CarModel>() {
        @Override
        public CarModel createFromParcel(Parcel in) {
            CarModel car = new CarModel();
            // The reads consume the parcel in sequence, so swapping two of them shifts every later
            // value into the wrong field.
            car.id = in.readString();
            car.name = in.readString();
            car.make = in.readString();
            car.model = in.readString();
            car.variant = in.readString();
            car.product = in.readString();
            car.productName = in.readString();
            car.brand = in.readString();
            car.efficiency = in.readDouble();
            car.defaultDrivingSpeed = in.readDouble();
            return car;
        }

        @Override
        public CarModel[] newArray(int size) {
            return new CarModel[size];
        }
    };

    @SerializedName("typecode")
    private String id;
    @SerializedName("title")
    private String name;
    @SerializedName("make")
    private String make;
    @SerializedName("model")
    private String model;
    @SerializedName("variant")
    private String variant;
    @SerializedName("product")
    private String product;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("brand")
    private String brand;
    @SerializedName("ref_consumption")
    private double efficiency;
    /**
     * Gson creates the object through the implicit no-argument constructor, so the initializer
     * runs first and a JSON answer without default_speed keeps 110.0.
     */
    @SerializedName("default_speed")
    private double defaultDrivingSpeed = 110.0;

    /**
     * The annotation is not checked at runtime; the getter returns whatever Gson or the parcel
     * stored.
     */
    @NotNull
    public String getId() {
        return id;
    }

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public String getMake() {
        return make;
    }

    @NotNull
    public String getModel() {
        return model;
    }

    @Nullable
    public String getVariant() {
        return variant;
    }

    @Nullable
    public String getProduct() {
        return product;
    }

    @NotNull
    public String getProductName() {
        return productName;
    }

    @NotNull
    public String getBrand() {
        return brand;
    }

    /**
     * Returns 0.0 when ref_consumption was missing, because this field has no initializer.
     */
    public double getEfficiency() {
        return efficiency;
    }

    public double getDefaultDrivingSpeed() {
        return defaultDrivingSpeed;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(make);
        out.writeString(model);
        out.writeString(variant);
        out.writeString(product);
        out.writeString(productName);
        out.writeString(brand);
        out.writeDouble(efficiency);
        out.writeDouble(defaultDrivingSpeed);
    }
}
