/*
 * Groups invoices by their period start, orders the groups newest first and wraps each group in an
 * InvoiceList; the view model applies it to every fetched list.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import com.torvatec.chargenow.ui.openinformer.model.Invoice;
import com.torvatec.chargenow.ui.openinformer.model.InvoiceList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import rx.functions.Func1;

final class InvoiceGroupper<T, R> implements Func1<List<Invoice>, List<InvoiceList>> {
    public static final InvoiceGroupper INSTANCE = new InvoiceGroupper();

    InvoiceGroupper() {
    }

    @Override
    public final List<InvoiceList> call(List<Invoice> invoices) {
        // Invoices sharing a periodStart land in one list in the order they arrived; an empty
        // input yields an empty result.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object next : invoices) {
            Long periodStart = ((Invoice) next).getInvoice().getPeriodStart();
            Object obj = linkedHashMap.get(periodStart);
            if (obj == null) {
                obj = new ArrayList();
                linkedHashMap.put(periodStart, obj);
            }
            ((List) obj).add(next);
        }
        // Sorting with InvoiceDateComparator puts the largest key first, so keys 100, 300, 200
        // come out as 300, 200, 100.
        Collection<List> values = MapsKt.toSortedMap(linkedHashMap, new InvoiceDateComparator()).values();
        ArrayList<InvoiceList> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
        for (List it : values) {
            arrayList.add(new InvoiceList(it));
        }
        return arrayList;
    }
}
