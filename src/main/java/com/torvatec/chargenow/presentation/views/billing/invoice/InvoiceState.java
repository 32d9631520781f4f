/*
 * Screen states for the invoice views: recent invoices, past invoices grouped under Integer keys,
 * an empty state, a downloaded File and an error message. Each data-carrying state compares,
 * hashes and prints by its single field, so two states built from equal data are equal. Empty is
 * one shared instance, compared by identity.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import java.io.File;
import java.util.List;
import java.util.Map;

import com.torvatec.chargenow.ui.openinformer.model.InvoiceList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no state of its own; the nested subclasses reach the private constructor through super().
 */
public abstract class InvoiceState {
    private InvoiceState() {
    }

    // Kotlin synthetic constructor for the sealed class
    public InvoiceState(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * State carrying a single InvoiceList, rejected at construction if null.
     */
    public static final class RecentInvoices extends InvoiceState {

        @NotNull
        private final InvoiceList recentInvoices;

        public RecentInvoices(@NotNull InvoiceList recentInvoices) {
            super();
            Intrinsics.checkNotNullParameter(recentInvoices, "recentInvoices");
            this.recentInvoices = recentInvoices;
        }

        @NotNull
        public final InvoiceList getRecentInvoices() {
            return this.recentInvoices;
        }

        @Override
        @NotNull
        public String toString() {
            return "RecentInvoices(recentInvoices=" + this.recentInvoices + ")";
        }

        /**
         * The field is set non-null in the constructor, so this returns the InvoiceList's own
         * hash, matching equals below.
         */
        @Override
        public int hashCode() {
            InvoiceList invoices = this.recentInvoices;
            return invoices != null ? invoices.hashCode() : 0;
        }

        /**
         * The same reference is equal at once; otherwise this is equal only to another
         * RecentInvoices whose list matches under Intrinsics.areEqual, which tolerates nulls and
         * delegates to equals.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof RecentInvoices) {
                    RecentInvoices that = (RecentInvoices) other;
                    if (Intrinsics.areEqual(this.recentInvoices, that.recentInvoices)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Maps each Integer key to the InvoiceLists filed under it.
     */
    public static final class PastInvoices extends InvoiceState {

        @NotNull
        private final Map<Integer, List<InvoiceList>> invoicesYearMap;

        public PastInvoices(@NotNull Map<Integer, ? extends List<InvoiceList>> invoicesYearMap) {
            super();
            Intrinsics.checkNotNullParameter(invoicesYearMap, "invoicesYearMap");
            // The unchecked cast only widens the element type of the same map; no copy is made, so
            // later changes to the caller's map show through this state.
            this.invoicesYearMap = (Map) invoicesYearMap;
        }

        @NotNull
        public final Map<Integer, List<InvoiceList>> getInvoicesYearMap() {
            return this.invoicesYearMap;
        }

        @Override
        @NotNull
        public String toString() {
            return "PastInvoices(invoicesYearMap=" + this.invoicesYearMap + ")";
        }

        @Override
        public int hashCode() {
            // Delegates to Map.hashCode, which sums the entry hashes, so equal maps hash alike
            // whatever their iteration order.
            Map yearMap = this.invoicesYearMap;
            return yearMap != null ? yearMap.hashCode() : 0;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof PastInvoices) {
                    PastInvoices that = (PastInvoices) other;
                    // Map equality compares key-value pairs, so two states with the same entries
                    // are equal even if their map implementations differ.
                    if (Intrinsics.areEqual(this.invoicesYearMap, that.invoicesYearMap)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * No fields and no equals override: the private constructor leaves INSTANCE as the only
     * object, so identity comparison is enough.
     */
    public static final class Empty extends InvoiceState {

        public static final Empty INSTANCE = new Empty();

        private Empty() {
            super();
        }
    }

    /**
     * Holds the File produced by a download; equality relies on File.equals, which compares
     * abstract pathnames, not file contents.
     */
    public static final class DownloadedFile extends InvoiceState {

        @NotNull
        private final File file;

        public DownloadedFile(@NotNull File file) {
            super();
            Intrinsics.checkNotNullParameter(file, "file");
            this.file = file;
        }

        @NotNull
        public final File getFile() {
            return this.file;
        }

        @Override
        @NotNull
        public String toString() {
            return "DownloadedFile(file=" + this.file + ")";
        }

        @Override
        public int hashCode() {
            File downloaded = this.file;
            return downloaded != null ? downloaded.hashCode() : 0;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof DownloadedFile) {
                    DownloadedFile that = (DownloadedFile) other;
                    if (Intrinsics.areEqual(this.file, that.file)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Carries text for display; two states are equal when their message strings are equal.
     */
    public static final class ErrorMessage extends InvoiceState {

        @NotNull
        private final String message;

        public ErrorMessage(@NotNull String message) {
            super();
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        @NotNull
        public final String getMessage() {
            return this.message;
        }

        @Override
        @NotNull
        public String toString() {
            return "ErrorMessage(message=" + this.message + ")";
        }

        @Override
        public int hashCode() {
            String text = this.message;
            return text != null ? text.hashCode() : 0;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ErrorMessage) {
                    ErrorMessage that = (ErrorMessage) other;
                    if (Intrinsics.areEqual(this.message, that.message)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
