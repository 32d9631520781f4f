/*
 * Models one invoice or credit note read from JSON by Gson, with value semantics: equals, hashCode
 * and toString cover all twelve fields. Only some fields have getters. Amounts are doubles, the
 * value field is a float, and the issue date and period bounds are longs.
 */
package com.torvatec.chargenow.data.openinformer;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data class containing all information about an invoice
 *
 */
public final class Invoice {

    /**
     * Type of the billing document: a regular invoice or a credit note.
     */
    public enum InvoiceType {
        @SerializedName("INVOICE")
        INVOICE,
        @SerializedName("CREDITNOTE")
        CREDIT_NOTE
    }

    @SerializedName("id")
    @NotNull
    private String invoiceId;

    @SerializedName("dateIssued")
    private long dateIssued;

    @SerializedName("periodStart")
    private long periodStart;

    @SerializedName("periodEnd")
    private long periodEnd;

    @SerializedName("value")
    private float value;

    @SerializedName("currencyCode")
    @NotNull
    private String currencyCode;

    @SerializedName("countryCode")
    @NotNull
    private String countryCode;

    @SerializedName("netAmount")
    private double netAmount;

    @SerializedName("grossAmount")
    private double grossAmount;

    @SerializedName("vatAmount")
    private double vatAmount;

    @SerializedName("vatRate")
    private double vatRate;

    @SerializedName("type")
    @NotNull
    private InvoiceType type;

    @NotNull
    public final String getCountryCode() {
        return this.countryCode;
    }

    @NotNull
    public final String getCurrencyCode() {
        return this.currencyCode;
    }

    public final double getGrossAmount() {
        return this.grossAmount;
    }

    @NotNull
    public final String getInvoiceId() {
        return this.invoiceId;
    }

    public final long getPeriodEnd() {
        return this.periodEnd;
    }

    public final long getPeriodStart() {
        return this.periodStart;
    }

    @NotNull
    public final InvoiceType getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        String id = this.invoiceId;
        // Folds each field in declaration order as result * 31 + fieldHash, with null strings
        // counting as 0. floatToIntBits and Double.hashCode follow the same bit patterns that
        // Float.compare and Double.compare use in equals, so equal invoices, including ones
        // holding NaN, hash the same.
        int result = (((((id != null ? id.hashCode() : 0) * 31 + Long.hashCode(this.dateIssued)) * 31 + Long.hashCode(this.periodStart)) * 31 + Long.hashCode(this.periodEnd)) * 31 + Float.floatToIntBits(this.value)) * 31;
        String currency = this.currencyCode;
        result = (result + (currency != null ? currency.hashCode() : 0)) * 31;
        String country = this.countryCode;
        result = (((((result + (country != null ? country.hashCode() : 0)) * 31 + Double.hashCode(this.netAmount)) * 31 + Double.hashCode(this.grossAmount)) * 31 + Double.hashCode(this.vatAmount)) * 31 + Double.hashCode(this.vatRate)) * 31;
        InvoiceType invoiceType = this.type;
        return result + (invoiceType != null ? invoiceType.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other != this) {
            if (other instanceof Invoice) {
                Invoice invoice = (Invoice)other;
                // Floating-point fields are compared with Float.compare and Double.compare rather
                // than ==, so NaN equals NaN and 0.0 differs from -0.0. Strings and the type go
                // through the null-tolerant Intrinsics.areEqual.
                if (Intrinsics.areEqual(this.invoiceId, invoice.invoiceId) && this.dateIssued == invoice.dateIssued && this.periodStart == invoice.periodStart && this.periodEnd == invoice.periodEnd && Float.compare(this.value, invoice.value) == 0 && Intrinsics.areEqual(this.currencyCode, invoice.currencyCode) && Intrinsics.areEqual(this.countryCode, invoice.countryCode) && Double.compare(this.netAmount, invoice.netAmount) == 0 && Double.compare(this.grossAmount, invoice.grossAmount) == 0 && Double.compare(this.vatAmount, invoice.vatAmount) == 0 && Double.compare(this.vatRate, invoice.vatRate) == 0 && Intrinsics.areEqual(this.type, invoice.type)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    @NotNull
    public String toString() {
        // Lists every field, with invoiceId printed under its JSON key name id.
        return "Invoice(id=" + this.invoiceId + ", dateIssued=" + this.dateIssued + ", periodStart=" + this.periodStart + ", periodEnd=" + this.periodEnd + ", value=" + this.value + ", currencyCode=" + this.currencyCode + ", countryCode=" + this.countryCode + ", netAmount=" + this.netAmount + ", grossAmount=" + this.grossAmount + ", vatAmount=" + this.vatAmount + ", vatRate=" + this.vatRate + ", type=" + this.type + ")";
    }
}
