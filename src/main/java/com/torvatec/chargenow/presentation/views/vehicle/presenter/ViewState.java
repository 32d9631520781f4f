/*
 * Closed set of vehicle screen states: the dongle connection state, the selected car (possibly
 * none), or a Reset with no data. Because the no-argument constructor is private, subclasses can
 * only be declared inside this class, and they reach it through the marker constructor with null.
 * The two states that carry data compare and hash by their single field.
 */
package com.torvatec.chargenow.presentation.views.vehicle.presenter;

import com.torvatec.chargenow.dongle.model.ConnectionState;
import com.torvatec.chargenow.usercar.UserCar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ViewState {
    private ViewState() {
    }

    public ViewState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class ShowDongleConnectionState extends ViewState {
        @NotNull
        private final ConnectionState connectionState;

        public ShowDongleConnectionState(@NotNull ConnectionState connectionState) {
            super(null);
            this.connectionState = connectionState;
        }

        @NotNull
        public final ConnectionState getConnectionState() {
            return this.connectionState;
        }

        public boolean equals(@Nullable Object object) {
            if (this != object) {
                // Equality depends on ConnectionState's own equals, called through areEqual.
                return object instanceof ShowDongleConnectionState && Intrinsics.areEqual(this.connectionState, ((ShowDongleConnectionState) object).connectionState);
            }
            return true;
        }

        public int hashCode() {
            ConnectionState connectionState;
            return (connectionState = this.connectionState) != null ? connectionState.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "ShowDongleConnectionState(connectionState=" + this.connectionState + ')';
        }
    }

    public static final class ShowUserCar extends ViewState {
        @Nullable
        private final UserCar userCar;

        public ShowUserCar(@Nullable UserCar userCar) {
            super(null);
            this.userCar = userCar;
        }

        @Nullable
        public final UserCar getUserCar() {
            return this.userCar;
        }

        public boolean equals(@Nullable Object object) {
            if (this != object) {
                // Two ShowUserCar states with no car are equal, since areEqual treats two nulls as
                // equal.
                return object instanceof ShowUserCar && Intrinsics.areEqual(this.userCar, ((ShowUserCar) object).userCar);
            }
            return true;
        }

        public int hashCode() {
            UserCar userCar;
            // A missing car hashes to 0, which matches how equals treats two empty states.
            return (userCar = this.userCar) != null ? userCar.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "ShowUserCar(userCar=" + this.userCar + ')';
        }
    }

    /**
     * Carries no data and does not override equals, so comparison is by identity; the private
     * constructor leaves INSTANCE as the only object.
     */
    public static final class Reset extends ViewState {
        public static final ViewState.Reset INSTANCE = new ViewState.Reset();
        private Reset() {
            super(null);
        }
    }
}
