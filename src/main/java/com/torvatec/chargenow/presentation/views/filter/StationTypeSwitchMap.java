/*
 * Maps STATION_POOL to 1 and STATION_GAS to 2 by ordinal, with other options staying 0; it matches
 * FilterStationSwitchMap entry for entry.
 */
package com.torvatec.chargenow.presentation.views.filter;

import com.torvatec.chargenow.persistence.filter.FilterOption;

public final class StationTypeSwitchMap {
    public static final int[] $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption = new int[FilterOption.values().length];

    static {
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.STATION_POOL.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.STATION_GAS.ordinal()] = 2;
    }
}
