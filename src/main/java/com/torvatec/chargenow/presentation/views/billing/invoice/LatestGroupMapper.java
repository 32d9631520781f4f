/*
 * Turns the newest-first group list into a RecentInvoices state holding only its first group,
 * which is the group GroupsStateMapper leaves out of its map.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import com.torvatec.chargenow.ui.openinformer.model.InvoiceList;

import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.functions.Func1;

final class LatestGroupMapper<T, R> implements Func1<List<InvoiceList>, InvoiceState.RecentInvoices> {
    public static final LatestGroupMapper INSTANCE = new LatestGroupMapper();

    LatestGroupMapper() {
    }

    @Override
    public final InvoiceState.RecentInvoices call(List<InvoiceList> invoices) {
        // first throws on an empty list, so this relies on LoadedGroupsFilter running before it.
        InvoiceList latestGroup = (InvoiceList) CollectionsKt.first(invoices);
        return new InvoiceState.RecentInvoices(latestGroup);
    }
}
