package com.torvatec.chargenow.extensions

import com.torvatec.chargenow.data.openinformer.ContractTariff

/**
 * Used to get correct full names for tariffs
 * @return tariff name with short name
 */
fun ContractTariff.fullTariffName(): String {
    val name = tariffName ?: return tariffId
    val shortName = tariffShortName ?: return name
    return String.format("%s (%s)", name, shortName)
}
