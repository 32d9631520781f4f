/*
 * Immutable value object holding what the next-station panel displays: a PoolLocation, four
 * figures kept as strings so any formatting happens before construction, and an optional list of
 * amenity categories. The constructor stores every argument as given, the getters hand them back,
 * and equals, hashCode and toString cover all six fields, so two models built from equal inputs
 * are interchangeable as keys or when compared.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import java.util.List;

import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.torvatec.chargenow.chargepoint.ChargeLocation.PoolLocation;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NextStationPanelModel {

    @NotNull private final PoolLocation pool;

    @NotNull private final String arrivalTime;

    @NotNull private final String arrivalPercentage;

    @NotNull private final String departurePercentage;

    @NotNull private final String chargeEnergy;

    /**
     * The only nullable field; a model built with null differs under equals from one built with an
     * empty list.
     */
    @Nullable private final List<AmenityCategory> amenityCategories;

    @SuppressWarnings("unchecked")
    public NextStationPanelModel(@NotNull PoolLocation pool, @NotNull String arrivalTime, @NotNull String arrivalPercentage, @NotNull String departurePercentage, @NotNull String chargeEnergy, @Nullable List<? extends AmenityCategory> amenityCategories) {
        this.pool = pool;
        this.arrivalTime = arrivalTime;
        this.arrivalPercentage = arrivalPercentage;
        this.departurePercentage = departurePercentage;
        this.chargeEnergy = chargeEnergy;
        // The unchecked cast retypes without copying, so the model keeps the caller's list and
        // later changes to that list alter this model's equality and hash.
        this.amenityCategories = (List<AmenityCategory>) amenityCategories;
    }

    @Nullable public final List<AmenityCategory> getAmenityCategories() {
        return this.amenityCategories;
    }

    @NotNull public final String getArrivalPercentage() {
        return this.arrivalPercentage;
    }

    @NotNull public final String getArrivalTime() {
        return this.arrivalTime;
    }

    @NotNull public final String getChargeEnergy() {
        return this.chargeEnergy;
    }

    @NotNull public final String getDeparturePercentage() {
        return this.departurePercentage;
    }

    @NotNull public final PoolLocation getPool() {
        return this.pool;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NextStationPanelModel)) {
            return false;
        }
        NextStationPanelModel other = (NextStationPanelModel) o;
        // Null-safe comparison of all six fields; the strings compare by content, so "80%" and "80
        // %" give different models.
        return Intrinsics.areEqual(this.pool, other.pool)
                && Intrinsics.areEqual(this.arrivalTime, other.arrivalTime)
                && Intrinsics.areEqual(this.arrivalPercentage, other.arrivalPercentage)
                && Intrinsics.areEqual(this.departurePercentage, other.departurePercentage)
                && Intrinsics.areEqual(this.chargeEnergy, other.chargeEnergy)
                && Intrinsics.areEqual(this.amenityCategories, other.amenityCategories);
    }

    @Override
    public int hashCode() {
        // Accumulates as (((((pool * 31 + arrivalTime) * 31 + arrivalPercentage) * 31 +
        // departurePercentage) * 31 + chargeEnergy) * 31) + amenities, with a null field counting
        // as 0; a null amenity list adds 0 while an empty one adds 1, since List.hashCode starts
        // from 1.
        int result = (this.pool != null ? this.pool.hashCode() : 0) * 31;
        result = (result + (this.arrivalTime != null ? this.arrivalTime.hashCode() : 0)) * 31;
        result = (result + (this.arrivalPercentage != null ? this.arrivalPercentage.hashCode() : 0)) * 31;
        result = (result + (this.departurePercentage != null ? this.departurePercentage.hashCode() : 0)) * 31;
        result = (result + (this.chargeEnergy != null ? this.chargeEnergy.hashCode() : 0)) * 31;
        return result + (this.amenityCategories != null ? this.amenityCategories.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // Prints every field in declaration order, in the form NextStationPanelModel(pool=...,
        // ...).
        return "NextStationPanelModel(pool=" + this.pool + ", arrivalTime=" + this.arrivalTime + ", arrivalPercentage=" + this.arrivalPercentage
                + ", departurePercentage=" + this.departurePercentage + ", chargeEnergy=" + this.chargeEnergy + ", amenityCategories=" + this.amenityCategories + ")";
    }
}
