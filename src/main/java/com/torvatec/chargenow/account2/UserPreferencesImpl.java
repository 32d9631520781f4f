/*
 * Implements UserPreferences as a thin pass-through to a TariffStore. Each method maps to one
 * store call, so whatever the store persists and returns, including null, is what callers see.
 */
package com.torvatec.chargenow.account2;

import com.torvatec.chargenow.data.openinformer.ContractTariff;
import com.torvatec.chargenow.data.openinformer.TariffStore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserPreferencesImpl implements UserPreferences {

    public UserPreferencesImpl(@NotNull TariffStore userContractsPersistence) {
        this.contractsPersistence = userContractsPersistence;
    }

    @Override
    public void clearContract() {
        // Reached from AuthenticationFacadeImpl.logout, which clears the contract on logout.
        this.contractsPersistence.clear();
    }

    @Override
    @Nullable
    public ContractTariff getContract() {
        return contractsPersistence.getTariff();
    }

    @Override
    @Nullable
    public String getContractId() {
        return contractsPersistence.getTariffId();
    }


    @Override
    public void saveContract(@NotNull ContractTariff contract) {
        this.contractsPersistence.setTariff(contract);
    }

    private final TariffStore contractsPersistence;
}
