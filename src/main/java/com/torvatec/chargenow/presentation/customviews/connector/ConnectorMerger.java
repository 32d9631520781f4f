/*
 * Collapses a list of pool availabilities so each plug resource id appears once. Entries sharing
 * an id are folded pairwise into a new PoolAvailability whose counts are sums and whose charging
 * speeds are the sorted union, while plug and phase type come from the later entry. An empty input
 * yields an empty list.
 */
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
        // Insertion order keeps the output in the order each resource id was first seen, because
        // replacing a value later does not move its key.
        Map resourceIdToAvailability = new LinkedHashMap();
        for (PoolAvailability connector : connectors) {

            PoolAvailability collectedConnector = (PoolAvailability) resourceIdToAvailability.get(connector.getConnectorType().getResourceId());

            if (collectedConnector == null) {
                resourceIdToAvailability.put(connector.getConnectorType().getResourceId(), connector);
            } else {
                // A speed found in both entries appears once; sorting before toSet gives the
                // merged set ascending order.
                Set mergedSpeeds = CollectionsKt.toSet(CollectionsKt.sorted(SetsKt.plus(connector.getChargingSpeeds(), collectedConnector.getChargingSpeeds())));
                Connector.PlugType plugType = connector.getConnectorType();
                // For example, 2 and 1 available give 3, and a third entry with the same id adds
                // onto that running total.
                int available = connector.getAvailableCount() + collectedConnector.getAvailableCount();
                int offline = connector.getOfflineCount() + collectedConnector.getOfflineCount();
                int unknown = connector.getUnknownCount() + collectedConnector.getUnknownCount();
                int total = connector.getTotalCount() + collectedConnector.getTotalCount();
                int attached = connector.getAttachedCount() + collectedConnector.getAttachedCount();
                Connector.PhaseType phaseType = connector.getPhaseType();
                PricingDataModel pricingDataModel = connector.getMarkerStyle();
                // The later entry's pricing wins, and the earlier one is kept only when the later
                // is null.
                if (pricingDataModel == null) {
                    pricingDataModel = collectedConnector.getMarkerStyle();
                }

                PoolAvailability updatedConnector = new PoolAvailability(plugType, available, offline, unknown, total, attached, mergedSpeeds, phaseType, pricingDataModel);
                resourceIdToAvailability.put(connector.getConnectorType().getResourceId(), updatedConnector);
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
