/*
 * Returns the record list unchanged as an Iterable, so flatMapIterable can emit each charging
 * record on its own for sorting and wrapping.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.data.openinformer.ChargingData;

import java.util.List;

import rx.functions.Func1;

final class RecordListFlattener implements Func1<List<ChargingData>, Iterable<ChargingData>> {
    public static final RecordListFlattener INSTANCE = new RecordListFlattener();

    @Override
    public final Iterable<ChargingData> call(List<ChargingData> list) {
        return list;
    }
}
