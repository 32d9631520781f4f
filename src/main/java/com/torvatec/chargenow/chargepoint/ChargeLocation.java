/*
 * Models the places drawn on the charging map: a shared base holds the name, coordinates, a
 * prebuilt LatLng and mutable display flags plus a state holder, and two nested subclasses wrap
 * either a gas station or a charging pool. PoolLocation reads its pool once in the constructor and
 * keeps booleans, labels and a flat charge-point list derived from it. Live status and a style map
 * are set on it later, and getPoolSummaries passes the charge points, style map and availabilities
 * to PoolAvailability.summarize to build per-plug-type summaries. Equality in each subclass rests
 * on the wrapped source objects, not on the coordinates or mutable flags.
 */
package com.torvatec.chargenow.chargepoint;

import com.torvatec.chargenow.data.dynamicdata.ChargePointAvailability;
import com.torvatec.chargenow.data.dynamicdata.ChargePointStatus;
import com.torvatec.chargenow.data.dynamicdata.ChargePointsStatus;
import com.torvatec.chargenow.data.gasstationquery.GasStation;
import com.torvatec.chargenow.data.poolquery.AuthenticationMethod;
import com.torvatec.chargenow.data.poolquery.ChargePoint;
import com.torvatec.chargenow.data.poolquery.ChargingStation;
import com.torvatec.chargenow.data.poolquery.Connector;
import com.torvatec.chargenow.data.poolquery.Contact;
import com.torvatec.chargenow.data.poolquery.Pool;
import com.torvatec.chargenow.data.poolquery.PoolStub;
import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.ui.openinformer.model.PricingDataModel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Only the two nested classes can extend this type, because the only constructor is private.
 */
public abstract class ChargeLocation {
    private final double latitude;
    private final double longitude;
    @Nullable
    private ValueHolder state;
    @NotNull
    private final LatLng location;
    @NotNull
    private final String name;
    /**
     * The three display flags start false and change only through their setters.
     */
    private boolean detailed;
    private boolean visible;
    private boolean highlighted;

    /**
     * The name is the source's id (the gas station's place id or the pool stub's id), not a
     * display text.
     */
    private ChargeLocation(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        // Built once here, so getLocation returns the same instance on every call; LatLng clamps
        // latitude to the range -90 to 90 and wraps longitude, so it can differ from the raw
        // getters for out-of-range input.
        this.location = new LatLng(latitude, longitude);
    }

    @Nullable
    public final ValueHolder getState() {
        return state;
    }

    @NotNull
    public final String getName() {
        return name;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    @NotNull
    public final LatLng getLocation() {
        return location;
    }

    public final boolean isDetailed() {
        return detailed;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    public final void setState(@Nullable ValueHolder valueHolder) {
        state = valueHolder;
    }

    public final void setDetailed(boolean z) {
        detailed = z;
    }

    public final void setVisible(boolean z) {
        visible = z;
    }

    public final void setHighlighted(boolean z) {
        highlighted = z;
    }

    public abstract boolean hasAvailability();

    public abstract boolean isClickable();

    /**
     * Wraps a gas station, with its place id as name and its coordinates as position.
     */
    public static final class GasStationLocation extends ChargeLocation {
        @NotNull
        private final GasStation gasStation;
        private boolean available;
        private boolean clickable;

        public GasStationLocation(@NotNull GasStation gasStation) {
            super(gasStation.getPlaceId(), gasStation.getLatitude(), gasStation.getLongitude());
            this.gasStation = gasStation;
        }

        @NotNull
        public final GasStation getGasStation() {
            return this.gasStation;
        }

        @Override
        public boolean hasAvailability() {
            return this.available;
        }

        @Override
        public boolean isClickable() {
            return this.clickable;
        }

        /**
         * Only the wrapped gas station is compared, so two wrappers around equal gas stations are
         * equal even when their display flags or state differ.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GasStationLocation)) {
                return false;
            }
            return Intrinsics.areEqual(this.gasStation, ((GasStationLocation) obj).gasStation);
        }

        @Override
        public int hashCode() {
            GasStation gasStation = this.gasStation;
            return gasStation != null ? gasStation.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "GasStation(gasStation=" + gasStation + ")";
        }
    }

    /**
     * Wraps a pool stub and, optionally, the full pool; every property below except dynamicData
     * and styleMap is fixed when the constructor runs.
     */
    public static final class PoolLocation extends ChargeLocation {
        @NotNull
        private final PoolStub poolStub;
        private final boolean acceptsRfid;
        private final boolean acceptsRemote;
        @NotNull
        private final List<ChargePoint> chargePoints;
        @Nullable
        private final Pool pool;
        /**
         * Taken from the pool's first charging station only; null when there is no pool or no
         * first station.
         */
        private final Set<AuthenticationMethod> authMethods;
        @Nullable
        private final String label;
        @Nullable
        private final String operator;
        private final boolean indoor;
        private final boolean isPublic;
        private final boolean noPayment;
        private final boolean restricted;
        @Nullable
        private ChargePointsStatus dynamicData;
        @Nullable
        private Map<Connector.PhaseType, PricingDataModel> styleMap;
        private final boolean clickable;

        /** A location from the stub alone, without its pool. */
        public PoolLocation(@NotNull PoolStub poolStub) {
            this(poolStub, null);
        }

        /** Default-argument form: bit 2 of mask leaves the pool out. */
        public PoolLocation(PoolStub poolStub, Pool pool, int mask, DefaultConstructorMarker marker) {
            this(poolStub, (mask & 2) != 0 ? null : pool);
        }

        /**
         * With a null pool every boolean below ends false, operator and label end null and
         * chargePoints is empty.
         */
        public PoolLocation(
            @NotNull PoolStub poolStub,
            @Nullable Pool pool
        ) {
            super(poolStub.getStubId(), poolStub.getLatitude(), poolStub.getLongitude());
            this.poolStub = poolStub;
            this.pool = pool;
            this.clickable = true;
            // Only the first charging station's authentication methods count, even when the pool
            // has several stations.
            ChargingStation station = pool != null ? pool.getFirstChargingStation() : null;
            this.authMethods = station != null ? station.getAuthenticationMethods() : null;
            Pool pool2 = this.pool;
            this.operator = pool2 != null ? pool2.getOperatorName() : null;
            Set<AuthenticationMethod> set = this.authMethods;
            // A missing set counts as not accepted, so acceptsRfid and acceptsRemote are false
            // rather than unknown.
            this.acceptsRfid = set != null ? set.contains(AuthenticationMethod.RFID) : false;
            Set<AuthenticationMethod> set2 = this.authMethods;
            this.acceptsRemote = set2 != null ? set2.contains(AuthenticationMethod.REMOTE) : false;
            Pool pool3 = this.pool;
            // Public here means the pool reports being open around the clock; no access field is
            // read for it.
            this.isPublic = pool3 != null ? pool3.isOpen24h() : false;
            Pool pool4 = this.pool;
            Set<Pool.PaymentMethod> paymentMethods = pool4 != null ? pool4.getPaymentMethods() : null;
            this.noPayment = paymentMethods != null ? paymentMethods.contains(Pool.PaymentMethod.NO_PAYMENT) : false;
            Pool pool5 = this.pool;
            // True for the parking-garage and indoor location types; with no pool the comparison
            // is against null and gives false.
            this.indoor = (pool5 != null ? pool5.getLocationType() : null) == Pool.PoolLocationType.PARKING_GARAGE || (pool5 != null ? pool5.getLocationType() : null) == Pool.PoolLocationType.INDOOR;
            Pool pool6 = this.pool;
            this.restricted = (pool6 != null ? pool6.getAccess() : null) == Pool.AccessType.RESTRICTED;
            Pool pool7 = this.pool;
            // The label is the name of the first contact of the first charging station, or null if
            // either is missing.
            ChargingStation firstStation = pool7 != null ? pool7.getFirstChargingStation() : null;
            List<Contact> contacts = firstStation != null ? firstStation.getContacts() : null;
            Contact contact = contacts != null ? CollectionsKt.firstOrNull(contacts) : null;
            this.label = contact != null ? contact.getName() : null;

            // Flattens the charge points of all stations in station order, so a pool with stations
            // of 2 and 3 points yields a list of 5.
            Pool pool8 = this.pool;
            Iterable<ChargingStation> iterable = pool8 != null ? pool8.getChargingStations() : null;
            if (iterable == null) {
                iterable = CollectionsKt.emptyList();
            }
            final ArrayList<ChargePoint> arrayList = new ArrayList<>();
            for (ChargingStation chargingStation : iterable) {
                CollectionsKt.addAll(arrayList, chargingStation.getChargePoints());
            }
            this.chargePoints = arrayList;
        }

        public final boolean isAcceptsRfid() {
            return this.acceptsRfid;
        }

        public final boolean isAcceptsRemote() {
            return this.acceptsRemote;
        }

        @NotNull
        public final List<ChargePoint> getChargePoints() {
            return this.chargePoints;
        }

        @Nullable
        public final Pool getPool() {
            return this.pool;
        }

        @Nullable
        public final String getLabel() {
            return this.label;
        }

        @Nullable
        public final String getOperator() {
            return this.operator;
        }

        public final boolean isIndoor() {
            return this.indoor;
        }

        public final boolean isPublic() {
            return this.isPublic;
        }

        public final boolean isNoPayment() {
            return this.noPayment;
        }

        public final boolean isRestricted() {
            return this.restricted;
        }

        /**
         * Falls back to UNKNOWN both when no dynamic data is set and when it carries no status, so
         * callers never get null.
         */
        @NotNull
        public final ChargePointStatus getStatus() {
            ChargePointsStatus chargePointsStatus = this.dynamicData;
            if (chargePointsStatus != null) {
                ChargePointStatus status = chargePointsStatus.getStatus();
                if (status != null) {
                    return status;
                }
            }
            return ChargePointStatus.UNKNOWN;
        }

        @Nullable
        public final ChargePointsStatus getDynamicData() {
            return this.dynamicData;
        }

        public final void setDynamicData(@Nullable ChargePointsStatus chargePointsStatus) {
            this.dynamicData = chargePointsStatus;
        }

        public final void setStyleMap(@Nullable Map<Connector.PhaseType, PricingDataModel> map) {
            this.styleMap = map;
        }

        @Override
        public boolean hasAvailability() {
            // Availability needs both the full pool and live data; a stub-only location reports
            // none even after setDynamicData.
            return this.pool != null && this.dynamicData != null;
        }

        @Override
        public boolean isClickable() {
            return this.clickable;
        }

        /**
         * Missing dynamic data becomes an empty list, so summaries still list plug types and
         * totals but all state counts are 0.
         */
        @NotNull
        public final List<PoolAvailability> getPoolSummaries() {
            PoolAvailability.Companion factory = PoolAvailability.Companion;
            List<ChargePoint> list = this.chargePoints;
            Map<Connector.PhaseType, PricingDataModel> map = this.styleMap;
            ChargePointsStatus chargePointsStatus = this.dynamicData;
            List<ChargePointAvailability> availabilities = chargePointsStatus != null ? chargePointsStatus.getAvailabilities() : null;
            return factory.summarize(list, map, availabilities == null ? CollectionsKt.<ChargePointAvailability>emptyList() : availabilities);
        }

        @NotNull
        public final PoolStub getPoolStub() {
            return this.poolStub;
        }

        /**
         * Compares stub and pool only; dynamicData, styleMap and display flags are ignored, so
         * updating live data keeps the location equal to its earlier copy.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PoolLocation)) {
                return false;
            }
            PoolLocation poolLocation = (PoolLocation) obj;
            return Intrinsics.areEqual(this.poolStub, poolLocation.poolStub) && Intrinsics.areEqual(this.pool, poolLocation.pool);
        }

        @Override
        public int hashCode() {
            PoolStub poolStub = this.poolStub;
            // Combines the two hashes as stubHash * 31 + poolHash, matching the two fields that
            // equals compares.
            int hashCode3 = (poolStub != null ? poolStub.hashCode() : 0) * 31;
            Pool pool = this.pool;
            return hashCode3 + (pool != null ? pool.hashCode() : 0);
        }

        @Override
        @NotNull
        public String toString() {
            return "Pool(poolStub=" + this.poolStub + ", pool=" + this.pool + ")";
        }
    }
}
