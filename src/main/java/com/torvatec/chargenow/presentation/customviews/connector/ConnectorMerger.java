package com.torvatec.chargenow.presentation.customviews.connector;

import com.torvatec.chargenow.data.poolquery.Connector;
import com.torvatec.chargenow.chargepoint.PoolAvailability;
import com.torvatec.chargenow.ui.openinformer.model.PricingDataModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ConnectorMerger {

    /**
     * Merges connectors with the same plug resource id, summing their counts.
     */
    @NotNull
    public static List<PoolAvailability> mergeConnectors(@NotNull List<PoolAvailability> connectors) {
        // LinkedHashMap keeps output in the order each resource id first appears; empty input
        // gives an empty list.
        Map resourceIdToAvailability = new LinkedHashMap();
        for (PoolAvailability connector : connectors) {

            PoolAvailability collectedConnector = (PoolAvailability) resourceIdToAvailability.get(connector.getPlugType().getResourceId());

            // The first connector seen for an id is kept unchanged; later ones are folded into
            // it.
            if (collectedConnector == null) {
                resourceIdToAvailability.put(connector.getPlugType().getResourceId(), connector);
            } else {
                Set mergedSpeeds = CollectionsKt.toSet(CollectionsKt.sorted(SetsKt.plus(connector.getSpeeds(), collectedConnector.getSpeeds())));
                // Plug and phase type come from the later connector in the input.
                Connector.PlugType plugType = connector.getPlugType();
                // Counts add up, e.g. 2 available plus 3 available gives 5.
                int available = connector.getAvailable() + collectedConnector.getAvailable();
                int offline = connector.getOffline() + collectedConnector.getOffline();
                int unknown = connector.getUnknown() + collectedConnector.getUnknown();
                int total = connector.getTotal() + collectedConnector.getTotal();
                int attached = connector.getAttached() + collectedConnector.getAttached();
                Connector.PhaseType phaseType = connector.getPhaseType();
                PricingDataModel pricingDataModel = connector.getPricingDataModel();
                // Pricing also comes from the later connector, falling back to the earlier one
                // only when it is null.
                if (pricingDataModel == null) {
                    pricingDataModel = collectedConnector.getPricingDataModel();
                }

                PoolAvailability updatedConnector = new PoolAvailability(plugType, available, offline, unknown, total, attached, mergedSpeeds, phaseType, pricingDataModel);
                // Replacing the value of an existing key keeps its original position in the
                // map.
                resourceIdToAvailability.put(connector.getPlugType().getResourceId(), updatedConnector);
            }
        }

        List<PoolAvailability> retList = new ArrayList<>();
        for (Object o : resourceIdToAvailability.entrySet()) {
            Map.Entry resourceMap = (Map.Entry) o;
            retList.add((PoolAvailability) resourceMap.getValue());
        }

        return retList;
    }
}
