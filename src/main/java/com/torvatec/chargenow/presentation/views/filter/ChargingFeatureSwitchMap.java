/*
 * Assigns case numbers one through four to the charging-feature filter options, stored at each
 * option's ordinal in an array covering every FilterOption.
 */
package com.torvatec.chargenow.presentation.views.filter;

import com.torvatec.chargenow.persistence.filter.FilterOption;

public final class ChargingFeatureSwitchMap {
    /**
     * Every other option's slot stays 0; OPEN_24_HOURS reads 4.
     */
    public static final int[] $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption = new int[FilterOption.values().length];

    static {
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.ATTACHED.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.FREE_OF_CHARGE.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.INDOOR.ordinal()] = 3;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.OPEN_24_HOURS.ordinal()] = 4;
    }
}
