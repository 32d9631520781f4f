/*
 * Lookup tables that turn ChargingStatus enum constants into small case numbers for switch
 * statements. One array covers StatusCode and three cover ErrorCode, each sized to its enum's
 * constant count and indexed by ordinal. Listed constants get 1-based numbers in the order
 * written, and every other slot stays 0, so looking up an unlisted constant yields 0.
 */
package com.torvatec.chargenow.remotecharging;

import com.torvatec.chargenow.data.remotecharging.ChargingStatus;

public final class RemoteChargingSwitchMaps {
    /**
     * Sized from StatusCode.values(), so adding a constant to that enum grows the table without
     * shifting the numbers assigned below.
     */
    public static final int[] $SwitchMap$com$bmw$chargenow$data$remotecharging$b$d = new int[ChargingStatus.StatusCode.values().length];
    public static final int[] $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a;
    public static final int[] $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a$;
    public static final int[] $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a$$;

    static {
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$d[ChargingStatus.StatusCode.AUTHORIZED.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$d[ChargingStatus.StatusCode.CPO_ERROR.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$d[ChargingStatus.StatusCode.ERROR.ordinal()] = 3;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$d[ChargingStatus.StatusCode.IN_PROGRESS.ordinal()] = 4;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$d[ChargingStatus.StatusCode.OK.ordinal()] = 5;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$d[ChargingStatus.StatusCode.STOPPED.ordinal()] = 6;
        // Each ErrorCode array is allocated before its entries are written, because these final
        // fields stay null until assigned in this block. The three tables number different
        // subsets: EVSE_ID_UNKNOWN is 4 here and 1 in the next table, while NOT_SUPPORTED is 0
        // here and 2 there.
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a = new int[ChargingStatus.ErrorCode.values().length];
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a[ChargingStatus.ErrorCode.GENERAL_CPO_ERROR.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a[ChargingStatus.ErrorCode.EVSE_ALREADY_IN_USE.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a[ChargingStatus.ErrorCode.EVSE_OUT_OF_SERVICE.ordinal()] = 3;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a[ChargingStatus.ErrorCode.EVSE_ID_UNKNOWN.ordinal()] = 4;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a[ChargingStatus.ErrorCode.CPO_TIMEOUT.ordinal()] = 5;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a$ = new int[ChargingStatus.ErrorCode.values().length];
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a$[ChargingStatus.ErrorCode.EVSE_ID_UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a$[ChargingStatus.ErrorCode.NOT_SUPPORTED.ordinal()] = 2;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a$[ChargingStatus.ErrorCode.EVSE_ALREADY_IN_USE.ordinal()] = 3;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a$[ChargingStatus.ErrorCode.EVCO_ID_LOCKED.ordinal()] = 4;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a$[ChargingStatus.ErrorCode.EVCO_ID_EXPIRED.ordinal()] = 5;
        // Only two constants are numbered in this table, so SESSION_NOT_FOUND yields 2 while
        // GENERAL_CPO_ERROR, listed in the other tables, yields 0.
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a$$ = new int[ChargingStatus.ErrorCode.values().length];
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a$$[ChargingStatus.ErrorCode.EVCO_ID_UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$bmw$chargenow$data$remotecharging$b$a$$[ChargingStatus.ErrorCode.SESSION_NOT_FOUND.ordinal()] = 2;
    }
}
