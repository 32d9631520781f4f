/*
 * Passes only group lists with at least one group, which guards LatestGroupMapper; it tests
 * exactly what NonEmptyGroupsFilter tests.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import com.torvatec.chargenow.ui.openinformer.model.InvoiceList;

import java.util.List;

import rx.functions.Func1;

final class LoadedGroupsFilter<T, R> implements Func1<List<InvoiceList>, Boolean> {
    public static final LoadedGroupsFilter INSTANCE = new LoadedGroupsFilter();

    LoadedGroupsFilter() {
    }

    @Override
    public final Boolean call(List<InvoiceList> it) {
        return Boolean.valueOf(!it.isEmpty());
    }
}
