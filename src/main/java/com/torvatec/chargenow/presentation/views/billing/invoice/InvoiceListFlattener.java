/*
 * Returns the invoice list unchanged as an Iterable, which lets flatMapIterable in the view model
 * emit the fetched invoices one at a time.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import com.torvatec.chargenow.data.openinformer.Invoice;

import java.util.List;

import rx.functions.Func1;

final class InvoiceListFlattener<T, R> implements Func1<List<Invoice>, Iterable<Invoice>> {
    public static final InvoiceListFlattener INSTANCE = new InvoiceListFlattener();

    InvoiceListFlattener() {
    }

    @Override
    public final Iterable<Invoice> call(List<Invoice> invoices) {
        return invoices;
    }
}
