/*
 * Wraps each sorted charging record in a ChargingDataFormatter. The filter matches these items by
 * contract id, and the summary sums their duration, energy and amount.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.data.openinformer.ChargingData;
import com.torvatec.chargenow.ui.openinformer.model.ChargingDataFormatter;

import rx.functions.Func1;

final class RecordToChargingDataMapper implements Func1<ChargingData, ChargingDataFormatter> {
    public static final RecordToChargingDataMapper INSTANCE = new RecordToChargingDataMapper();

    @Override
    public final ChargingDataFormatter call(ChargingData record) {
        return new ChargingDataFormatter(record);
    }
}
