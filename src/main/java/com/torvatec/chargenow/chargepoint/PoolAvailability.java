/*
 * Summarizes a pool's connectors per plug type for display on the map. The companion's summarize
 * flattens the connectors of all charge points, groups them by plug type in first-seen order, and
 * for each group builds one result with distinct power levels, cable-attached and total connector
 * counts, and available, offline and unknown counts found by matching live availabilities to
 * charge points by id. The group's phase type, read from its first connector, picks the marker
 * style from the optional style map. The static summarize only forwards to the companion.
 */
package com.torvatec.chargenow.chargepoint;

import com.torvatec.chargenow.data.dynamicdata.ChargePointAvailability;
import com.torvatec.chargenow.data.poolquery.ChargePoint;
import com.torvatec.chargenow.data.poolquery.Connector;
import com.torvatec.chargenow.ui.openinformer.model.PricingDataModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PoolAvailability {
    /**
     * Single shared instance; its private constructor keeps any other from being made.
     */
    public static final Companion Companion = new Companion();

    /** The companion's summary, for Kotlin callers. */
    @NotNull
    public static List<PoolAvailability> summarize(@NotNull List<ChargePoint> allChargePoints,
            @Nullable Map<Connector.PhaseType, PricingDataModel> styleMap,
            @NotNull List<ChargePointAvailability> availabilities) {
        return Companion.summarize(allChargePoints, styleMap, availabilities);
    }
    @NotNull
    private final Connector.PlugType connectorType;
    /**
     * The count fields have no setters here, so they keep the values passed to the constructor.
     */
    private int availableCount;
    private int offlineCount;
    private int unknownCount;
    private int totalCount;
    private int attachedCount;
    @NotNull
    private final Set<Integer> chargingSpeeds;
    @NotNull
    private final Connector.PhaseType phaseType;
    @Nullable
    private PricingDataModel markerStyle;

    /**
     * Stores each value as given, with no check that the state counts add up to totalCount.
     */
    public PoolAvailability(
            @NotNull Connector.PlugType connectorType,
            int availableCount,
            int offlineCount,
            int unknownCount,
            int totalCount,
            int attachedCount,
            @NotNull Set<Integer> chargingSpeeds,
            @NotNull Connector.PhaseType phaseType,
            @Nullable PricingDataModel markerStyle) {
        this.connectorType = connectorType;
        this.availableCount = availableCount;
        this.offlineCount = offlineCount;
        this.unknownCount = unknownCount;
        this.totalCount = totalCount;
        this.attachedCount = attachedCount;
        this.chargingSpeeds = chargingSpeeds;
        this.phaseType = phaseType;
        this.markerStyle = markerStyle;
    }

    public final int getAttachedCount() {
        return attachedCount;
    }

    public final int getAvailableCount() {
        return availableCount;
    }

    @NotNull
    public final Set<Integer> getChargingSpeeds() {
        return chargingSpeeds;
    }

    public final int getOfflineCount() {
        return offlineCount;
    }

    @NotNull
    public final Connector.PhaseType getPhaseType() {
        return phaseType;
    }

    @Nullable
    public final PricingDataModel getMarkerStyle() {
        return markerStyle;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    @NotNull
    public final Connector.PlugType getConnectorType() {
        return connectorType;
    }

    public final int getUnknownCount() {
        return unknownCount;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns one entry per distinct plug type in the order each type first appears among the
         * connectors; no connectors gives an empty list.
         */
        @NotNull
        public final List<PoolAvailability> summarize(
                @NotNull List<ChargePoint> allChargePoints,
                @Nullable Map<Connector.PhaseType, PricingDataModel> styleMap,
                @NotNull List<ChargePointAvailability> availabilities) {
            // Connectors of all charge points in order; duplicates across points are kept.
            ArrayList<Connector> connectors = new ArrayList<>();
            for (ChargePoint chargePoint : allChargePoints) {
                CollectionsKt.addAll(connectors, chargePoint.getConnectors());
            }
            Collection<Connector.PlugType> types = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(connectors, 10));
            for (Connector connector : connectors) {
                types.add(connector.getPlugType());
            }
            // Distinct plug types; used only to match each connector to its type while grouping.
            Iterable<Connector.PlugType> distinctTypes = CollectionsKt.toSet(types);
            List<PoolAvailability> result = new ArrayList<>();

            // Connectors of all charge points, grouped by plug type
            Map<Connector.PlugType, List<Connector>> groupedConnectors = new LinkedHashMap<>();
            // Each put replaces the group with a new list one item longer, so connectors A(type
            // X), B(type Y), C(type X) give X to [A, C] and Y to [B], X first.
            for (Connector connector : connectors) {
                for (Connector.PlugType type : distinctTypes) {
                    if (type == connector.getPlugType()) {
                        List<Connector> group = groupedConnectors.get(type);
                        if (group == null) {
                            group = CollectionsKt.emptyList();
                        }
                        groupedConnectors.put(type, CollectionsKt.plus(group, connector));
                    }
                }
            }

            // Charge points by plug type, once per matching connector
            Map<Connector.PlugType, List<ChargePoint>> chargePointsByType = new LinkedHashMap<>();
            // A charge point is added once for each of its connectors of a type, so a point with
            // two type-X connectors appears twice in the X list.
            for (ChargePoint chargePoint : allChargePoints) {
                for (Connector connector : chargePoint.getConnectors()) {
                    Connector.PlugType type = connector.getPlugType();
                    List<ChargePoint> points = chargePointsByType.get(connector.getPlugType());
                    if (points == null) {
                        points = CollectionsKt.emptyList();
                    }
                    chargePointsByType.put(type, CollectionsKt.plus(points, chargePoint));
                }
            }

            for (Map.Entry<Connector.PlugType, List<Connector>> entry : groupedConnectors.entrySet()) {
                List<Connector> group = entry.getValue();
                Connector.PlugType type = entry.getKey();
                // Null power levels are skipped, and the sorted list is turned into an
                // insertion-ordered set, so levels 22, 11, 22 give the ascending set {11, 22}.
                Collection<Integer> powerLevels = new ArrayList<>();
                for (Connector connector : group) {
                    Integer powerLevel = connector.getPowerLevel();
                    if (powerLevel != null) {
                        powerLevels.add(powerLevel);
                    }
                }
                Set<Integer> chargingSpeeds = CollectionsKt.toSet(CollectionsKt.sorted(powerLevels));

                int attachedCount = 0;
                for (Connector connector : group) {
                    // Counts connectors with attached cables; the negative check throws if the
                    // count overflows int.
                    if (connector.getCableAttached() == Connector.CableAttached.ATTACHED && ++attachedCount < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }

                // The total counts connectors, not charge points, so a point with two type-X
                // connectors adds 2 here.
                int totalCount = group.size();
                int availableCount = 0;
                int offlineCount = 0;
                int unknownCount = 0;
                // Each availability is checked against every listed point for this type, so a
                // point listed twice, as above, adds 2 to one state count for a single
                // availability.
                for (ChargePointAvailability availability : availabilities) {
                    List<ChargePoint> points = chargePointsByType.get(type);
                    if (points != null) {
                        for (ChargePoint point : points) {
                            boolean hasGroupedConnector = false;
                            for (Connector connector : group) {
                                // Relies on the connectors' own equals to find whether the point
                                // holds one of this group's connectors.
                                if (point.getConnectors().contains(connector)) {
                                    hasGroupedConnector = true;
                                    break;
                                }
                            }
                            if (hasGroupedConnector && Intrinsics.areEqual(availability.getChargePointId(), point.getId())) {
                                // Only these three states are counted; any other state adds to
                                // none of the counts.
                                switch (availability.getOperationalState()) {
                                    case AVAILABLE:
                                        availableCount++;
                                        break;
                                    case OFFLINE:
                                        offlineCount++;
                                        break;
                                    case UNKNOWN:
                                        unknownCount++;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }

                // The whole group takes the phase type of its first connector; a missing connector
                // or phase gives UNKNOWN.
                Connector refConnector = CollectionsKt.firstOrNull(group);
                Connector.PhaseType phaseType;
                if (refConnector == null || (phaseType = refConnector.getPhaseType()) == null) {
                    phaseType = Connector.PhaseType.UNKNOWN;
                }
                // No style map, or no entry for the phase type, leaves the marker style null.
                PricingDataModel markerStyle = styleMap != null ? styleMap.get(phaseType) : null;
                result.add(new PoolAvailability(
                        type,
                        availableCount,
                        offlineCount,
                        unknownCount,
                        totalCount,
                        attachedCount,
                        chargingSpeeds,
                        phaseType,
                        markerStyle));
            }
            return result;
        }
    }
}
