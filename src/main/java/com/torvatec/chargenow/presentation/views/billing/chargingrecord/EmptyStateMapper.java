/*
 * Turns each filtered record list into the no-transactions state, which is true when the list is
 * empty. The info therefore shows or hides after every selection change.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.ui.openinformer.model.ChargingDataFormatter;

import java.util.List;

import rx.functions.Func1;

final class EmptyStateMapper implements Func1<List<ChargingDataFormatter>, ChargingRecordState.ShowNoTransactionsInfo> {
    public static final EmptyStateMapper INSTANCE = new EmptyStateMapper();

    @Override
    public final ChargingRecordState.ShowNoTransactionsInfo call(List<ChargingDataFormatter> list) {
        return new ChargingRecordState.ShowNoTransactionsInfo(list.isEmpty());

    }
}
