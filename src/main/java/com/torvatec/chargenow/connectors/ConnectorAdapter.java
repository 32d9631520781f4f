/*
 * Turns a list of pool availabilities into one row per charging speed and shows each row as a
 * ConnectorItem in a RecyclerView. setItems stores the operational state shared by every row and
 * builds triples of plug type, speed and phase type. It then replaces the list and asks for a full
 * rebind. onBindViewHolder reads the triple at a position and hands it, with the shared state, to
 * the holder, which forwards everything to its view.
 */
package com.torvatec.chargenow.connectors;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvatec.chargenow.data.dynamicdata.OperationalState;
import com.torvatec.chargenow.data.poolquery.Connector;
import com.torvatec.chargenow.chargepoint.PoolAvailability;
import com.torvatec.chargenow.presentation.customviews.connector.ConnectorItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

public final class ConnectorAdapter extends RecyclerView.Adapter<ConnectorAdapter.ConnectorViewHolder> {

    @NotNull
    private List<? extends Triple<? extends Connector.PlugType, Integer, ? extends Connector.PhaseType>> items = new ArrayList<>();
    @NotNull
    public OperationalState operationalState;

    @Override
    public void onBindViewHolder(@NotNull ConnectorViewHolder holder, int position) {
        final Connector.PlugType plugType = items.get(position).getFirst();
        final int chargingSpeed = items.get(position).getSecond();
        final Connector.PhaseType phaseType = items.get(position).getThird();
        holder.bind(plugType, chargingSpeed, phaseType, operationalState);
    }

    @NotNull
    @Override
    public ConnectorViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        final ConnectorItem connectorItem = new ConnectorItem(parent.getContext());
        // The row fills the list's width, and its height follows the item's own content.
        connectorItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ConnectorViewHolder(connectorItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setItems(@NotNull List<PoolAvailability> items,
                               @NotNull OperationalState operationalState) {
        this.operationalState = operationalState;
        // For example, availabilities with speeds [11, 22] and [50] give three rows in that order,
        // and an availability with no speeds gives no row.
        final List<Triple<Connector.PlugType, Integer, Connector.PhaseType>> itemList = new ArrayList<>();
        for (PoolAvailability poolAvailability : items) {
            for (int chargingSpeed : poolAvailability.getChargingSpeeds()) {
                itemList.add(new Triple<>(poolAvailability.getConnectorType(), chargingSpeed, poolAvailability.getPhaseType()));
            }
        }
        // The old list is replaced rather than changed in place, so the row count always matches
        // the newest input.
        this.items = itemList;
        // Rows may be added, removed or changed anywhere, so the whole list is redrawn instead of
        // reporting specific ranges.
        notifyDataSetChanged();
    }

    public final class ConnectorViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final ConnectorItem view;

        public ConnectorViewHolder(@NotNull ConnectorItem view) {
            super(view);
            this.view = view;
        }

        public final void bind(@NotNull Connector.PlugType plugType, int chargingSpeed,
                               @NotNull Connector.PhaseType phaseType,
                               @NotNull OperationalState operationalState) {
            view.setData(plugType, chargingSpeed, phaseType, operationalState);
        }
    }
}
