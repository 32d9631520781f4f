/*
 * Maps each amenity filter option to a case number from one to six by storing it at the option's
 * ordinal, in an array with one slot per FilterOption constant.
 */
package com.torvatec.chargenow.presentation.views.filter;

import com.torvatec.chargenow.persistence.filter.FilterOption;

public final class AmenitySwitchMap {
    /**
     * Options not listed below keep the array default of 0, so any non-amenity option reads 0;
     * AMENITY_SHOPPING's slot, for example, holds 5.
     */
    public static final int[] $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption = new int[FilterOption.values().length];

    static {
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.AMENITY_RESTAURANT.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.AMENITY_COFFEE.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.AMENITY_OVERNIGHT_STAY.ordinal()] = 3;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.AMENITY_CAMPING.ordinal()] = 4;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.AMENITY_SHOPPING.ordinal()] = 5;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.AMENITY_SIGHTS.ordinal()] = 6;
    }
}
