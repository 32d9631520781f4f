/*
 * Gives the three authentication filter options case numbers one to three, stored at each option's
 * ordinal.
 */
package com.torvatec.chargenow.presentation.views.filter;

import com.torvatec.chargenow.persistence.filter.FilterOption;

public final class FilterAuthSwitchMap {
    /**
     * Other options keep 0; NO_AUTHENTICATION's slot holds 3.
     */
    public static final int[] $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption = new int[FilterOption.values().length];

    static {
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.REMOTE.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.RFID.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$entity$filter$FilterOption[FilterOption.NO_AUTHENTICATION.ordinal()] = 3;
    }
}
