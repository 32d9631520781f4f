package com.torvatec.chargenow.presentation.views.charging.chargepointselection

import rx.Observable

/** What the charge point selection screen asks of its view model. */
interface ChargePointSelectionContract {
    fun selectPool(poolId: String)
    fun refresh()
    fun observeStates(): Observable<ChargePointSelectionState>
}
