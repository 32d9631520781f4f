/*
 * Adapter that shows a list of charging-session cards in a RecyclerView. replaceItems copies
 * formatted records into the adapter's own list. onBindViewHolder passes each record to the view
 * holder, with flags for whether it is the first or last row, and bind fills the card's text
 * fields, its end spacers and a click listener. One shared int, selectedPosition, is read by every
 * bind as the price card's visibility. The SelectionListener given to the constructor receives the
 * ChargingData of a tapped card.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;


import com.torvatec.chargenow.data.openinformer.ChargingData;
import com.torvatec.chargenow.ui.openinformer.model.ChargingDataFormatter;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ChargingRecordAdapter extends RecyclerView.Adapter<ChargingRecordAdapter.ChargingRecordViewHolder> {
    /**
     * Read by every bind, so any change needs a full rebind, which setSelectedPosition triggers.
     */
    private int selectedPosition;
    private final SelectionListener selectionListener;

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    private final List<ChargingDataFormatter> items = new ArrayList<>();

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding all rows is needed because each visible card reads this value only when it is
        // bound.
        notifyDataSetChanged();
    }

    public ChargingRecordAdapter(@NotNull SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NotNull
    @Override
    public ChargingRecordViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the card itself while
        // still using the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_charging_process_card, parent, false);
        return new ChargingRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ChargingRecordViewHolder holder, int position) {
        ChargingDataFormatter chargingData = items.get(position);
        // Both flags are true for a one-item list, since position 0 equals getItemCount() - 1, and
        // bind then takes the first-row branch.
        holder.bind(chargingData, position == 0, position == getItemCount() - 1);
    }

    public final void replaceItems(@NotNull List<ChargingDataFormatter> newItems) {
        // The new elements are copied into the adapter's list, so later changes to the caller's
        // list do not reach the rows until replaceItems is called again.
        items.clear();
        items.addAll(newItems);
        notifyItemRangeInserted(items.size(), newItems.size());
        notifyDataSetChanged();
    }

    public interface SelectionListener {
        void onTransactionSelected(@NotNull ChargingData it);
    }

    /**
     * Inner class, so bind can read the adapter's selectedPosition and selectionListener.
     */
    public final class ChargingRecordViewHolder extends RecyclerView.ViewHolder {
        public ChargingRecordViewHolder(@NotNull View itemView) {
            super(itemView);
        }

        public final void bind(@NotNull ChargingDataFormatter chargingDataModel, boolean isFirst, boolean isLast) {
            CardView transactionPriceCard = itemView.findViewById(R.id.charging_record_transaction_price_card);
            // the stored value is applied directly as the card's visibility
            transactionPriceCard.setVisibility(getSelectedPosition());

            TextView dateText = itemView.findViewById(R.id.date);
            dateText.setText(chargingDataModel.formatDate());

            TextView timeText = itemView.findViewById(R.id.time);
            timeText.setText(chargingDataModel.formatTime());

            TextView durationText = itemView.findViewById(R.id.duration);
            durationText.setText(chargingDataModel.formatDuration());

            TextView costText = itemView.findViewById(R.id.cost);
            costText.setText(chargingDataModel.getPriceText());

            TextView energyText = itemView.findViewById(R.id.energy);
            energyText.setText(chargingDataModel.formatEnergy());

            TextView locationText = itemView.findViewById(R.id.location);
            locationText.setText(chargingDataModel.getDescription());

            TextView locationNameText = itemView.findViewById(R.id.location_name);
            locationNameText.setText(chargingDataModel.getName());

            // Each branch sets both spacers because holders are recycled: a card bound as the
            // first row and then reused in the middle must have its start spacer hidden again.
            if(isFirst){
                View extraSpacingStart = itemView.findViewById(R.id.extra_spacing_start);
                extraSpacingStart.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.extra_spacing_end).setVisibility(View.GONE);
            } else if(isLast){
                View extraSpacingEnd = itemView.findViewById(R.id.extra_spacing_end);
                extraSpacingEnd.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.extra_spacing_start).setVisibility(View.GONE);
            } else {
                View extraSpacingStart = itemView.findViewById(R.id.extra_spacing_start);
                extraSpacingStart.setVisibility(View.GONE);
                View extraSpacingEnd = itemView.findViewById(R.id.extra_spacing_end);
                extraSpacingEnd.setVisibility(View.GONE);
            }



            // The listener is replaced on every bind and captures this bind's model, so a recycled
            // card reports the record it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    selectionListener.onTransactionSelected(chargingDataModel.getChargingData());
                }
            });
        }
    }
}
