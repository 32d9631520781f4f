/*
 * States of the station list emitted by the use case: Loaded carries the stations, and Empty is a
 * shared singleton. The fragment draws Loaded stations into the adapter and shows the empty-state
 * layout for Empty.
 */
package com.torvatec.chargenow.station.service;

import java.util.List;

import com.torvatec.chargenow.chargepoint.ChargeLocation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class StationListState {
    private StationListState() {
    }

    public StationListState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Loaded extends StationListState {
        @NotNull
        private final List<ChargeLocation> stations;

        @NotNull
        public final List<ChargeLocation> getStations() {
            return this.stations;
        }

        public Loaded(@NotNull List<? extends ChargeLocation> data) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(data, "data");
            // The list is stored as given, not copied; the adapter makes its own copy when it
            // receives the stations.
            this.stations = (List<ChargeLocation>) data;
        }

        @NotNull
        public String toString() {
            return "StationList(data=" + this.stations + ")";
        }

        /**
         * Uses the list's hash, so two Loaded states with equal station lists hash alike, in line
         * with equals.
         */
        public int hashCode() {
            List list = this.stations;
            return list != null ? list.hashCode() : 0;
        }

        /**
         * Value equality: two Loaded states are equal when their station lists are equal,
         * regardless of identity.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof StationListState.Loaded) {
                    StationListState.Loaded loaded = (StationListState.Loaded) other;
                    if (Intrinsics.areEqual(this.stations, loaded.stations)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class Empty extends StationListState {
        /**
         * The only Empty instance, so Empty states compare by identity and need no equals
         * override.
         */
        public static final StationListState.Empty INSTANCE = new StationListState.Empty();

        private Empty() {
            super((DefaultConstructorMarker) null);
        }
    }
}
