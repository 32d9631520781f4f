/*
 * Holds display Invoice models and derives header values from the first element only, whatever the
 * list's order. An empty list gives "?" for the date and the period and 0 for the day of year. The
 * list is stored as passed and is not copied.
 */
package com.torvatec.chargenow.ui.openinformer.model;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InvoiceList {
    @NotNull
    private final List<Invoice> invoices;

    public InvoiceList(@NotNull List<Invoice> invoices) {
        Intrinsics.checkNotNullParameter(invoices, "invoices");
        this.invoices = invoices;
    }

    @NotNull
    public final String firstInvoiceDate() {
        // "?" is what callers see when the list is empty.
        String result = "?";
        Invoice invoice = CollectionsKt.firstOrNull(this.invoices);
        if (invoice != null) {
            String formatDateTime = invoice.formatDateTime();
            if (formatDateTime != null) {
                result = formatDateTime;
            }
        }
        return result;
    }

    @NotNull
    public final String firstInvoicePeriod() {
        String result = "?";
        Invoice invoice = CollectionsKt.firstOrNull(this.invoices);
        if (invoice != null) {
            String formatDateRange = invoice.formatDateRange();
            if (formatDateRange != null) {
                result = formatDateRange;
            }
        }
        return result;
    }

    public final int firstInvoiceDayOfYear() {
        Invoice invoice = CollectionsKt.firstOrNull(this.invoices);
        // On an empty list, 0 is returned; 0 lies outside the 1 to 366 day-of-year range, so
        // callers can tell the empty case apart.
        return invoice != null ? invoice.getDayOfYear() : 0;
    }

    @NotNull
    public final List<Invoice> getInvoices() {
        return this.invoices;
    }
}
