/*
 * Orders charging records newest first by comparing negated timestamps. Timestamps 500 and 900
 * give keys -500 and -900, so 900 sorts first, and equal timestamps compare as 0.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.data.openinformer.ChargingData;

import rx.functions.Func2;

final class RecordComparator implements Func2<ChargingData, ChargingData, Integer> {
    public static final RecordComparator INSTANCE = new RecordComparator();

    @Override
    public final Integer call(ChargingData first, ChargingData second) {
        long firstKey = -first.getTimestamp();
        long secondKey = -second.getTimestamp();

        if (firstKey < secondKey) {
            return -1;
        } else {
            return firstKey == secondKey ? 0 : 1;
        }
    }
}
