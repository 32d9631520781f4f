/*
 * Converts one invoice from the data layer into the UI model Invoice by passing it to that model's
 * constructor; fetchInvoices applies it to every pending item.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import com.torvatec.chargenow.data.openinformer.Invoice;

import rx.functions.Func1;

final class InvoiceMapper<T, R> implements Func1<Invoice, com.torvatec.chargenow.ui.openinformer.model.Invoice> {
    public static final InvoiceMapper INSTANCE = new InvoiceMapper();

    InvoiceMapper() {
    }

    @Override
    public final com.torvatec.chargenow.ui.openinformer.model.Invoice call(Invoice invoice) {
        return new com.torvatec.chargenow.ui.openinformer.model.Invoice(invoice);
    }
}
