/*
 * Events that SearchDetailsViewModel emits to SearchDetailsFragment, which tells them apart with
 * instanceof checks in handleEvent. The private constructor means only the nested classes can
 * extend the base. NearestStationNotFound carries nothing and is a single shared instance. Each of
 * the other four wraps one payload and has value equality, hashCode and toString built on that
 * payload.
 */
package com.torvatec.chargenow.search.details;

import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.searchitems.POISearchItem;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Possible events that can be emitted from the {@link SearchDetailsViewModel}.
 */
public abstract class SearchDetailsEvent {
    /**
     * Use INSTANCE, since the constructor is private; the fragment answers this event by stopping
     * the nearest-station spinner and showing an error dialog.
     */
    public static final class NearestStationNotFound extends SearchDetailsEvent {
        public static final NearestStationNotFound INSTANCE = new NearestStationNotFound();
        private NearestStationNotFound() {
        }
    }
    /**
     * The fragment shows this item's name and address and keeps it as the selected POI that the
     * nearest-station and route-planner buttons act on.
     */
    public static final class ShowSearchDetails extends SearchDetailsEvent {
        @NotNull
        private final POISearchItem searchItem;

        public ShowSearchDetails(@NotNull POISearchItem searchItem) {
            this.searchItem = searchItem;
        }

        @NotNull
        public final POISearchItem getSearchItem() {
            return this.searchItem;
        }

        /**
         * Checks identity first, then type, then the payload through Intrinsics.areEqual, which
         * treats two nulls as equal instead of throwing.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ShowSearchDetails) {
                    ShowSearchDetails that = (ShowSearchDetails)other;
                    if (Intrinsics.areEqual(this.searchItem, that.searchItem)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Matches equals: the payload's hash, or 0 for a null payload.
         */
        @Override
        public int hashCode() {
            POISearchItem item = this.searchItem;
            return item != null ? item.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowSearchDetails(searchItem=" + this.searchItem + ")";
        }
    }
    /**
     * The fragment marks a station as requested and hands this station back to the view model's
     * selectStation.
     */
    public static final class ShowNearestStation extends SearchDetailsEvent {
        @NotNull
        private final ChargeLocation station;

        public ShowNearestStation(@NotNull ChargeLocation station) {
            this.station = station;
        }

        @NotNull
        public final ChargeLocation getStation() {
            return this.station;
        }

        /**
         * Same identity, type and then payload check as ShowSearchDetails.equals.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ShowNearestStation) {
                    ShowNearestStation that = (ShowNearestStation)other;
                    if (Intrinsics.areEqual(this.station, that.station)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            ChargeLocation location = this.station;
            return location != null ? location.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowNearestStation(station=" + this.station + ")";
        }
    }
    /**
     * The fragment shows the distance as short text, or hides it while no device location is
     * known.
     */
    public static final class ShowDistance extends SearchDetailsEvent {
        @NotNull
        private final ValueHolder distance;

        public ShowDistance(@NotNull ValueHolder distance) {
            this.distance = distance;
        }

        @NotNull
        public final ValueHolder getDistance() {
            return this.distance;
        }

        /**
         * Equality rests on ValueHolder.equals for the wrapped distance.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ShowDistance) {
                    ShowDistance that = (ShowDistance)other;
                    if (Intrinsics.areEqual(this.distance, that.distance)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            ValueHolder value = this.distance;
            return value != null ? value.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowDistance(distance=" + this.distance + ")";
        }
    }
    /**
     * The fragment does not read the throwable; it shows a generic error toast.
     */
    public static final class ErrorOccurred extends SearchDetailsEvent {
        @NotNull
        private final Throwable throwable;

        public ErrorOccurred(@NotNull Throwable throwable) {
            this.throwable = throwable;
        }

        @NotNull
        public final Throwable getThrowable() {
            return this.throwable;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ErrorOccurred) {
                    ErrorOccurred that = (ErrorOccurred)other;
                    // Throwable does not override equals, so two ErrorOccurred events are equal
                    // only when they wrap the same exception object.
                    if (Intrinsics.areEqual(this.throwable, that.throwable)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            Throwable error = this.throwable;
            return error != null ? error.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ErrorOccurred(throwable=" + this.throwable + ")";
        }
    }
    /**
     * Private, so only the nested event classes can extend it.
     */
    private SearchDetailsEvent() {
    }

}
