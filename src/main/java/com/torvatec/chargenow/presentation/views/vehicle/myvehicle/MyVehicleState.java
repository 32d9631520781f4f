/*
 * Closed set of view states for the vehicle screen: a data-free IdleState singleton, the model
 * variants for one product, a dongle connection state, and the working and stored user cars. The
 * data-carrying states compare by all their fields, so two states built from equal values are
 * equal.
 */
package com.torvatec.chargenow.presentation.views.vehicle.myvehicle;

import com.torvatec.chargenow.data.abrp.CarModel;
import com.torvatec.chargenow.dongle.model.ConnectionState;
import com.torvatec.chargenow.usercar.UserCar;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MyVehicleState {

    /**
     * Private, so only the nested classes can extend MyVehicleState and the set of states cannot
     * grow from outside.
     */
    private MyVehicleState() {
    }

    public static final class IdleState extends MyVehicleState {
        /**
         * The one shared instance. IdleState does not override equals, so it compares by identity,
         * which holds because the private constructor prevents any other instance.
         */
        public static final IdleState empty = new IdleState();

        private IdleState() {
        }
    }

    public final static class LoadedCarModelVariants extends MyVehicleState {
        @NotNull
        private final String product;
        @NotNull
        private final List<CarModel> variants;

        public LoadedCarModelVariants(@NotNull String product, @NotNull List<CarModel> variants) {
            this.product = product;
            this.variants = variants;
        }

        @NotNull
        public String getProduct() {
            return product;
        }

        @NotNull
        public List<CarModel> getVariants() {
            return variants;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LoadedCarModelVariants)) {
                return false;
            }
            LoadedCarModelVariants other = (LoadedCarModelVariants) o;
            // Objects.equals handles null fields. List equality is element by element and depends
            // on order, so the same variants in a different order are not equal.
            return Objects.equals(product, other.product) && Objects.equals(variants, other.variants);
        }

        @Override
        public int hashCode() {
            // Combines both field hashes the same way equals combines the fields, so equal states
            // give equal hashes.
            return 31 * Objects.hashCode(product) + Objects.hashCode(variants);
        }

        @Override
        @NotNull
        public String toString() {
            return "LoadedCarModelVariants(product=" + product + ", variants=" + variants + ")";
        }
    }

    public final static class ShowDongleConnectionState extends MyVehicleState {

        @NotNull
        private final ConnectionState connectionState;

        public ShowDongleConnectionState(@NotNull ConnectionState connectionState) {
            this.connectionState = connectionState;
        }

        @NotNull
        public ConnectionState getConnectionState() {
            return connectionState;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowDongleConnectionState)) {
                return false;
            }
            ShowDongleConnectionState other = (ShowDongleConnectionState) o;
            // Equal when the wrapped connection states are equal, so a repeated state compares
            // equal to the previous one.
            return Objects.equals(connectionState, other.connectionState);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(connectionState);
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowDongleConnectionState(connectionState=" + connectionState + ")";
        }
    }

    public final static class ShowUserCar extends MyVehicleState {
        @NotNull
        private final UserCar currentUserCar;
        /**
         * Null when the store has no selected car, as set by MyVehicleStateCombiner.
         */
        @Nullable
        private final UserCar savedUserCar;

        public ShowUserCar(@NotNull UserCar currentUserCar, @Nullable UserCar savedUserCar) {
            this.currentUserCar = currentUserCar;
            this.savedUserCar = savedUserCar;
        }

        @NotNull
        public UserCar getCurrentUserCar() {
            return currentUserCar;
        }

        @Nullable
        public UserCar getSavedUserCar() {
            return savedUserCar;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowUserCar)) {
                return false;
            }
            ShowUserCar other = (ShowUserCar) o;
            // Two states whose saved cars are both null and whose current cars are equal compare
            // as equal.
            return Objects.equals(currentUserCar, other.currentUserCar)
                    && Objects.equals(savedUserCar, other.savedUserCar);
        }

        @Override
        public int hashCode() {
            return 31 * Objects.hashCode(currentUserCar) + Objects.hashCode(savedUserCar);
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowUserCar(currentUserCar=" + currentUserCar + ", savedUserCar=" + savedUserCar + ")";
        }
    }
}
