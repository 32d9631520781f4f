/*
 * Declares storage for the current contract tariff; getContract and getContractId may return null,
 * and clearContract removes the stored tariff.
 */
package com.torvatec.chargenow.account2;

import com.torvatec.chargenow.data.openinformer.ContractTariff;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserPreferences {

    @Nullable
    ContractTariff getContract();

    void saveContract(@NotNull ContractTariff contract);

    @Nullable
    String getContractId();

    void clearContract();
}
