/*
 * Turns user actions and dongle service streams into one stream of `ConnectDongleState` for the
 * connect-dongle screen. `submitBarcode` and `connect` push into relays. Each relay is flat-mapped
 * to a service call (`register` or `refreshTelemetry`), and results map to `Connecting` or
 * `Connected`. A failed call signals an error relay, which emits `ScanError` or `ConnectError`,
 * and the inner stream completes empty so the outer chain keeps running. The service's
 * connection-state and polling streams become `ShowConnectionState` and `DongleEvent`.
 * `observeStates` merges all six and delivers on the main scheduler.
 */
package com.torvatec.chargenow.presentation.views.vehicle.connectdongle;

import com.torvatec.chargenow.dongle.model.ConnectionState;
import com.torvatec.chargenow.dongle.model.DongleTelemetryApi;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import com.ibm.icu.util.Calendar;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

public final class ConnectDonglePresenter implements DongleConnectionPresenter {


    @Override
    @NotNull
    public Observable<ConnectDongleState> observeStates() {
        // An error from any source ends the merged stream. The two service-call chains catch their
        // own errors, so they cannot end it. Each subscriber subscribes to every source
        // separately, so each action triggers one service call per subscriber.
        Observable<ConnectDongleState> merge = Observable.merge(this.sources);
        Observable<ConnectDongleState> observable = merge.observeOn(this.scheduler.getMainScheduler());
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.merge(sources\u2026er.getMainScheduler())");
        return observable;
    }

    @Override
    public void disconnect() {
        // Calls the service directly; nothing is pushed through the relays here.
        this.dongleService.disconnect();
    }

    @Override
    public void submitBarcode(@NotNull String barcode) {
        Intrinsics.checkNotNullParameter(barcode, "barcode");
        // `PublishRelay` keeps nothing, so a barcode sent while no one observes `observeStates` is
        // dropped.
        this.barcodeRelay.call(barcode);
    }

    @Override
    public void connect() {
        this.connectRelay.call(Unit.INSTANCE);
    }

    public ConnectDonglePresenter(@NotNull DongleTelemetryApi dongleService, @NotNull SchedulerProvider scheduler) {
        Intrinsics.checkNotNullParameter(dongleService, "dongleService");
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        this.dongleService = dongleService;
        this.scheduler = scheduler;

        // The relays must exist before the chains below are built, because `barcodeRelay.flatMap`
        // and `connectRelay.flatMap` read those fields during construction.
        barcodeRelay = com.jakewharton.rxrelay.PublishRelay.create();
        scanErrorRelay = com.jakewharton.rxrelay.PublishRelay.create();
        connectRelay = com.jakewharton.rxrelay.PublishRelay.create();
        connectErrorRelay = com.jakewharton.rxrelay.PublishRelay.create();
        scanResults = barcodeRelay.flatMap(new Func1<String, Observable<? extends Unit>>() {
            @Override
            public final Observable<? extends Unit> call(String barcode) {
                Intrinsics.checkNotNullExpressionValue(barcode, "it");
                // Each Unit the registration emits becomes `Connecting`, so that state follows a
                // successful call rather than preceding it.
                return ConnectDonglePresenter.this.dongleService.register(barcode)
                        .toObservable()
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends Unit>>() {
                            @Override
                            public final Observable<? extends Unit> call(Throwable error) {
                                // The error itself is discarded. Only a Unit signal reaches
                                // `scanErrorStates`, which turns it into `ScanError`.
                                ConnectDonglePresenter.this.scanErrorRelay.call(Unit.INSTANCE);
                                return Observable.empty();
                            }
                        });
            }
        }).map(ToConnecting.INSTANCE);
        scanErrorStates = scanErrorRelay.map(ToScanError.INSTANCE);
        connectResults = connectRelay.flatMap(new Func1<Unit, Observable<? extends Unit>>() {
            @Override
            public final Observable<? extends Unit> call(Unit unit) {
                // Same pattern as the barcode chain: success values become `Connected`, and
                // failures signal `connectErrorRelay` and end empty.
                return ConnectDonglePresenter.this.dongleService.refreshTelemetry().toObservable().onErrorResumeNext(new Func1<Throwable, Observable<? extends Unit>>() {
                    @Override
                    public final Observable<? extends Unit> call(Throwable error) {
                        ConnectDonglePresenter.this.connectErrorRelay.call(Unit.INSTANCE);
                        return Observable.empty();
                    }
                });
            }
        }).map(ToConnected.INSTANCE);
        connectErrorStates = connectErrorRelay.map(ToConnectError.INSTANCE);
        connectionStates = dongleService.getConnectionStates().map(new Func1<ConnectionState, ConnectDongleState.ShowConnectionState>() {
            @Override
            public final ConnectDongleState.ShowConnectionState call(ConnectionState it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The dongle id and session are read at each emission, so every state carries
                // their current values. Either may be null.
                String dongleId = ConnectDonglePresenter.this.dongleService.getDongleId();
                Calendar session = ConnectDonglePresenter.this.dongleService.getSession();
                return new ConnectDongleState.ShowConnectionState(it,
                        dongleId, session);
            }
        });
        dongleEvents = dongleService.getPollingStream().map(ToDongleEvent.INSTANCE);
        // Built last because `listOf` captures the current field values. Building it earlier would
        // store nulls for streams not yet created.
        sources = CollectionsKt.listOf(new Observable[]{scanResults, scanErrorStates, connectResults, connectErrorStates, connectionStates, dongleEvents});
    }

    private final Observable<ConnectDongleState.ScanError>   scanErrorStates;
    private final Observable<ConnectDongleState>   connectResults;
    private final Observable<ConnectDongleState>   scanResults;
    private final Observable<ConnectDongleState.DongleEvent>   dongleEvents;
    private final Observable<ConnectDongleState.ShowConnectionState>   connectionStates;
    private final com.jakewharton.rxrelay.PublishRelay<Unit>   scanErrorRelay;
    private final Observable<ConnectDongleState.ConnectError>   connectErrorStates;
    private final com.jakewharton.rxrelay.PublishRelay<String>   barcodeRelay;
    private final com.jakewharton.rxrelay.PublishRelay<Unit>   connectRelay;
    private final com.jakewharton.rxrelay.PublishRelay<Unit>   connectErrorRelay;
    private final DongleTelemetryApi dongleService;
    private final SchedulerProvider scheduler;
    private final List<Observable<? extends ConnectDongleState>> sources;
}
