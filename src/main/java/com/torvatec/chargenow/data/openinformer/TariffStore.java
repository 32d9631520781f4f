/*
 * Declares storage for the session parameters, the current contract tariff and a tariff id. Each
 * getter may return null, each setter takes a non-null value, and a clear operation is also
 * provided.
 */
package com.torvatec.chargenow.data.openinformer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TariffStore {

    @Nullable
    UserParameters getSession();

    void setSession(@NotNull UserParameters session);

    @Nullable
    ContractTariff getTariff();

    void setTariff(@NotNull ContractTariff tariff);

    @Nullable
    String getTariffId();

    void setTariffId(@NotNull String tariffId);

    void clear();
}
