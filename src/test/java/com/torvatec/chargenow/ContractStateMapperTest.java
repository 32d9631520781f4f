/*
 * Checks that ContractStateMapper turns each ContractState ordinal back into that state and
 * rejects the first ordinal past the last one.
 */
package com.torvatec.chargenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.torvatec.chargenow.data.openinformer.Contract;
import com.torvatec.chargenow.data.openinformer.ContractStateMapper;

import org.junit.Test;

public class ContractStateMapperTest {

    @Test
    public void mapsStoredOrdinalBackAndRejectsUnknownOnes() {
        for (Contract.ContractState state : Contract.ContractState.values()) {
            assertEquals(state, ContractStateMapper.toContractState(state.ordinal()));
        }
        // values().length is one past the last ordinal: with three states the ordinals run 0 to 2
        // and 3 is passed, the smallest invalid input.
        assertThrows(IllegalArgumentException.class,
                () -> ContractStateMapper.toContractState(Contract.ContractState.values().length));
    }
}
