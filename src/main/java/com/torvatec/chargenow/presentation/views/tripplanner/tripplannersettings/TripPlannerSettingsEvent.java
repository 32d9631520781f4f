/*
 * Defines the fixed set of events a trip planner settings screen can receive, each as an immutable
 * value holding one to three fields. Consumers, such as the stream that
 * TripPlannerSettingsPresenter.observeEvents returns, tell the events apart by their concrete
 * class. Every class compares by value: two instances of the same class with equal fields are
 * equal and hash alike, while instances of different classes never compare equal, even with
 * identical payloads. Object fields are checked for null on construction, so a null argument fails
 * fast with an exception naming the parameter rather than surfacing later in a consumer.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings;

import com.torvatec.chargenow.persistence.filter.FilterOption;
import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem;
import com.torvatec.chargenow.searchitems.RouteSearchItem;
import com.torvatec.chargenow.tripplanning.TripPlanningOptions;

import com.ibm.icu.util.Calendar;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TripPlannerSettingsEvent {
    /**
     * The private constructor means only the nested classes here can extend this type, so a
     * handler that checks each of the nine subclasses covers every event.
     */
    private TripPlannerSettingsEvent(){}

    public static final class OnTripPlanningOptions extends TripPlannerSettingsEvent {

        @NotNull
        private final TripPlanningOptions options;

        public OnTripPlanningOptions(@NotNull TripPlanningOptions options) {
            super();
            // Rejects a null argument at once, naming the parameter, so the getter and equals can
            // assume a non-null value.
            Intrinsics.checkNotNullParameter(options, "options");

            this.options = options;
        }

        @NotNull
        public final TripPlanningOptions getOptions() {
            return options;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof OnTripPlanningOptions)) return false;
            // The instanceof test also returns false for null. Intrinsics.areEqual is a
            // null-tolerant equals, so the result rests on TripPlanningOptions.equals.
            return Intrinsics.areEqual(options, ((OnTripPlanningOptions) o).options);
        }

        @Override
        public int hashCode() {
            // Because the constructor rejects null, this always takes the options.hashCode()
            // branch, keeping it consistent with equals.
            return options != null ? options.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "OnTripPlanningOptions(options=" + options + ")";
        }

    }

    public static final class ShowAmenityOption extends TripPlannerSettingsEvent {

        @NotNull
        private final List<FilterOption> amenities;

        @SuppressWarnings("unchecked")
        public ShowAmenityOption(@NotNull List<? extends FilterOption> amenities) {
            super();
            Intrinsics.checkNotNullParameter(amenities, "amenities");

            // The cast changes only the static type: the same list object the caller passed is
            // kept, not a copy. Later changes to that list show up in getAmenities, equals and
            // hashCode.
            this.amenities = (List<FilterOption>) amenities;
        }

        @NotNull
        public final List<FilterOption> getAmenities() {
            // Returns the stored list itself, so callers see and share the instance held by the
            // event.
            return amenities;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof ShowAmenityOption)) return false;
            return Intrinsics.areEqual(amenities, ((ShowAmenityOption) o).amenities);
        }

        @Override
        public int hashCode() {
            return amenities != null ? amenities.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowAmenityOption(amenities=" + amenities + ")";
        }
    }

    public static final class RouteItem extends TripPlannerSettingsEvent {

        @NotNull
        private final RouteSearchItem item;

        public RouteItem(@NotNull RouteSearchItem item) {
            super();
            Intrinsics.checkNotNullParameter(item, "item");

            this.item = item;
        }

        @NotNull
        public final RouteSearchItem getItem() {
            return item;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof RouteItem)) return false;
            return Intrinsics.areEqual(item, ((RouteItem) o).item);
        }

        @Override
        public int hashCode() {
            return item != null ? item.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "RouteItem(item=" + item + ")";
        }

    }

    /**
     * Same single-field shape as RouteItem, but the two classes are never equal to each other
     * because each equals checks its own class.
     */
    public static final class CurrentLocationItem extends TripPlannerSettingsEvent {

        @NotNull
        private final CurrentLocationSearchItem currItem;

        public CurrentLocationItem(@NotNull CurrentLocationSearchItem currItem) {
            super();
            Intrinsics.checkNotNullParameter(currItem, "currItem");

            this.currItem = currItem;
        }

        @NotNull
        public final CurrentLocationSearchItem getCurrItem() {
            return currItem;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof CurrentLocationItem)) return false;
            return Intrinsics.areEqual(currItem, ((CurrentLocationItem) o).currItem);
        }

        @Override
        public int hashCode() {
            return currItem != null ? currItem.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "CurrentLocationItem(currItem=" + currItem + ")";
        }

    }

    /**
     * The Calendar passed in is kept by reference. Changing it after construction changes what
     * this event reports and its hash.
     */
    public static final class ShowSelectedDepartureTime extends TripPlannerSettingsEvent {

        @NotNull
        private final Calendar selectedDepartureTime;

        public ShowSelectedDepartureTime(@NotNull Calendar selectedDepartureTime) {
            super();
            Intrinsics.checkNotNullParameter(selectedDepartureTime, "selectedDepartureTime");

            this.selectedDepartureTime = selectedDepartureTime;
        }

        @NotNull
        public final Calendar getSelectedDepartureTime() {
            return selectedDepartureTime;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof ShowSelectedDepartureTime)) return false;
            return Intrinsics.areEqual(selectedDepartureTime, ((ShowSelectedDepartureTime) o).selectedDepartureTime);
        }

        @Override
        public int hashCode() {
            return selectedDepartureTime != null ? selectedDepartureTime.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowSelectedDepartureTime(selectedDepartureTime=" + selectedDepartureTime + ")";
        }

    }

    /**
     * Equal percentages in this class and in EditCurrentCharge still give unequal events:
     * CurrentDongleCharge(50f) does not equal EditCurrentCharge(50f).
     */
    public static final class CurrentDongleCharge extends TripPlannerSettingsEvent {

        private final float dongleChargePercentage;

        public CurrentDongleCharge(float dongleChargePercentage) {
            super();
            this.dongleChargePercentage = dongleChargePercentage;
        }

        public final float getDongleChargePercentage() {
            return dongleChargePercentage;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof CurrentDongleCharge)) return false;
            // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f.
            // This matches the bit-based hashCode: Float.compare(0.0f, -0.0f) is 1, not 0.
            return Float.compare(dongleChargePercentage, ((CurrentDongleCharge) o).dongleChargePercentage) == 0;
        }

        @Override
        public int hashCode() {
            // Hashes the raw IEEE 754 bits, for example 50.0f gives 0x42480000, so values that
            // equals treats as equal always hash the same.
            return Float.floatToIntBits(dongleChargePercentage);
        }

        @Override
        @NotNull
        public String toString() {
            // Float concatenation prints a decimal point, for example 50f gives
            // "CurrentDongleCharge(dongleChargePercentage=50.0)".
            return "CurrentDongleCharge(dongleChargePercentage=" + dongleChargePercentage + ")";
        }
    }

    public static final class EditCurrentCharge extends TripPlannerSettingsEvent {

        private final float stateOfChargePercentage;

        public EditCurrentCharge(float stateOfChargePercentage) {
            super();
            this.stateOfChargePercentage = stateOfChargePercentage;
        }

        public final float getStateOfChargePercentage() {
            return stateOfChargePercentage;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof EditCurrentCharge)) return false;
            // Uses the same NaN and signed-zero rules as CurrentDongleCharge.equals.
            return Float.compare(stateOfChargePercentage, ((EditCurrentCharge) o).stateOfChargePercentage) == 0;
        }

        @Override
        public int hashCode() {
            return Float.floatToIntBits(stateOfChargePercentage);
        }

        @Override
        @NotNull
        public String toString() {
            return "EditCurrentCharge(stateOfChargePercentage=" + stateOfChargePercentage + ")";
        }
    }

    /**
     * Carries two separate percentages plus a car name. All three must match for equality, and the
     * name is null-checked in the constructor.
     */
    public static final class EditCurrentChargeWithActiveDongleConnection extends TripPlannerSettingsEvent {

        private final float savedChargePercentage;
        private final float dongleChargePercentage;
        @NotNull
        private final String carName;

        public EditCurrentChargeWithActiveDongleConnection(float savedChargePercentage, float dongleChargePercentage, @NotNull String carName) {
            super();
            Intrinsics.checkNotNullParameter(carName, "carName");
            this.savedChargePercentage = savedChargePercentage;
            this.dongleChargePercentage = dongleChargePercentage;
            this.carName = carName;
        }

        public final float getSavedChargePercentage() {
            return savedChargePercentage;
        }

        public final float getDongleChargePercentage() {
            return dongleChargePercentage;
        }

        @NotNull
        public final String getCarName() {
            return carName;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof EditCurrentChargeWithActiveDongleConnection)) return false;
            EditCurrentChargeWithActiveDongleConnection other = (EditCurrentChargeWithActiveDongleConnection) o;
            // Each float uses Float.compare, and the name uses null-tolerant equality; && stops at
            // the first mismatch.
            return Float.compare(savedChargePercentage, other.savedChargePercentage) == 0
                    && Float.compare(dongleChargePercentage, other.dongleChargePercentage) == 0
                    && Intrinsics.areEqual(carName, other.carName);
        }

        @Override
        public int hashCode() {
            // Combines the fields as ((saved * 31 + dongle) * 31) + name hash, wrapping on int
            // overflow. For example, bit values 1 and 2 with a name hash of 3 give (1 * 31 + 2) *
            // 31 + 3 = 1026.
            int result = (Float.floatToIntBits(savedChargePercentage) * 31 + Float.floatToIntBits(dongleChargePercentage)) * 31;
            return result + (carName != null ? carName.hashCode() : 0);
        }

        @Override
        @NotNull
        public String toString() {
            return "EditCurrentChargeWithActiveDongleConnection(savedChargePercentage=" + savedChargePercentage
                    + ", dongleChargePercentage=" + dongleChargePercentage + ", carName=" + carName + ")";
        }
    }

    public static final class ShowWalkingDistance extends TripPlannerSettingsEvent {

        private final int distanceInMeter;

        public ShowWalkingDistance(int distanceInMeter) {
            super();
            this.distanceInMeter = distanceInMeter;
        }

        public final int getDistanceInMeter() {
            return distanceInMeter;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof ShowWalkingDistance)) return false;
            // Plain int equality, so any int value, including zero or a negative one, is accepted
            // and compared exactly.
            return distanceInMeter == ((ShowWalkingDistance) o).distanceInMeter;
        }

        @Override
        public int hashCode() {
            // The int itself is the hash, for example 500 hashes to 500, which agrees with equals.
            return distanceInMeter;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowWalkingDistance(distanceInMeter=" + distanceInMeter + ")";
        }

    }

}
