/*
 * States the connect-dongle screen reacts to. Five of them are field-less singletons compared by
 * identity. `ShowConnectionState` carries a connection state, an optional dongle serial and an
 * optional last connection date, with value-based equality and hashing. Subclasses call the public
 * marker constructor with null, which delegates to the private no-arg one.
 */
package com.torvatec.chargenow.presentation.views.vehicle.connectdongle;

import com.torvatec.chargenow.dongle.model.ConnectionState;

import com.ibm.icu.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ConnectDongleState {

    public static final class ShowConnectionState extends ConnectDongleState {

        /**
         * Throws if `connectionState` is null. The serial and date may be null.
         */
        public ShowConnectionState(@NotNull ConnectionState connectionState, @Nullable String dongleSerial,
                              @Nullable Calendar lastConnectionDate) {
            super(null);
            Intrinsics.checkNotNullParameter(connectionState, "connectionState");
            this.connectionState = connectionState;
            this.dongleSerial = dongleSerial;
            this.lastConnectionDate = lastConnectionDate;
        }

        @NotNull
        private final ConnectionState connectionState;
        @Nullable
        private final String dongleSerial;
        @Nullable
        private final Calendar lastConnectionDate;

        @NotNull
        public final ConnectionState getConnectionState() {
            return this.connectionState;
        }

        @Nullable
        public final String getDongleSerial() {
            return this.dongleSerial;
        }

        @Nullable
        public final Calendar getLastConnectionDate() {
            return this.lastConnectionDate;
        }

        @Override
        public int hashCode() {
            ConnectionState state = this.connectionState;
            int dateHash = 0;
            // Combines the three hashes as `(h(state)*31 + h(serial))*31 + h(date)`, with null
            // counting as 0. A state hash of 5, a null serial and a null date give `(5*31+0)*31+0
            // = 4805`. This agrees with `equals`, which compares the same three fields.
            int result = ((state != null ? state.hashCode() : 0) * 31 + (this.dongleSerial != null ?
                    this.dongleSerial.hashCode() :
                    0)) * 31;
            Calendar date = this.lastConnectionDate;

            if (date != null) {
                dateHash = date.hashCode();
            }

            return result + dateHash;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // The same reference is equal at once. Otherwise the other object must be a
            // `ShowConnectionState` whose three fields each match under null-safe equality. Any
            // other type, or null, gives false.
            if (this != other) {
                if (other instanceof ConnectDongleState.ShowConnectionState) {
                    ConnectDongleState.ShowConnectionState otherState = (ConnectDongleState.ShowConnectionState) other;
                    boolean equal = Intrinsics.areEqual(this.connectionState, otherState.connectionState);

                    if (equal) {
                        equal = Intrinsics.areEqual(this.dongleSerial, otherState.dongleSerial);

                        if (equal && Intrinsics.areEqual(this.lastConnectionDate, otherState.lastConnectionDate)) {
                            equal = true;
                        } else {
                            equal = false;
                        }
                    } else {
                        equal = false;
                    }

                    if (equal) {
                        return true;
                    }
                }
            } else {
                return true;
            }

            return false;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowConnectionState(connectionState=" + this.connectionState + ", dongleSerial=" + this.dongleSerial + ", lastConnectionDate=" + this.lastConnectionDate + ")";
        }
    }

    /**
     * Private, so other code reaches it only through the marker constructor below.
     */
    private ConnectDongleState() {
    }

    /**
     * Holds no data. All uses share `INSTANCE`, so identity and `instanceof` checks both work.
     */
    public static final class DongleEvent extends ConnectDongleState {
        public static final ConnectDongleState.DongleEvent INSTANCE = new ConnectDongleState.DongleEvent();

        private DongleEvent() {
            super(null);
        }
    }

    public static final class ConnectError extends ConnectDongleState {
        /**
         * Single shared instance, emitted whenever a connect attempt fails.
         */
        public static final ConnectDongleState.ConnectError INSTANCE = new ConnectDongleState.ConnectError();

        private ConnectError() {
            super(null);
        }
    }

    public static final class Connected extends ConnectDongleState {
        /**
         * Single shared instance, emitted for each successful telemetry refresh result.
         */
        public static final ConnectDongleState.Connected INSTANCE = new ConnectDongleState.Connected();

        private Connected() {
            super(null);
        }
    }

    public static final class ScanError extends ConnectDongleState {
        /**
         * Single shared instance, emitted whenever a barcode registration fails.
         */
        public static final ConnectDongleState.ScanError INSTANCE = new ConnectDongleState.ScanError();

        private ScanError() {
            super(null);
        }
    }

    public static final class Connecting extends ConnectDongleState {
        /**
         * Single shared instance, emitted for each successful registration result.
         */
        public static final ConnectDongleState.Connecting INSTANCE = new ConnectDongleState.Connecting();

        private Connecting() {
            super(null);
        }
    }

    /**
     * The marker argument is ignored. It only lets the nested subclasses call into the private
     * constructor.
     */
    public ConnectDongleState(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
