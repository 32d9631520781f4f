/*
 * Turns pool choices and refresh taps into one stream of screen states. selectPool feeds a relay
 * that keeps the last id, and refresh re-emits that id, so a refresh before any pool is chosen
 * emits nothing. Each id switches to a new fetch of that pool's dynamic data, which drops any
 * earlier fetch still running. Active-session updates are merged into the same stream, and every
 * state is delivered on the main scheduler.
 */
package com.torvatec.chargenow.presentation.views.charging.chargepointselection

import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.chargepoint.ChargeLocation.PoolLocation
import com.torvatec.chargenow.chargepoint.PoolAvailability
import com.torvatec.chargenow.chargepoint.StationRepository
import com.torvatec.chargenow.data.dynamicdata.OperationalState
import com.torvatec.chargenow.model.chargepoint.ChargePointDetails
import com.torvatec.chargenow.remotecharging.RemoteChargingService
import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable

/**
 * The charge points of one pool, each with its connectors and state, loaded again on refresh; and
 * whether no remote start or stop is under way, which lets the list refresh.
 */
class ChargePointSelectionPresenter(
    private val stationRepository: StationRepository,
    private val remoteChargingService: RemoteChargingService,
    private val schedulerProvider: SchedulerProvider
) : ChargePointSelectionContract {

    /**
     * Keeps the last pool id, so a new subscriber to observeStates gets that pool loaded at once.
     */
    private val poolIds = BehaviorRelay.create<String>()
    private val refreshes = PublishRelay.create<Unit>()

    override fun selectPool(poolId: String) = poolIds.call(poolId)

    override fun refresh() = refreshes.call(Unit)

    /**
     * onErrorReturn sits inside switchMap, so a failed fetch ends only that fetch and later
     * selections and refreshes still load.
     */
    override fun observeStates(): Observable<ChargePointSelectionState> = Observable.merge(
        Observable.merge(poolIds, refreshes.withLatestFrom(poolIds) { _, id -> id })
            .switchMap { id ->
                stationRepository.fetchDynamicPoolDataByIds(listOf(id), false)
                    .map<ChargePointSelectionState> { pools -> ChargePointSelectionState.ChargePoints(pools.flatMap(::chargePoints)) }
                    .onErrorReturn { ChargePointSelectionState.ErrorOccurred(it) }
            },
        remoteChargingService.observeActiveSessions().map { ChargePointSelectionState.ChargingRequests(it.isEmpty()) }
    ).observeOn(schedulerProvider.mainScheduler)

    private fun chargePoints(pool: PoolLocation): List<ChargePointDetails> {
        // A pool without dynamic data gives each charge point no availabilities, so its state
        // falls back to UNKNOWN.
        val availabilities = pool.dynamicData?.availabilities ?: emptyList()
        return pool.chargePoints.map { chargePoint ->
            val own = availabilities.filter { it.chargePointId == chargePoint.id }
            // Each charge point is summarized alone, using only the availabilities with its id;
            // for example, points A and B with an availability only for A leave B UNKNOWN.
            ChargePointDetails(chargePoint, PoolAvailability.summarize(listOf(chargePoint), null, own),
                own.firstOrNull()?.operationalState ?: OperationalState.UNKNOWN)
        }
    }
}
