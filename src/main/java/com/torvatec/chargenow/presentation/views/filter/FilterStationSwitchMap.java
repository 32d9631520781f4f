/*
 * Numbers STATION_POOL as 1 and STATION_GAS as 2 at their ordinals and leaves every other option
 * at 0; StationTypeSwitchMap holds the same entries.
 */
package com.torvatec.chargenow.presentation.views.filter;

import com.torvatec.chargenow.persistence.filter.FilterOption;

public final class FilterStationSwitchMap {
    public static final int[] $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption = new int[FilterOption.values().length];

    static {
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.STATION_POOL.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.STATION_GAS.ordinal()] = 2;
    }
}
