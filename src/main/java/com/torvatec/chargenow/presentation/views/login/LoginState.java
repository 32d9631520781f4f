/*
 * Defines the states the login screen renders: idle, in progress, succeeded, password reset
 * needed, and a no-contracts error that carries its text and whether to offer adding a contract.
 * Each nested state calls the public marker constructor with null. The four states without data
 * are singletons and keep identity equality, while NoContractsError compares by value.
 */
package com.torvatec.chargenow.presentation.views.login;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LoginState {
    private LoginState() {
    }

    /**
     * The marker is never read; this constructor only delegates to the private one.
     */
    public LoginState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class IdleState extends LoginState {
        /**
         * The same instance is reused for every idle result, so callers can test for it with == as
         * well as instanceof.
         */
        public static final IdleState INSTANCE = new IdleState();

        private IdleState() {
            super(null);
        }
    }

    public static final class LoginInProgressState extends LoginState {
        public static final LoginInProgressState INSTANCE = new LoginInProgressState();

        private LoginInProgressState() {
            super(null);
        }
    }

    public static final class LoginSuccessState extends LoginState {
        public static final LoginSuccessState INSTANCE = new LoginSuccessState();

        private LoginSuccessState() {
            super(null);
        }
    }

    public static final class PasswordResetState extends LoginState {
        public static final PasswordResetState INSTANCE = new PasswordResetState();

        private PasswordResetState() {
            super(null);
        }
    }

    public static final class NoContractsError extends LoginState {
        @NotNull
        private final String message;
        private final boolean showAddContractButton;

        public NoContractsError(@NotNull String message, boolean showAddContractButton) {
            super(null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
            this.showAddContractButton = showAddContractButton;
        }

        @NotNull
        public final String getMessage() {
            return this.message;
        }

        public final boolean getShowAddContractButton() {
            return this.showAddContractButton;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                // The two errors are equal only when both the message text and the button flag
                // match.
                return (obj instanceof NoContractsError) && Intrinsics.areEqual(this.message, ((NoContractsError) obj).message) && this.showAddContractButton == ((NoContractsError) obj).showAddContractButton;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String str = this.message;
            // The hash is 31 times the message hash, plus 1 when the button is shown. For message
            // "a" (hash 97) with the button, that is 97*31+1 = 3008.
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            boolean z = this.showAddContractButton;
            if (z) {
                z = true;
            }
            return hashCode + (z ? 1 : 0);
        }

        @Override
        @NotNull
        public String toString() {
            return "NoContractsError(message=" + this.message + ", showAddContractButton=" + this.showAddContractButton + ")";
        }
    }
}
