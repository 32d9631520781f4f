/*
 * Wraps each filtered list of charging records in the state that tells the view to redraw its
 * transaction list. One shared, stateless instance serves every mapping.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.ui.openinformer.model.ChargingDataFormatter;

import java.util.List;

import rx.functions.Func1;

final class ChargingListMapper implements Func1<List<ChargingDataFormatter>, ChargingRecordState.UpdateChargingTransactionsList> {
    public static final ChargingListMapper INSTANCE = new ChargingListMapper();

    @Override
    public final ChargingRecordState.UpdateChargingTransactionsList call(List<ChargingDataFormatter> list) {
        return new ChargingRecordState.UpdateChargingTransactionsList(list);
    }
}
