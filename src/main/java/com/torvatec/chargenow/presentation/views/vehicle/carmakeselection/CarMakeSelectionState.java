/*
 * Closed set of states for the car make screen: models grouped by make, or the error that ended
 * loading. The private constructor keeps subclasses inside this class, and they reach it through
 * the marker constructor. Each state compares and hashes by its one field.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carmakeselection;

import com.torvatec.chargenow.usercar.MakeSpecificCarModels;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CarMakeSelectionState {
    private CarMakeSelectionState() {
    }

    /**
     * The marker is ignored; nested subclasses pass null.
     */
    public CarMakeSelectionState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class CarModelsError extends CarMakeSelectionState {
        @NotNull
        private final Throwable error;

        public CarModelsError(@NotNull Throwable error) {
            super(null);
            this.error = error;
        }

        @NotNull
        public final Throwable getError() {
            return this.error;
        }

        /**
         * Throwable does not override equals, so two errors are equal only when they hold the same
         * throwable object.
         */
        public boolean equals(@Nullable Object object) {
            if (this != object) {
                return object instanceof CarModelsError && Intrinsics.areEqual(this.error, ((CarModelsError) object).error);
            }
            return true;
        }

        public int hashCode() {
            Throwable throwable;
            // A null field hashes to 0, consistent with areEqual treating two nulls as equal.
            return (throwable = this.error) != null ? throwable.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "CarModelsError(error=" + this.error + ')';
        }
    }

    public static final class CarModelsOfMakeList extends CarMakeSelectionState {
        @NotNull
        private final List<MakeSpecificCarModels> userCarModels;

        public CarModelsOfMakeList(@NotNull List<MakeSpecificCarModels> userCarModels) {
            super(null);
            // The given list is stored as is, without a copy.
            this.userCarModels = userCarModels;
        }

        @NotNull
        public final List<MakeSpecificCarModels> getUserCarModels() {
            return this.userCarModels;
        }

        public boolean equals(@Nullable Object object) {
            if (this != object) {
                // Compares the grouped lists with List.equals, element by element and in order.
                return object instanceof CarModelsOfMakeList && Intrinsics.areEqual(this.userCarModels, ((CarModelsOfMakeList) object).userCarModels);
            }
            return true;
        }

        public int hashCode() {
            List<MakeSpecificCarModels> list;
            return (list = this.userCarModels) != null ? list.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "CarModelsOfMakeList(userCarModels=" + this.userCarModels + ')';
        }
    }

}
