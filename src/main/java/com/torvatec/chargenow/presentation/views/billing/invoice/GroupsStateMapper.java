/*
 * Builds the past-invoices state from invoice groups that arrive sorted newest first. The first
 * group is held out, and every later group is bucketed under its firstInvoiceDayOfYear key,
 * keeping arrival order within each bucket.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import com.torvatec.chargenow.ui.openinformer.model.InvoiceList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import rx.functions.Func1;

final class GroupsStateMapper<T, R> implements Func1<List<InvoiceList>, InvoiceState.PastInvoices> {
    public static final GroupsStateMapper INSTANCE = new GroupsStateMapper();

    GroupsStateMapper() {
    }

    @Override
    public final InvoiceState.PastInvoices call(List<InvoiceList> invoices) {
        // The list must be non-empty, since first throws on an empty list; NonEmptyGroupsFilter
        // guards this upstream.
        InvoiceList latestGroup = (InvoiceList) CollectionsKt.first(invoices);

        Iterable<InvoiceList> olderGroups = invoices.subList(1, invoices.size());
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object next : olderGroups) {
            Integer firstInvoiceDayOfYear = ((InvoiceList) next).firstInvoiceDayOfYear();
            Object obj = linkedHashMap.get(firstInvoiceDayOfYear);
            if (obj == null) {
                obj = new ArrayList();
                linkedHashMap.put(firstInvoiceDayOfYear, obj);
            }
            ((List) obj).add(next);
        }
        Map<Integer, List<InvoiceList>> invoicesYearMap = MapsKt.toMutableMap(linkedHashMap);

        // Make sure the latest group's key is present
        if (!invoicesYearMap.containsKey(latestGroup.firstInvoiceDayOfYear())) {
            // The latest group's own invoices are never added, only its key with an empty list.
            // For example, keys [7, 5, 3] give {5: [second], 3: [third], 7: []}, while a single
            // group gives just {7: []}.
            invoicesYearMap.put(latestGroup.firstInvoiceDayOfYear(), CollectionsKt.emptyList());
        }

        return new InvoiceState.PastInvoices(invoicesYearMap);
    }
}
