/*
 * Gives the six plug-type filter options case numbers one through six at their ordinals, in the
 * listed order.
 */
package com.torvatec.chargenow.presentation.views.filter;

import com.torvatec.chargenow.persistence.filter.FilterOption;

public final class PlugTypeSwitchMap {
    /**
     * The array has one slot per FilterOption constant, so a non-plug option such as STATION_GAS
     * reads 0, while TYPE_2 reads 5.
     */
    public static final int[] $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption = new int[FilterOption.values().length];

    static {
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.CHADEMO.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.CCS.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.HOUSEHOLD.ordinal()] = 3;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.TYPE_1.ordinal()] = 4;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.TYPE_2.ordinal()] = 5;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.TYPE_3.ordinal()] = 6;
    }
}
