/*
 * Pairs a select-all signal with the latest contracts list and marks every contract in it
 * selected.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.data.openinformer.ContractTariff;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import rx.functions.Func2;

final class SelectAllCombiner implements Func2<Unit, List<ContractTariff>, List<ContractTariff>> {
    public static final SelectAllCombiner INSTANCE = new SelectAllCombiner();

    /**
     * Sets the flags on the list it is given and returns that same instance, so the replayed
     * contracts list and every stream holding it see the change. An empty list passes through
     * unchanged.
     */
    final List<ContractTariff> markAllSelected(Unit unit,
                                               List<ContractTariff> list) {
        Iterator<ContractTariff> contractTariffIterator = list.iterator();

        while (contractTariffIterator.hasNext()) {
            ContractTariff contractTariff = contractTariffIterator.next();
            contractTariff.setSelected(true);
        }

        return list;
    }

    @Override
    public List<ContractTariff> call(Unit unit, List<ContractTariff> list) {
        return this.markAllSelected(unit, list);
    }
}
