package com.torvatec.chargenow.persistence.favorites;

import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.extensions.ChargePointExtensionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A station the driver marked as favourite: a charging pool or a gas station. Two favourites are
 * the same when their ids are.
 */
public abstract class FavoriteStation {
    private final ChargeLocation location;

    private FavoriteStation(ChargeLocation location) {
        this.location = location;
    }

    /** The pool id or the gas station's place id. */
    @NotNull
    public abstract String getId();

    /** The location's name, which is its id: the favourites list keys, selects and loads by it. */
    @NotNull
    public final String getName() {
        return location.getName();
    }

    @NotNull
    public final String getAddress() {
        return ChargePointExtensionsKt.toAddress(location).formatOneLine();
    }

    public final double getLatitude() {
        return location.getLatitude();
    }

    public final double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return other != null && other.getClass() == getClass() && getId().equals(((FavoriteStation) other).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    public static final class FavoritePool extends FavoriteStation {
        private final ChargeLocation.PoolLocation pool;

        public FavoritePool(@NotNull ChargeLocation.PoolLocation pool) {
            super(pool);
            this.pool = pool;
        }

        @NotNull
        public ChargeLocation.PoolLocation getPool() {
            return pool;
        }

        @NotNull
        @Override
        public String getId() {
            return pool.getName();
        }
    }

    public static final class FavoriteGasStation extends FavoriteStation {
        private final ChargeLocation.GasStationLocation gasStation;

        public FavoriteGasStation(@NotNull ChargeLocation.GasStationLocation gasStation) {
            super(gasStation);
            this.gasStation = gasStation;
        }

        @NotNull
        public ChargeLocation.GasStationLocation getGasStation() {
            return gasStation;
        }

        @NotNull
        @Override
        public String getId() {
            return gasStation.getGasStation().getPlaceId();
        }
    }
}
