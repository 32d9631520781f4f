/*
 * Maps any grouped invoice list to the single shared Empty state and ignores its contents; it runs
 * after EmptyGroupsFilter, so it only sees empty lists.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import com.torvatec.chargenow.ui.openinformer.model.InvoiceList;

import java.util.List;

import rx.functions.Func1;

final class EmptyStateMapper<T, R> implements Func1<List<InvoiceList>, InvoiceState.Empty> {
    public static final EmptyStateMapper INSTANCE = new EmptyStateMapper();

    EmptyStateMapper() {
    }

    @Override
    public final InvoiceState.Empty call(List<InvoiceList> list) {
        return InvoiceState.Empty.INSTANCE;
    }
}
