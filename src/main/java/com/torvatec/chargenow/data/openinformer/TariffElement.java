/*
 * Pairs a tariff element's price components with its optional Restrictions as read by Gson, and
 * reports whether any restriction value is actually set. equals, hashCode and toString cover both
 * fields.
 */
package com.torvatec.chargenow.data.openinformer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tariff element: its price components and optional restrictions.
 */
public final class TariffElement {

    @Nullable
    public final Restrictions getRestrictions() {
        return this.restrictions;
    }

    @SerializedName("price_components")
    @NotNull
    private List<PriceComponent> priceComponents
            ;

    @SerializedName("restrictions")
    @Nullable
    private Restrictions restrictions = null
            ;

    /**
     * A restrictions object with only day_of_week set reports false here, because daysOfWeek is
     * not checked.
     */
    public final boolean hasRestrictions() {
        if(restrictions == null) {
            return false;
        }
        // The checks short-circuit: a non-null startTime or endTime returns true before its parse
        // call runs. The parse calls therefore only run on null strings, return null, and cannot
        // throw a ParseException here.
        return this.restrictions.getStartDate() != null ||
               this.restrictions.getEndDate() != null ||
               this.restrictions.getStartTime() != null ||
               this.restrictions.getEndTime() != null ||
               this.restrictions.parseStartTime() != null ||
               this.restrictions.parseEndTime() != null ||
               this.restrictions.getMinKwh() != null ||
               this.restrictions.getMaxKwh() != null ||
               this.restrictions.getMinPower() != null ||
               this.restrictions.getMaxPower() != null ||
               this.restrictions.getMinDuration() != null ||
               this.restrictions.getMaxDuration() != null;
    }

    @NotNull
    public final List<PriceComponent> getPriceComponents() {
        return this.priceComponents;
    }

    @Override
    public int hashCode() {
        List<PriceComponent> components = this.priceComponents;
        // Multiplies the components' hash by 31 and adds the restrictions' hash, with null
        // counting as 0 for either.
        int result = (components != null ? components.hashCode() : 0) * 31;
        Restrictions currentRestrictions = this.restrictions;
        return result + (currentRestrictions != null ? currentRestrictions.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other != this) {
            if (other instanceof TariffElement) {
                TariffElement element = (TariffElement)other;
                // The lists compare element by element in order, and the restrictions compare
                // through Restrictions.equals.
                if (Intrinsics.areEqual(this.priceComponents, element.priceComponents) && Intrinsics.areEqual(this.restrictions, element.restrictions)) {
                    return true;
                }
            }

            return false;
        } else {
            return true ;
        }
    }

    @Override
    @NotNull
    public String toString() {
        // Labels the output Element, not TariffElement.
        return "Element(priceComponents=" + this.priceComponents + ", restrictions=" + this.restrictions + ")";
    }
}
