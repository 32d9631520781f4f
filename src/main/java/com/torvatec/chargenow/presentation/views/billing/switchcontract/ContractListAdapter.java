/*
 * Shows contract tariffs in a RecyclerView and reports row taps to a ContractSelectionListener
 * without changing any selection itself. The owner hands in the list through setContracts and
 * marks the chosen contract through selectContract, which redraws only the old and new rows found
 * via selectedIndex. Each row's checkbox drawable comes from the model's own isSelected flag, so
 * that flag has to be updated on the models before selectContract for the redrawn rows to show the
 * change. The brand service is injected during construction and decides once whether contract
 * names are shown.
 */
package com.torvatec.chargenow.presentation.views.billing.switchcontract;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.data.openinformer.ContractTariff;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.extensions.TariffExtensionsKt;
import com.torvatec.chargenow.presentation.customviews.contract.ContractStateText;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ContractListAdapter extends RecyclerView.Adapter<ContractListAdapter.ContractViewHolder> {
    /**
     * Filled in by the injector call in the constructor, which must happen before the constructor
     * reads it for fleetsApp.
     */
    @NotNull
    public RequestContext brandService;
    /**
     * The list passed to setContracts, kept as given rather than copied; it starts empty, so there
     * are no rows until then.
     */
    private List<ContractTariff> contracts;
    /**
     * Position of the selected row in contracts, or -1 when none; it only decides which rows
     * selectContract redraws.
     */
    private int selectedIndex;
    /**
     * Read once at construction; when true, every row hides the contract name.
     */
    private final boolean fleetsApp;
    private final ContractSelectionListener selectionListener;

    // Position of the first contract flagged as selected, or -1 if there is none
    private final int findSelectedIndex() {
        int size = this.contracts.size();
        for (int index = 0; index < size; index++) {
            if (this.contracts.get(index).isSelected()) {
                return index;
            }
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        return this.contracts.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ContractListAdapter.ContractViewHolder holder, int position) {
        holder.bind(this.contracts.get(position));
    }

    @Override
    @NotNull
    public ContractListAdapter.ContractViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's size parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contract_list_item, parent, false);
        return new ContractListAdapter.ContractViewHolder(view);
    }

    public final void selectContract(@NotNull ContractTariff selection) {
        // indexOf uses equals and gives -1 for a contract not in the list. Example: selectedIndex
        // 2 and a selection at position 5 redraws rows 2 and 5 and stores 5; selecting row 2 again
        // does nothing; an absent contract redraws row 2 and stores -1.
        if(this.selectedIndex != this.contracts.indexOf(selection)) {
            int oldIndex = this.selectedIndex;
            if(oldIndex != -1) {
                this.notifyItemChanged(oldIndex);
            }

            this.selectedIndex = this.contracts.indexOf(selection);
            int newIndex = this.selectedIndex;
            if(newIndex != -1) {
                this.notifyItemChanged(newIndex);
            }

        }
    }

    public final void setContracts(@NotNull List<ContractTariff> items) {
        this.contracts = items;
        // Recomputed from the models' flags because the new list may hold a different selection or
        // none.
        this.selectedIndex = this.findSelectedIndex();
        // Full refresh, since the new list may differ in size and content.
        this.notifyDataSetChanged();
    }

    public ContractListAdapter(@NotNull ContractSelectionListener selectionListener) {
        super();
        this.selectionListener = selectionListener;
        // Must run before the next line, which dereferences brandService.
        DaggerInjector.Companion.getInstance().getAppComponent().injectSwitchContractListAdapter(this);
        RequestContext brandService = this.brandService;
        this.fleetsApp = brandService.getChargerSession().isFleetsApp();
        this.contracts = new ArrayList<>();
    }

    public final class ContractViewHolder extends RecyclerView.ViewHolder {
        private TextView tariffNameView;
        private TextView nameView;
        private TextView chargingCardIdView;
        private TextView contractNumberView;
        private ContractStateText stateView;
        private View selectedIndicator;

        public final void bind(@NotNull final ContractTariff contractModel) {
            if(ContractListAdapter.this.fleetsApp) {
                this.nameView.setVisibility(View.GONE);
            } else {
                this.nameView.setVisibility(View.VISIBLE);
                TextView nameView = this.nameView;
                String name = contractModel.getName();
                String displayName;
                // Without a name the identifier is shown, so it can appear in both the name and
                // the contract-number fields.
                if(name == null) {
                    displayName = contractModel.getIdentifier();
                } else {
                    displayName = name;
                }

                nameView.setText(displayName);
            }

            this.contractNumberView.setText(contractModel.getIdentifier());
            this.tariffNameView.setText(TariffExtensionsKt.fullTariffName(contractModel));
            TextView cardIdView = this.chargingCardIdView;
            String cardNumber = contractModel.getCardNumber();
            // A missing card number shows a localised fallback text instead of an empty field.
            if(cardNumber == null) {
                View itemView = this.itemView;
                cardNumber = itemView.getContext().getString(R.string.contracts_contract_rfid_fallback);
            }

            cardIdView.setText(cardNumber);
            // The drawable follows the model's isSelected flag, not the adapter's selectedIndex.
            this.selectedIndicator.setBackground(contractModel.isSelected()?ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE, R.drawable.ic_contract_checkbox_active, null, 2, null):ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE, R.drawable.ic_contract_checkbox_inactive, null, 2, null));
            this.stateView.setState(contractModel.getState());
            // Set again on every bind because holders are reused for other rows; the listener
            // captures this row's model and only passes it on.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ContractSelectionListener clickListener = ContractListAdapter.this.selectionListener;
                    clickListener.onContractSelected(contractModel);
                }
            });
            this.selectedIndicator.setEnabled(false);
        }

        public ContractViewHolder(@NotNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            this.nameView = (TextView) itemView.findViewById(R.id.contract_name);
            this.selectedIndicator = itemView.findViewById(R.id.contract_selected);
            this.stateView = (ContractStateText) itemView.findViewById(R.id.contract_state);
            this.tariffNameView = (TextView) itemView.findViewById(R.id.tariff_name);
            this.contractNumberView = (TextView) itemView.findViewById(R.id.contract_nr);
            this.chargingCardIdView = (TextView) itemView.findViewById(R.id.charging_card_id);
        }
    }

    /**
     * Implemented by the adapter's owner; receives the tapped model unchanged.
     */
    public interface ContractSelectionListener {
        void onContractSelected(@NotNull ContractTariff contract);
    }
}
