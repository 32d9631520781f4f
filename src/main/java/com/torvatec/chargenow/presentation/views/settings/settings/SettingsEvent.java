/*
 * Defines the closed set of events the settings screen reacts to, because the private constructor
 * lets only the nested classes extend it. Idle is one shared instance. UserLoggedIn, ShowPricing
 * and ShowHotlineNumber each carry one value and compare by that value, so two separately built
 * events with the same value are equal and hash alike.
 */
package com.torvatec.chargenow.presentation.views.settings.settings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SettingsEvent {

    private SettingsEvent() {}

    public static final class Idle extends SettingsEvent {
        /**
         * Idle has no state and no equals override, so comparisons against it go by identity with
         * this instance.
         */
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super();
        }
    }

    public static final class UserLoggedIn extends SettingsEvent {
        private final boolean loggedIn;

        public UserLoggedIn(boolean loggedIn) {
            super();
            this.loggedIn = loggedIn;
        }

        public final boolean getLoggedIn() {
            return loggedIn;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            // The same reference short-circuits to true; otherwise the other object must be a
            // UserLoggedIn with the same flag, and null fails the instanceof check.
            if (this != o) {
                if (o instanceof UserLoggedIn) {
                    UserLoggedIn other = (UserLoggedIn) o;
                    if (loggedIn == other.loggedIn) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Booleans hash to 1 or 0, which matches equals, since equal flags always give equal
            // hashes.
            return loggedIn ? 1 : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "UserLoggedIn(loggedIn=" + loggedIn + ")";
        }
    }

    public static final class ShowPricing extends SettingsEvent {
        private final boolean show;

        public ShowPricing(boolean show) {
            super();
            this.show = show;
        }

        public final boolean getShow() {
            return show;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o instanceof ShowPricing) {
                    ShowPricing other = (ShowPricing) o;
                    if (show == other.show) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same 1-or-0 scheme as UserLoggedIn, so ShowPricing(true) and
            // UserLoggedIn(true) share hash 1 but are never equal.
            return show ? 1 : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowPricing(show=" + show + ")";
        }
    }

    public static final class ShowHotlineNumber extends SettingsEvent {
        @NotNull
        private final String phoneNumber;

        public ShowHotlineNumber(@NotNull String phoneNumber) {
            super();
            this.phoneNumber = phoneNumber;
        }

        @NotNull
        public final String getPhoneNumber() {
            return phoneNumber;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o instanceof ShowHotlineNumber) {
                    ShowHotlineNumber other = (ShowHotlineNumber) o;
                    // The comparison tolerates null despite the NotNull annotation, so two events
                    // holding null are equal; String.equals is case-sensitive and exact, so any
                    // difference in formatting makes the numbers unequal.
                    if (phoneNumber == null ? other.phoneNumber == null : phoneNumber.equals(other.phoneNumber)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Null maps to 0 so hashing never throws.
            return phoneNumber != null ? phoneNumber.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowHotlineNumber(phoneNumber=" + phoneNumber + ")";
        }
    }
}
