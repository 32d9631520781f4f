/*
 * Renders grouped invoices in a RecyclerView. Each InvoiceList becomes one header row showing its
 * first invoice's date and period, and under it one detail row per Invoice is inflated into a
 * nested LinearLayout. setItems replaces the data and redraws everything, and onBindViewHolder
 * then hands each group to InvoiceViewHolder.bind, which clears and rebuilds the nested rows
 * through addInvoiceItem. Tapping a detail row reports that Invoice to the SelectionListener given
 * at construction.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.ui.openinformer.model.Invoice;
import com.torvatec.chargenow.ui.openinformer.model.InvoiceList;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;

public final class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {

    /**
     * Receives the Invoice behind any tapped detail row; every click listener set in
     * addInvoiceItem captures it.
     */
    @NotNull
    private final SelectionListener selectionListener;
    /**
     * Read only in onCreateViewHolder: false paints each new header row white, true leaves the
     * layout's own background.
     */
    private final boolean whiteBackground;

    /**
     * Starts empty, so getItemCount is 0 until setItems is called; it is replaced as a whole,
     * never edited in place.
     */
    @NotNull
    private List<InvoiceList> items = CollectionsKt.emptyList();

    // Kotlin default-arguments constructor: bit 2 of the mask selects the default value for whiteBackground
    public InvoiceAdapter(SelectionListener selectionListener, boolean whiteBackground, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 yields true even when false is passed, while mask 0 keeps the passed
        // value.
        this(selectionListener, (mask & 2) != 0 ? true : whiteBackground);
    }

    public InvoiceAdapter(@NotNull SelectionListener selectionListener, boolean whiteBackground) {
        Intrinsics.checkNotNullParameter(selectionListener, "selectionListener");
        this.selectionListener = selectionListener;
        this.whiteBackground = whiteBackground;
    }

    @NotNull
    @Override
    public InvoiceViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params but is left for the RecyclerView to attach.
        final View invoiceHeaderItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invoice_header_item, parent, false);

        if (!whiteBackground)
            invoiceHeaderItem.setBackgroundColor(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.white, null, 2, null));

        Intrinsics.checkNotNullExpressionValue(invoiceHeaderItem, "invoiceHeaderItem");
        return new InvoiceViewHolder(invoiceHeaderItem, parent);
    }

    @Override
    public void onBindViewHolder(@NotNull InvoiceViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Stores the caller's list reference and then notifies a full data change, so every visible
     * header is rebound through bind.
     */
    public final void setItems(@NotNull List<InvoiceList> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Inner, not static, so addInvoiceItem can reach the adapter's selectionListener; it keeps
     * parent for inflating detail rows later.
     */
    public final class InvoiceViewHolder extends RecyclerView.ViewHolder {
        private final ViewGroup parent;

        public InvoiceViewHolder(@NotNull View itemView, @NotNull ViewGroup parent) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(parent, "parent");
            this.parent = parent;
        }

        /**
         * Header texts come from the group's first invoice, and the nested rows are then rebuilt
         * from getInvoices in list order.
         */
        public final void bind(@NotNull InvoiceList groupedInvoices) {
            Intrinsics.checkNotNullParameter(groupedInvoices, "groupedInvoices");

            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            TextView invoiceDateIssued = (TextView) itemView.findViewById(R.id.invoice_date_issued);
            Intrinsics.checkNotNullExpressionValue(invoiceDateIssued, "itemView.invoice_date_issued");
            invoiceDateIssued.setText(groupedInvoices.firstInvoiceDate());

            View itemView1 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView1, "itemView");
            TextView invoicePeriod = (TextView) itemView1.findViewById(R.id.invoice_period);
            Intrinsics.checkNotNullExpressionValue(invoicePeriod, "itemView.invoice_period");

            invoicePeriod.setText(groupedInvoices.firstInvoicePeriod());

            // A recycled holder still holds the previous group's detail rows; clearing them first
            // keeps rows from piling up across binds.
            final View itemView2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            ((LinearLayout) itemView2.findViewById(R.id.invoice_details_layout)).removeAllViews();

            final List<Invoice> invoices = groupedInvoices.getInvoices();

            final int size = invoices.size();
            // isLast is true only for the final index, e.g. with three invoices only i = 2 hides
            // its separator; an empty group adds no rows and leaves just the header.
            for (int i = 0; i < size; i++) {
                Invoice invoice = invoices.get(i);
                addInvoiceItem(invoice, i == invoices.size() - 1);
            }
        }

        /**
         * Each call inflates a fresh row, so per-row styling such as the credit-note colour never
         * carries over to another invoice.
         */
        private void addInvoiceItem(final Invoice invoice, boolean isLast) {
            final View invoiceDetails = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.invoice_item, parent, false);

            Intrinsics.checkNotNullExpressionValue(invoiceDetails, "LayoutInflater.from(pare\u2026oice_item, parent, false)");
            // The listener captures this row's invoice, so a tap reports exactly the invoice the
            // row displays.
            invoiceDetails.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            selectionListener.onInvoiceSelected(invoice);
                        }
                    }
            );

            final TextView invoiceCountry = (TextView) invoiceDetails.findViewById(R.id.invoice_country);
            Intrinsics.checkNotNullExpressionValue(invoiceCountry, "invoiceDetails.invoice_country");
            invoiceCountry.setText(invoice.getCountryName());

            final TextView invoiceContractId = (TextView) invoiceDetails.findViewById(R.id.invoice_contract_id);
            Intrinsics.checkNotNullExpressionValue(invoiceContractId, "invoiceDetails.invoice_contract_id");

            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            // Joins the localized invoice_number label and the invoice number with one space, e.g.
            // label L and number 42 give "L 42".
            final String format = java.lang.String.format("%s %s", Arrays.copyOf(new Object[]{parent.getContext().getString(R.string.invoice_number), invoice.getInvoiceNumber()}, 2));

            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");

            invoiceContractId.setText(format);

            TextView invoiceAmount = (TextView) invoiceDetails.findViewById(R.id.invoice_amount);
            Intrinsics.checkNotNullExpressionValue(invoiceAmount, "invoiceDetails.invoice_amount");

            // Only CREDIT_NOTE changes the amount colour, to text_success; every other type keeps
            // the layout's default colour.
            switch (invoice.getInvoice().getType()) {
                case CREDIT_NOTE:
                    invoiceAmount.setTextColor(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.text_success, null, 2, null));
            }

            invoiceAmount.setText(invoice.formatAmount());

            TextView invoiceCurrency = (TextView) invoiceDetails.findViewById(R.id.invoice_currency);
            Intrinsics.checkNotNullExpressionValue(invoiceCurrency, "invoiceDetails.invoice_currency");
            invoiceCurrency.setText(invoice.getInvoice().getCurrencyCode());

            // Hiding the separator on the last row leaves no divider below the group's final
            // invoice.
            if (isLast) {
                View invoiceSeparator = invoiceDetails.findViewById(R.id.invoice_separator);
                Intrinsics.checkNotNullExpressionValue(invoiceSeparator, "invoiceDetails.invoice_separator");
                invoiceSeparator.setVisibility(View.GONE);
            }

            // The row is appended to this holder's nested layout, not to parent, which served only
            // for inflation.
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            LinearLayout invoiceDetailsLayout = (LinearLayout) itemView.findViewById(R.id.invoice_details_layout);

            invoiceDetailsLayout.addView(invoiceDetails);
        }

    }

    public interface SelectionListener {
        void onInvoiceSelected(@NotNull Invoice invoice);
    }
}
