/*
 * RecyclerView adapter that shows contract tariffs as cards and reports taps to a
 * ContractSelectionListener. The constructor injects brandService and reads from it, once, whether
 * this is a fleets app, which decides what each card uses as its title. setContracts replaces the
 * whole list and rebinds every row. Each ContractViewHolder fills the name and the
 * tariff-with-state text, colours the selected contract's card, sets a click handler, and shows
 * extra spacing before the first card and after the last.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.data.openinformer.ContractTariff;
import com.torvatec.chargenow.app.config.RequestContext;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ContractListAdapter extends RecyclerView.Adapter<ContractListAdapter.ContractViewHolder> {
    /**
     * The list starts empty, so getItemCount is 0 until setContracts runs. setContracts replaces
     * the whole list; this class never edits it in place.
     */
    private List<ContractTariff> contracts;
    /**
     * The injector must set this field during the constructor, before it is read. It is public so
     * that ContractListAdapterFieldSetter can assign it.
     */
    @NotNull
    public RequestContext brandService;

    @Override
    public int getItemCount() {
        return this.contracts.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ContractViewHolder contractViewHolder, int position) {
        // The first and last flags drive the edge spacing. In a one-item list, position 0 is both
        // first and last, but bind checks first before last, so only startSpacing shows.
        contractViewHolder.bind(this.contracts.get(position), position == 0, position == this.getItemCount() - 1);
    }

    @NotNull
    @Override
    public ContractViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Passing false means the view is not attached here: RecyclerView adds it itself, and the
        // parent only supplies the layout params.
        View contractView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_contract_card, parent, false);
        return new ContractListAdapter.ContractViewHolder(contractView);
    }

    private final ContractListAdapter.ContractSelectionListener listener;
    private final boolean fleetsApp;


    /**
     * notifyDataSetChanged rebinds every visible row, which is what refreshes the highlight
     * colours after the selection moves.
     */
    public final void setContracts(@NotNull List<ContractTariff> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.contracts = items;
        this.findSelectedIndex();
        this.notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the index of the first contract marked selected, or -1 when none
     * is. For example, with selections at 1 and 3 it returns 1.
     */
    private final int findSelectedIndex() {
        int result = -1;

        int i = 0;

        for(int count = this.contracts.size(); i < count; ++i) {
            if (this.contracts.get(i).isSelected()) {
                result = i;
                break;
            }
        }

        return result;
    }

    public ContractListAdapter(@NotNull ContractListAdapter.ContractSelectionListener selectionListener) {
        super();
        Intrinsics.checkNotNullParameter(selectionListener, "selectionListener");
        this.listener = selectionListener;
        // brandService has to be filled here, before the next lines read it. If injection leaves
        // it null, throwUninitializedPropertyAccessException throws and the adapter is never
        // built.
        DaggerInjector.Companion.getInstance().getAppComponent().injectChargingRecordContractListAdapter(this);
        RequestContext brandService = this.brandService;
        if (brandService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("brandService");
            throw null;
        }
        // Read once, so a later change to the session does not affect titles shown by this
        // adapter.
        this.fleetsApp = brandService.getChargerSession().isFleetsApp();
        this.contracts = (List)(new ArrayList());
    }

    public final class ContractViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        @NotNull
        private TextView idView;

        @NotNull
        private CardView cardView;
        private View startSpacing;
        private View endSpacing;

        /**
         * Called for each row, and possibly again on a recycled holder, so every view must be
         * fully reset on each call.
         */
        public final void bind(@NotNull ContractTariff contract, boolean first, boolean last) {
            Intrinsics.checkNotNullParameter(contract, "contractModel");
            TextView nameView = this.nameView;
            String name;
            // Fleets apps always show the identifier. Other apps show the name and fall back to
            // the identifier when the name is null.
            if (ContractListAdapter.this.fleetsApp) {
                name = contract.getIdentifier();
            } else {
                name = contract.getName();
                if (name == null) {
                    name = contract.getIdentifier();
                }
            }

            nameView.setText((CharSequence)name);
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // The state label is read from the state's string resource through the row's context.
            // It is then shown as "tariff (state)"; for example, tariff T with state label S gives
            // "T (S)".
            String stateStr = itemView.getContext().getString(contract.getState().getStringRes());
            Intrinsics.checkNotNullExpressionValue(stateStr, "itemView.context.getStri\u2026actModel.state.stringRes)");
            this.idView.setText((CharSequence)(contract.getTariffName() + " (" + stateStr + ')'));
            // Both branches set a colour because holders are reused. Without that, a recycled card
            // could keep the previous contract's highlight.
            if (contract.isSelected()) {
                this.cardView.setCardBackgroundColor(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.primary, null, 2, null));
            } else {
                this.cardView.setCardBackgroundColor(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.ui_dark, null, 2, null));
            }

            // A new listener is set on every bind, so a recycled view reports the contract it
            // currently shows rather than the one it was first bound to.
            this.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {

                    ContractSelectionListener selectionListener = ContractListAdapter.this.listener;
                    ContractTariff selected = contract;
                    selectionListener.onContractSelected(selected);
                }
            }));
            // Every branch sets both spacing views, for the same reuse reason as the colours.
            if (first) {
                this.startSpacing.setVisibility(View.VISIBLE);
                this.endSpacing.setVisibility(View.GONE);
            } else if (last) {
                this.endSpacing.setVisibility(View.VISIBLE);
                this.startSpacing.setVisibility(View.GONE);
            } else {
                this.startSpacing.setVisibility(View.GONE);
                this.endSpacing.setVisibility(View.GONE);
            }

        }

        /**
         * Looks up the five child views once per holder. checkNotNullExpressionValue throws if the
         * inflated layout lacks any of these ids.
         */
        public ContractViewHolder(@NotNull View parent) {
            super(parent);
            Intrinsics.checkNotNullParameter(parent, "parent");

            View view = parent.findViewById(R.id.contract_name);
            Intrinsics.checkNotNullExpressionValue(view, "parent.findViewById(R.id.contract_name)");
            this.nameView = (TextView)view;

            view = parent.findViewById(R.id.contract_id);
            Intrinsics.checkNotNullExpressionValue(view, "parent.findViewById(R.id.contract_id)");
            this.idView = (TextView)view;

            view = parent.findViewById(R.id.card_view);
            Intrinsics.checkNotNullExpressionValue(view, "parent.findViewById(R.id.card_view)");
            this.cardView = (CardView)view;

            view = parent.findViewById(R.id.contract_card_extra_spacing_start);
            Intrinsics.checkNotNullExpressionValue(view, "parent.findViewById(R.id\u2026card_extra_spacing_start)");
            this.startSpacing = view;

            view = parent.findViewById(R.id.contract_card_extra_spacing_end);
            Intrinsics.checkNotNullExpressionValue(view, "parent.findViewById(R.id\u2026t_card_extra_spacing_end)");
            this.endSpacing = view;

        }
    }

    /**
     * Receives the tapped contract. The adapter does not change the selection itself, so the
     * highlight only moves once the caller passes an updated list to setContracts.
     */
    public interface ContractSelectionListener {
        void onContractSelected(@NotNull ContractTariff contract);
    }
}
