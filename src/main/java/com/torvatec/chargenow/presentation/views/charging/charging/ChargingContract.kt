package com.torvatec.chargenow.presentation.views.charging.charging

import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.remotecharging.RemoteChargingResult
import com.torvatec.chargenow.remotecharging.RemoteChargingService
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable

/** What the charging screen asks of its view model. */
interface ChargingContract {
    fun startCharging(evseId: String)
    fun stopCharging(evseId: String)
    fun isChargingActive(evseId: String): Boolean
    fun parseEvseId(qrCode: String): String
    fun observeResults(): Observable<ChargingState>
}

/** Outcome of a start or stop request. */
sealed class ChargingState {
    object StartSucceeded : ChargingState()
    object StopSucceeded : ChargingState()
    class StartFailed(val errorType: RemoteChargingResult.RemoteChargingErrorType) : ChargingState()
    class StopFailed(val errorType: RemoteChargingResult.RemoteChargingErrorType) : ChargingState()
}

/**
 * Starts and stops remote charging of one EVSE through the remote charging service and reports
 * each result as a [ChargingState] on the main thread.
 */
class ChargingPresenter(
    private val remoteChargingService: RemoteChargingService,
    private val schedulerProvider: SchedulerProvider
) : ChargingContract {

    private val results = PublishRelay.create<ChargingState>()

    override fun startCharging(evseId: String) {
        remoteChargingService.startCharging(evseId).subscribe({
            results.call(if (it is RemoteChargingResult.RemoteChargingError) ChargingState.StartFailed(it.errorType) else ChargingState.StartSucceeded)
        }, { results.call(ChargingState.StartFailed(RemoteChargingResult.RemoteChargingErrorType.GENERAL_ERROR)) })
    }

    override fun stopCharging(evseId: String) {
        remoteChargingService.stopCharging(evseId).subscribe({
            results.call(if (it is RemoteChargingResult.RemoteChargingError) ChargingState.StopFailed(it.errorType) else ChargingState.StopSucceeded)
        }, { results.call(ChargingState.StopFailed(RemoteChargingResult.RemoteChargingErrorType.GENERAL_ERROR)) })
    }

    /** True while a session of this EVSE is kept, so it can be stopped. */
    override fun isChargingActive(evseId: String) = remoteChargingService.isChargePointReachable(evseId)

    /** A charge point's code holds its EVSE id, alone or as the last part of a link. */
    override fun parseEvseId(qrCode: String) = qrCode.trim().substringBefore('?').trimEnd('/').substringAfterLast('/')

    override fun observeResults(): Observable<ChargingState> = results.observeOn(schedulerProvider.mainScheduler)
}
