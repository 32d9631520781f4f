/*
 * State of the contract-switch screen: either NoSelection, a single shared instance, or Selection,
 * which carries the chosen contract. The private base constructor keeps these two nested classes
 * as the only subclasses, so consumers can branch with instanceof.
 */
package com.torvatec.chargenow.presentation.views.billing.switchcontract;

import com.torvatec.chargenow.data.openinformer.ContractTariff;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SwitchContractState {
    private SwitchContractState() {
    }

    public static final class NoSelection extends SwitchContractState {
        @NotNull
        public static final SwitchContractState.NoSelection INSTANCE;

        private NoSelection() {
            super();
        }

        static {
            SwitchContractState.NoSelection instance = new SwitchContractState.NoSelection();
            INSTANCE = instance;
        }
    }

    /**
     * Value type: two Selections are equal and hash alike whenever their contracts are equal, so
     * repeated emissions of the same contract compare equal.
     */
    public static final class Selection extends SwitchContractState {
        @NotNull
        private final ContractTariff contract;

        @NotNull
        public final ContractTariff getContract() {
            return this.contract;
        }

        public Selection(@NotNull ContractTariff contract) {
            super();
            this.contract = contract;
        }

        @Override
        @NotNull
        public String toString() {
            return "Selection(contract=" + this.contract + ")";
        }

        @Override
        public int hashCode() {
            ContractTariff contract = this.contract;
            // Yields 0 for a null contract, matching equals, which also treats two null contracts
            // as equal.
            return contract != null?contract.hashCode():0;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity short-circuits; otherwise the other object must be a Selection whose
            // contract passes Intrinsics.areEqual, which also accepts two nulls.
            if(this != other) {
                if(other instanceof SwitchContractState.Selection) {
                    SwitchContractState.Selection selection = (SwitchContractState.Selection)other;
                    if(Intrinsics.areEqual(this.contract, selection.contract)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
