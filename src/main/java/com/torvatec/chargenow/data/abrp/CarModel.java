package com.torvatec.chargenow.data.abrp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gson model of a car model the planning API knows: its type code, make, product and variant,
 * its reference consumption in Wh/km and the speed it is planned at by default, in km/h.
 * Serializable so it can travel in an intent.
 */
public final class CarModel implements Serializable {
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
    @SerializedName("default_speed")
    private double defaultDrivingSpeed = 110.0;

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

    @Nullable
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

    @Nullable
    public String getProductName() {
        return productName;
    }

    @Nullable
    public String getBrand() {
        return brand;
    }

    public double getEfficiency() {
        return efficiency;
    }

    public double getDefaultDrivingSpeed() {
        return defaultDrivingSpeed;
    }
}
