/*
 * Wraps a data-layer invoice for display: the country name from its code, the amount with a minus
 * sign for credit notes, the period start as a date or as a start-to-end range, and the start's
 * day of year. Number formatting goes through a DisplayFormatter built lazily by
 * InvoiceHelperFactory. The date texts use Android DateUtils with the App context, so that context
 * must be available before formatDateTime or formatDateRange is called.
 */
package com.torvatec.chargenow.ui.openinformer.model;

import android.text.format.DateUtils;

import com.torvatec.chargenow.App;
import com.torvatec.chargenow.app.config.QuantityFormatter;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public final class Invoice {
    /**
     * The formatter is built on the first formatAmount call and reused afterwards.
     */
    private final Lazy helper;
    @NotNull
    private final com.torvatec.chargenow.data.openinformer.Invoice invoice;

    public Invoice(@NotNull com.torvatec.chargenow.data.openinformer.Invoice invoice) {
        Intrinsics.checkNotNullParameter(invoice, "invoice");
        this.invoice = invoice;
        this.helper = LazyKt.lazy(InvoiceHelperFactory.INSTANCE);
    }

    @NotNull
    public final String getCountryName() {
        // A locale with an empty language and the invoice's country code yields the country name
        // in the default locale's language, e.g. "DE" gives "Germany" when the default is English.
        String displayCountry = new Locale("", this.invoice.getCountryCode()).getDisplayCountry();
        Intrinsics.checkNotNullExpressionValue(displayCountry, "Locale(\"\", invoice.countryCode).displayCountry");
        return displayCountry;
    }

    @NotNull
    public final com.torvatec.chargenow.data.openinformer.Invoice getInvoice() {
        return this.invoice;
    }

    @NotNull
    public final String formatAmount() {
        // The sign is added here rather than by the formatter, so a credit note of 12.5 reads as
        // "-" followed by what formatNumber returns for 12.5 with two decimals.
        String amount = getHelper().formatNumber(this.invoice.getGrossAmount(), 2);
        switch (this.invoice.getType()) {
            case INVOICE:
                return amount;
            case CREDIT_NOTE:
                return "-" + amount;
            default:
                // Any type other than INVOICE and CREDIT_NOTE throws instead of returning text.
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public final String formatDateTime() {
        // Only the period start is shown here; formatDateRange covers both ends.
        String formatDateTime = DateUtils.formatDateTime(App.Companion.getContext(), this.invoice.getPeriodStart(), 36);
        Intrinsics.checkNotNullExpressionValue(formatDateTime, "DateUtils.formatDateTime\u2026teUtils.FORMAT_SHOW_YEAR)");
        return formatDateTime;
    }

    @NotNull
    public final String getInvoiceNumber() {
        return this.invoice.getInvoiceId();
    }

    @NotNull
    public final String formatDateRange() {
        String formatDateRange = DateUtils.formatDateRange(App.Companion.getContext(), this.invoice.getPeriodStart(), this.invoice.getPeriodEnd(), 131076);
        Intrinsics.checkNotNullExpressionValue(formatDateRange, "DateUtils.formatDateRang\u2026teUtils.FORMAT_SHOW_YEAR)");
        return formatDateRange;
    }

    public final int getDayOfYear() {
        // Converts through the device's default zone, so an instant near midnight can give a
        // different day, in the range 1 to 366, on devices in different zones.
        LocalDateTime dateTime = Instant.ofEpochMilli(this.invoice.getPeriodStart()).atZone(ZoneId.systemDefault()).toLocalDateTime();
        Intrinsics.checkNotNullExpressionValue(dateTime, "Instant.ofEpochMilli(inv\u2026       .toLocalDateTime()");
        return dateTime.getDayOfYear();
    }

    private final QuantityFormatter getHelper() {
        return (QuantityFormatter) this.helper.getValue();
    }
}
