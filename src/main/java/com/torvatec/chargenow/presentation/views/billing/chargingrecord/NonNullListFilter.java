/*
 * Passes only non-null contract lists. A null response is dropped here, and the contracts load
 * then ends as an empty list.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.data.openinformer.Contract;

import java.util.List;

import rx.functions.Func1;

final class NonNullListFilter implements Func1<List<Contract>, Boolean> {
    public static final NonNullListFilter INSTANCE = new NonNullListFilter();

    @Override
    public final Boolean call(List<Contract> list) {
        return list != null;
    }
}
