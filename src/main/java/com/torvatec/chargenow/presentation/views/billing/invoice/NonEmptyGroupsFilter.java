/*
 * Passes only group lists with at least one group, so GroupsStateMapper, which reads the first
 * group, never receives an empty list.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import com.torvatec.chargenow.ui.openinformer.model.InvoiceList;

import java.util.List;

import rx.functions.Func1;

final class NonEmptyGroupsFilter<T, R> implements Func1<List<InvoiceList>, Boolean> {
    public static final NonEmptyGroupsFilter INSTANCE = new NonEmptyGroupsFilter();

    NonEmptyGroupsFilter() {
    }

    @Override
    public final Boolean call(List<InvoiceList> it) {
        return Boolean.valueOf(!it.isEmpty());
    }
}
