/*
 * Gson-mapped record of one gas station built from snake_case JSON keys: identity, coordinates,
 * address and amenity flags. Getters expose identity, name, brand, coordinates and address. The
 * five boolean flags have no getters here but still take part in equals, hashCode and toString. No
 * constructor or setter is shown, so deserialization fills every field.
 */
package com.torvatec.chargenow.data.gasstationquery;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GasStation {

    @SerializedName("place_id")
    @NotNull
    private String placeId;

    @SerializedName("name")
    @NotNull
    private String name;

    @SerializedName("brand")
    @NotNull
    private String brand;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("city")
    @NotNull
    private String city;

    /**
     * The JSON key "country" is stored under the name countryCode.
     */
    @SerializedName("country")
    @NotNull
    private String countryCode;

    @SerializedName("car_wash")
    private boolean hasCarWash;

    @SerializedName("shop")
    private boolean hasShop;

    @SerializedName("along_the_motorway")
    private boolean isAlongTheMotorway;

    @SerializedName("car_convenient")
    private boolean isCarConvenient;

    @SerializedName("street")
    @NotNull
    private String street;

    /**
     * Read from the JSON key "card_logpay".
     */
    @SerializedName("card_logpay")
    private boolean supportsLogPayCard;

    @SerializedName("zip")
    @NotNull
    private String zipCode;

    @NotNull
    public final String getBrand() {
        return this.brand;
    }

    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getCity() {
        return this.city;
    }

    @NotNull
    public final String getCountryCode() {
        return this.countryCode;
    }

    @NotNull
    public final String getPlaceId() {
        return this.placeId;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    @NotNull
    public final String getStreet() {
        return this.street;
    }

    @NotNull
    public final String getZipCode() {
        return this.zipCode;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean equal;
        if (this != o) {
            if (o instanceof GasStation) {
                GasStation other = (GasStation) o;
                // All 14 fields must match. The coordinates use Double.compare, so NaN equals NaN
                // and 0.0 differs from -0.0, which keeps equals consistent with Double.hashCode
                // below.
                if (Intrinsics.areEqual(this.placeId, other.placeId) &&
                        Intrinsics.areEqual(this.name, other.name) &&
                        Intrinsics.areEqual(this.brand, other.brand) &&
                        Double.compare(this.latitude, other.latitude) == 0 &&
                        Double.compare(this.longitude, other.longitude) == 0 &&
                        Intrinsics.areEqual(this.city, other.city) &&
                        Intrinsics.areEqual(this.countryCode, other.countryCode) &&
                        this.hasCarWash == other.hasCarWash &&
                        this.hasShop == other.hasShop &&
                        this.isAlongTheMotorway == other.isAlongTheMotorway &&
                        this.isCarConvenient == other.isCarConvenient &&
                        Intrinsics.areEqual(this.street, other.street) &&
                        this.supportsLogPayCard == other.supportsLogPayCard &&
                        Intrinsics.areEqual(this.zipCode, other.zipCode)) {
                    equal = true;
                    return equal;
                }
            }
            equal = false;
            return equal;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.placeId;
        int placeIdHash = id != null ? id.hashCode() : 0;
        String stationName = this.name;
        int nameHash = stationName != null ? stationName.hashCode() : 0;
        String stationBrand = this.brand;
        int brandHash = stationBrand != null ? stationBrand.hashCode() : 0;
        // Double.hashCode folds the 64 bits of the value into an int by XOR-ing its high and low
        // halves.
        int latitudeHash = Double.hashCode(this.latitude);
        int longitudeHash = Double.hashCode(this.longitude);
        String stationCity = this.city;
        int cityHash = stationCity != null ? stationCity.hashCode() : 0;
        String country = this.countryCode;
        int countryHash = country != null ? country.hashCode() : 0;
        // Each boolean contributes 1 when true and 0 when false.
        int carWashHash = this.hasCarWash ? 1 : 0;
        int shopHash = this.hasShop ? 1 : 0;
        int motorwayHash = this.isAlongTheMotorway ? 1 : 0;
        int carConvenientHash = this.isCarConvenient ? 1 : 0;
        // Standard 31-multiplier chain over the first eleven fields, kept in the same order as
        // equals. The chain ends with a multiply by 31 so that street can be added next.
        int partialHash = ((((((((((placeIdHash * 31 + nameHash) * 31 + brandHash) * 31 + latitudeHash) * 31 + longitudeHash) * 31 + cityHash) * 31 + countryHash) * 31 + carWashHash) * 31 + shopHash) * 31 + motorwayHash) * 31 + carConvenientHash) * 31;
        String stationStreet = this.street;
        int streetHash = stationStreet != null ? stationStreet.hashCode() : 0;
        int logPayHash = this.supportsLogPayCard ? 1 : 0;
        // Finishes the chain with street, the LogPay flag and zip. With every other hash at 0 and
        // a zip hash of h, the result is simply h.
        int result = ((partialHash + streetHash) * 31 + logPayHash) * 31;
        String zip = this.zipCode;
        return result + (zip != null ? zip.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // The placeId field is printed under the label "id".
        return "GasStation(id=" + this.placeId + ", name=" + this.name + ", brand=" + this.brand + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", city=" + this.city + ", countryCode=" + this.countryCode + ", hasCarWash=" + this.hasCarWash + ", hasShop=" + this.hasShop + ", isAlongTheMotorway=" + this.isAlongTheMotorway + ", isCarConvenient=" + this.isCarConvenient + ", street=" + this.street + ", supportsLogPayCard=" + this.supportsLogPayCard + ", zipCode=" + this.zipCode + ")";
    }
}
