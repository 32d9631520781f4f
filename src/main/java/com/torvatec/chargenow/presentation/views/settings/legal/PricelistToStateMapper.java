/*
 * Ignores the Unit from a finished price list save and returns the single ShowPricelist instance;
 * LegalPresenter maps each save result through this shared INSTANCE.
 */
package com.torvatec.chargenow.presentation.views.settings.legal;

import kotlin.Unit;

import rx.functions.Func1;

final class PricelistToStateMapper implements Func1<Unit, LegalState.ShowPricelist> {
    static final PricelistToStateMapper INSTANCE = new PricelistToStateMapper();

    @Override
    public LegalState.ShowPricelist call(Unit t) {
        return LegalState.ShowPricelist.INSTANCE;
    }
}
