/*
 * Bundles a charge point with its per-connector availability list and its operational state. The
 * constructor rejects null for all three, and the getters return the stored references. equals and
 * hashCode are not overridden, so two instances holding equal data still compare by identity.
 */
package com.torvatec.chargenow.model.chargepoint;

import com.torvatec.chargenow.data.dynamicdata.OperationalState;
import com.torvatec.chargenow.data.poolquery.ChargePoint;
import com.torvatec.chargenow.chargepoint.PoolAvailability;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ChargePointDetails {
    @NotNull
    private final ChargePoint chargePoint;
    @NotNull
    private final List<PoolAvailability> connectorInformation;
    @NotNull
    private final OperationalState operationalState;

    public ChargePointDetails(@NotNull ChargePoint chargePoint, @NotNull List<PoolAvailability> connectorInformation, @NotNull OperationalState operationalState) {
        Intrinsics.checkNotNullParameter(chargePoint, "chargePoint");
        Intrinsics.checkNotNullParameter(connectorInformation, "connectorInformation");
        Intrinsics.checkNotNullParameter(operationalState, "operationalState");
        this.chargePoint = chargePoint;
        // Stores the list reference it receives, so later changes made through that reference are
        // visible through getConnectorInformation.
        this.connectorInformation = connectorInformation;
        this.operationalState = operationalState;
    }

    @NotNull
    public final ChargePoint getChargePoint() {
        return this.chargePoint;
    }

    @NotNull
    public final List<PoolAvailability> getConnectorInformation() {
        return this.connectorInformation;
    }

    @NotNull
    public final OperationalState getOperationalState() {
        return this.operationalState;
    }
}
