/*
 * Filter predicate that passes a grouped invoice list only when it holds no groups, so the view
 * model can route that case to the empty state.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import com.torvatec.chargenow.ui.openinformer.model.InvoiceList;

import java.util.List;

import rx.functions.Func1;

final class EmptyGroupsFilter<T, R> implements Func1<List<InvoiceList>, Boolean> {
    public static final EmptyGroupsFilter INSTANCE = new EmptyGroupsFilter();

    EmptyGroupsFilter() {
    }

    @Override
    public final Boolean call(List<InvoiceList> list) {
        return list.isEmpty();
    }
}
