/*
 * Closed set of states a contract screen can be in; the private constructor means only the nested
 * classes can extend it. Loading, Empty, Cancelled and Idle carry no data and each has a single
 * INSTANCE, so they are compared by reference. Contract, PromoCodes and ErrorMessage each wrap one
 * value and define equals, hashCode and toString on that value alone, so two states with equal
 * contents compare equal.
 */
package com.torvatec.chargenow.presentation.views.billing.contract;

import com.torvatec.chargenow.data.openinformer.ContractTariff;
import com.torvatec.chargenow.ui.openinformer.model.PromoCodeModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ContractState {
    private ContractState() {
    }

    public static final class Loading extends ContractState {
        /**
         * Only this instance exists because the constructor is private, so Object's reference
         * equality is enough to match the state.
         */
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super();
        }
    }

    public static final class Empty extends ContractState {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
            super();
        }
    }

    public static final class Cancelled extends ContractState {
        public static final Cancelled INSTANCE = new Cancelled();

        private Cancelled() {
            super();
        }
    }

    public static final class Idle extends ContractState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super();
        }
    }

    public static final class Contract extends ContractState {
        public Contract(@NotNull ContractTariff contract) {
            super();
            this.contract = contract;
        }

        @NotNull
        private final ContractTariff contract;

        @NotNull
        public final ContractTariff getContract() {
            return this.contract;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // The same reference returns true at once; otherwise the other object must be a
            // Contract whose tariff is equal per Intrinsics.areEqual, which also treats two nulls
            // as equal.
            if (this != other) {
                if (other instanceof ContractState.Contract) {
                    ContractState.Contract otherContract = (ContractState.Contract) other;
                    if (Intrinsics.areEqual(this.contract, otherContract.contract)) {
                        return true;
                    }

                    return false;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            ContractTariff value = this.contract;
            // Null maps to 0, so hashCode agrees with areEqual's handling of null; otherwise the
            // tariff's own hash is used, and equal states get equal hashes.
            return value != null ? value.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            // Prints as Contract(contract=...), with the tariff's own toString inside.
            return "Contract(contract=" + this.contract + ")";
        }
    }

    public static final class PromoCodes extends ContractState {
        @NotNull
        private final List<PromoCodeModel> promoCodes;

        @NotNull
        public final List<PromoCodeModel> getPromoCodes() {
            return this.promoCodes;
        }

        public PromoCodes(@NotNull List<PromoCodeModel> promoCodes) {
            super();
            this.promoCodes = promoCodes;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ContractState.PromoCodes) {
                    ContractState.PromoCodes otherPromoCodes = (ContractState.PromoCodes) other;
                    // List equality goes element by element and in order, so [A, B] and [B, A]
                    // make unequal PromoCodes states.
                    if (Intrinsics.areEqual(this.promoCodes, otherPromoCodes.promoCodes)) {
                        return true;
                    }

                    return false;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            List<PromoCodeModel> value = this.promoCodes;
            // Uses the list's hash, which depends on element order in the same way as equals.
            return value != null ? value.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "PromoCodes(promoCodes=" + this.promoCodes + ")";
        }
    }

    public static final class ErrorMessage extends ContractState {
        @NotNull
        private final String message;

        @NotNull
        public final String getMessage() {
            return this.message;
        }

        public ErrorMessage(@NotNull String message) {
            super();
            this.message = message;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ContractState.ErrorMessage) {
                    ContractState.ErrorMessage otherError = (ContractState.ErrorMessage) other;
                    // Compares message text only, so two ErrorMessage states with the same string
                    // are equal even if they were created separately.
                    if (Intrinsics.areEqual(this.message, otherError.message)) {
                        return true;
                    }

                    return false;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String value = this.message;
            return value != null ? value.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ErrorMessage(message=" + this.message + ")";
        }
    }
}
