/*
 * Holds the subset of an OCPI tariff that Gson fills from the snake_case JSON keys. The class
 * offers no setters and only three getters: currency, elements and powerType. equals, hashCode and
 * toString still cover all seven fields, so two tariffs are equal only when their charge points,
 * alt texts and URL match as well.
 */
package com.torvatec.chargenow.data.openinformer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data type for a partial OCPI tariff object.
 *
 */
public final class OcpiTariff {

    /**
     * Null when the JSON omits the key; equals and hashCode treat a null list as different from an
     * empty one.
     */
    @SerializedName("charge_points")
    @Nullable
    private List<String> chargePoints
            ;

    @SerializedName("currency")
    @NotNull
    private String currency
            ;

    @SerializedName("elements")
    @Nullable
    private List<TariffElement> elements = null
            ;

    @SerializedName("id")
    @Nullable
    private String tariffId
            ;

    @SerializedName("power_type")
    @NotNull
    private PowerType powerType
            ;

    /**
     * Elements are kept as untyped Objects, so their equality in equals depends on whatever
     * objects Gson builds for them.
     */
    @SerializedName("tariff_alt_text")
    @Nullable
    private List<Object> tariffAltText
            ;

    @SerializedName("tariff_alt_url")
    @Nullable
    private String tariffAltUrl
            ;

    @NotNull
    public final String getCurrency() {
        return this.currency;
    }

    @Nullable
    public final List<TariffElement> getElements() {
        return this.elements;
    }

    @NotNull
    public final PowerType getPowerType() {
        return this.powerType;
    }

    /**
     * Lists are compared with List.equals, so element order matters.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (other != this) {
            if (other instanceof OcpiTariff) {
                OcpiTariff tariff = (OcpiTariff)other;
                if (Intrinsics.areEqual(this.chargePoints, tariff.chargePoints) && Intrinsics.areEqual(this.currency, tariff.currency) && Intrinsics.areEqual(this.elements, tariff.elements) && Intrinsics.areEqual(this.tariffId, tariff.tariffId) && Intrinsics.areEqual(this.powerType, tariff.powerType) && Intrinsics.areEqual(this.tariffAltText, tariff.tariffAltText) && Intrinsics.areEqual(this.tariffAltUrl, tariff.tariffAltUrl)) {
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
        // Each step adds a field's hash, or 0 for null, and then multiplies by 31; the last field
        // is added without the multiply.
        int result = (this.chargePoints != null ? this.chargePoints.hashCode() : 0) * 31;
        result = (result + (this.currency != null ? this.currency.hashCode() : 0)) * 31;
        result = (result + (this.elements != null ? this.elements.hashCode() : 0)) * 31;
        result = (result + (this.tariffId != null ? this.tariffId.hashCode() : 0)) * 31;
        result = (result + (this.powerType != null ? this.powerType.hashCode() : 0)) * 31;
        result = (result + (this.tariffAltText != null ? this.tariffAltText.hashCode() : 0)) * 31;
        return result + (this.tariffAltUrl != null ? this.tariffAltUrl.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // Prints the class as OCPITariff and shows the fields under the names id and tariffAltURL.
        return "OCPITariff(chargePoints=" + this.chargePoints + ", currency=" + this.currency + ", elements=" + this.elements + ", id=" + this.tariffId + ", powerType=" + this.powerType + ", tariffAltText=" + this.tariffAltText + ", tariffAltURL=" + this.tariffAltUrl + ")";
    }

}
