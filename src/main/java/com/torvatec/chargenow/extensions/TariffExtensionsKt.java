package com.torvatec.chargenow.extensions;

import com.torvatec.chargenow.data.openinformer.ContractTariff;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class TariffExtensionsKt {

    /**
     * Used to get correct full names for tariffs
     * @return tariff name with short name
     */
    @NotNull
    public static final String fullTariffName(@NotNull ContractTariff tariff) {
        if (tariff.getTariffName() == null) {
            return tariff.getTariffId();
        }
        if (tariff.getTariffShortName()  == null) {
            String tariffName = tariff.getTariffName();
            return tariffName==null? "":tariffName;
        }
        String format = "%s (%s)";
        Object[] args = new Object[]{tariff.getTariffName(), tariff.getTariffShortName()};
        String formatted = String.format(format, Arrays.copyOf(args, 2));
        return formatted;
    }
}
