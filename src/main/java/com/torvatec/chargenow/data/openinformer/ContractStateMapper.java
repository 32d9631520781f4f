/*
 * Turns an ordinal back into a Contract.ContractState by indexing values(); any index outside the
 * array, such as -1 or values().length, becomes an IllegalArgumentException.
 */
package com.torvatec.chargenow.data.openinformer;

import org.jetbrains.annotations.NotNull;

public final class ContractStateMapper {
    @NotNull
    public static final Contract.ContractState toContractState(int ordinal) {
        Contract.ContractState[] states = Contract.ContractState.values();
        try {
            return states[ordinal];
        } catch (ArrayIndexOutOfBoundsException ignored) {
            throw new IllegalArgumentException("unknown value to get ContractState: " + ordinal);
        }
    }
}
