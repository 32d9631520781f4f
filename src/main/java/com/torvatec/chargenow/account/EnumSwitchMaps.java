/*
 * Holds lookup tables that turn constants of Type and PowerType into small case numbers, indexed
 * by each constant's ordinal. The tables are filled once, in the static initializer, when the
 * class is first loaded.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.openinformer.PowerType;
import com.torvatec.chargenow.data.openinformer.Type;

public final class EnumSwitchMaps {
    /**
     * Sized from values().length so every ordinal is a valid index; any constant not assigned
     * below stays 0.
     */
    public static final int[] $SwitchMap$com$bmw$chargenow$data$openinformer$Type = new int[Type.values().length];
    public static final int[] $SwitchMap$com$bmw$chargenow$data$openinformer$PowerType;
    public static final int[] $SwitchMap$com$bmw$chargenow$data$openinformer$PowerType$;

    static {
        $SwitchMap$com$bmw$chargenow$data$openinformer$Type[Type.ENERGY.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$data$openinformer$Type[Type.FLAT.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$data$openinformer$Type[Type.PARKING_TIME.ordinal()] = 3;
        $SwitchMap$com$bmw$chargenow$data$openinformer$Type[Type.TIME.ordinal()] = 4;
        // The second table numbers DC, AC_1_PHASE and AC_3_PHASE as 1, 2 and 3.
        $SwitchMap$com$bmw$chargenow$data$openinformer$PowerType = new int[PowerType.values().length];
        $SwitchMap$com$bmw$chargenow$data$openinformer$PowerType[PowerType.DC.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$data$openinformer$PowerType[PowerType.AC_1_PHASE.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$data$openinformer$PowerType[PowerType.AC_3_PHASE.ordinal()] = 3;
        // The third table numbers the same constants in a different order, so PowerType.DC maps to
        // 1 in the second table but to 3 in this one.
        $SwitchMap$com$bmw$chargenow$data$openinformer$PowerType$ = new int[PowerType.values().length];
        $SwitchMap$com$bmw$chargenow$data$openinformer$PowerType$[PowerType.AC_1_PHASE.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$data$openinformer$PowerType$[PowerType.AC_3_PHASE.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$data$openinformer$PowerType$[PowerType.DC.ordinal()] = 3;
    }
}
