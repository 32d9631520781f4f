/*
 * Models an entry in a list of favorites, with one nested variant for a favorite pool and one for
 * a favorite gas station. Each variant passes id, name, coordinates and address straight through
 * to the persistence object it wraps. The base class holds mutable UI state: a selected flag and
 * an optional detail ValueHolder. Neither equals, hashCode nor toString reads that state, so
 * toggling selection or attaching details leaves an entry's equality and hash unchanged.
 */
package com.torvatec.chargenow.address;

import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.persistence.favorites.FavoriteStation.FavoriteGasStation;
import com.torvatec.chargenow.persistence.favorites.FavoriteStation.FavoritePool;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FavoriteModel implements Serializable {
    /**
     * Starts false; it is set only through setSelected and is ignored by equality.
     */
    private boolean selected;
    /**
     * Null until setDetail is called; holds extra data for the entry and is ignored by equality.
     */
    @Nullable
    private ValueHolder detail;

    /**
     * Favorite pool variant; every abstract getter reads the wrapped FavoritePool.
     */
    public final static class FavoritePoolModel extends FavoriteModel {
        @NotNull
        private final FavoritePool favoritePool;

        public FavoritePoolModel(@NotNull FavoritePool favoritePool) {
            // Passing null chooses the marker constructor, which only delegates to the private
            // no-argument one.
            super(null);
            Intrinsics.checkNotNullParameter(favoritePool, "favoritePool");
            this.favoritePool = favoritePool;
        }

        @Override
        @NotNull
        public String getId() {
            return this.favoritePool.getId();
        }

        @Override
        @NotNull
        public String getName() {
            return this.favoritePool.getName();
        }

        @Override
        public double getLatitude() {
            return this.favoritePool.getLatitude();
        }

        @Override
        public double getLongitude() {
            return this.favoritePool.getLongitude();
        }

        @Override
        @NotNull
        public String getAddress() {
            return this.favoritePool.getAddress();
        }

        @NotNull
        public final FavoritePool getFavoritePool() {
            return this.favoritePool;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Equality depends only on the wrapped pool, so a pool model never equals a gas
            // station model, even when both report the same id.
            if (!(obj instanceof FavoritePoolModel) || !Intrinsics.areEqual(this.favoritePool, ((FavoritePoolModel) obj).favoritePool)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            FavoritePool favoritePool = this.favoritePool;
            // The constructor rejects null, so in practice this returns the pool's own hash,
            // matching equals.
            return favoritePool != null ? favoritePool.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "FavoritePoolModel(favoritePool=" + this.favoritePool + ")";
        }
    }

    /**
     * Gas station variant; it mirrors the pool variant but wraps a FavoriteGasStation.
     */
    public final static class FavoriteGasStationModel extends FavoriteModel {
        @NotNull
        private final FavoriteGasStation favoriteGasStation;

        public FavoriteGasStationModel(@NotNull FavoriteGasStation favoriteGasStation) {
            // Goes through the marker constructor, the same as the pool variant.
            super(null);
            Intrinsics.checkNotNullParameter(favoriteGasStation, "favoriteGasStation");
            this.favoriteGasStation = favoriteGasStation;
        }

        @Override
        @NotNull
        public String getId() {
            return this.favoriteGasStation.getId();
        }

        @Override
        @NotNull
        public String getName() {
            return this.favoriteGasStation.getName();
        }

        @Override
        public double getLatitude() {
            return this.favoriteGasStation.getLatitude();
        }

        @Override
        public double getLongitude() {
            return this.favoriteGasStation.getLongitude();
        }

        @Override
        @NotNull
        public String getAddress() {
            return this.favoriteGasStation.getAddress();
        }

        @NotNull
        public final FavoriteGasStation getFavoriteGasStation() {
            return this.favoriteGasStation;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Compares only the wrapped gas station, and only against another gas station model.
            if (!(obj instanceof FavoriteGasStationModel) || !Intrinsics.areEqual(this.favoriteGasStation, ((FavoriteGasStationModel) obj).favoriteGasStation)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            FavoriteGasStation favoriteGasStation = this.favoriteGasStation;
            // Matches equals by hashing only the wrapped station.
            return favoriteGasStation != null ? favoriteGasStation.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "FavoriteGasStationModel(favoriteGasStation=" + this.favoriteGasStation + ")";
        }
    }

    /**
     * Leaves selected false and detail null for every new entry.
     */
    private FavoriteModel() {
    }

    @NotNull
    public abstract String getAddress();

    @NotNull
    public abstract String getId();

    public abstract double getLatitude();

    public abstract double getLongitude();

    @NotNull
    public abstract String getName();

    @Nullable
    public final ValueHolder getDetail() {
        return this.detail;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * Changing detail or selected does not alter hashCode, so an entry already in a hash-based
     * collection can still be found after the change.
     */
    public final void setDetail(@Nullable ValueHolder valueHolder) {
        this.detail = valueHolder;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The marker argument is not read; it only gives the nested classes a public constructor to
     * call.
     */
    public FavoriteModel(DefaultConstructorMarker marker) {
        this();
    }
}
