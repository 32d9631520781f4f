/*
 * Merges three sources into one view state stream for the vehicle screen: a selected-car state on
 * each reset call, a state for each dongle connection change, and a Reset state for each dongle
 * polling tick. All three are built once in the constructor, and observeStates merges them and
 * delivers them on the main scheduler.
 */
package com.torvatec.chargenow.presentation.views.vehicle.presenter;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.dongle.model.DongleTelemetryApi;
import com.torvatec.chargenow.selectedcar.SelectedCarStore;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class VehiclePresenterImpl implements VehiclePresenter {
    private final SelectedCarStore userCarService;
    private final DongleTelemetryApi dongleService;
    private final SchedulerProvider scheduler;
    private final PublishRelay<Unit> relay;
    private final Observable<ViewState.ShowUserCar> userCarStates;
    private final Observable<ViewState.ShowDongleConnectionState> dongleStates;
    private final Observable<ViewState.Reset> idleStates;
    private final List<Observable<? extends ViewState>> sources;

    public VehiclePresenterImpl(@NotNull SelectedCarStore userCarService, @NotNull DongleTelemetryApi dongleService, @NotNull SchedulerProvider scheduler) {
        super();
        this.userCarService = userCarService;
        this.dongleService = dongleService;
        this.scheduler = scheduler;
        PublishRelay<Unit> relay = PublishRelay.create();
        this.relay = relay;
        // withLatestFrom emits only when reset fires and pairs it with the newest selected car; a
        // reset before the car flow has emitted anything produces no state. The flow is converted
        // to an RxJava 1 Observable through the interop library.
        Observable userCarStates = relay.withLatestFrom(hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Observable(userCarService.getSelectedCarFlow()), UserCarStateMapper.INSTANCE);
        this.userCarStates = userCarStates;
        Observable dongleStates = dongleService.getConnectionStates().map(DongleStateMapper.INSTANCE);
        this.dongleStates = dongleStates;
        Observable idleStates = dongleService.getPollingStream().map(IdleStateMapper.INSTANCE);
        this.idleStates = idleStates;
        this.sources = (List) CollectionsKt.listOf(new Observable[]{userCarStates, dongleStates, idleStates});
    }

    @Override
    @NotNull
    public Observable<ViewState> observeStates() {
        Observable observable = Observable.merge(this.sources).observeOn(this.scheduler.getMainScheduler());
        return observable;
    }

    @Override
    public void reset() {
        // Reaches only current subscribers of observeStates; a call made before subscribing is
        // dropped.
        this.relay.call(Unit.INSTANCE);
    }
}
