/*
 * Tracks a charging dongle by fetching telemetry from IABRPServiceApi with a session read from
 * DonglePersistence, and publishes results through two BehaviorRelays. refreshTelemetry is the
 * only method that writes those relays and the session timestamp. register and disconnect change
 * the stored dongle data and then call it, and pollingStream calls it on a timer. Readers get
 * deduplicated connection states and a state-of-charge stream derived from the telemetry relay.
 * Polling only runs while something is subscribed to pollingStream.
 */
package com.torvatec.chargenow.dongle.model;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.business.helper.OptionalKt;
import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.abrp.CarModel;
import com.torvatec.chargenow.data.abrp.IABRPServiceApi;
import com.torvatec.chargenow.data.abrp.RegisterDongleResponse;
import com.torvatec.chargenow.data.abrp.TelemetryResponse;
import com.torvatec.chargenow.data.error.WrappedException;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.selectedcar.SelectedCarStore;
import com.torvatec.chargenow.storage.dongle.DonglePersistence;
import com.torvatec.chargenow.usercar.UserCar;
import com.jakewharton.rxrelay.BehaviorRelay;

import com.ibm.icu.util.Calendar;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public final class DongleTelemetryService implements DongleTelemetryApi {

    private final IABRPServiceApi abrpApi;
    private final SelectedCarStore userCarService;
    private final RequestContext brandService;
    private final DonglePersistence donglePersistence;
    private final SchedulerProvider schedulerProvider;
    /**
     * Read once from resources in the constructor and sent with every registerDongle and
     * getDongleTelemetry request.
     */
    private final String apiKey;
    /**
     * Polling period for pollingStream: the first poll runs at time zero, then one runs every 3
     * minutes.
     */
    private final int intervalMinutes = 3;

    /**
     * Only refreshTelemetry writes this, setting it once and clearing it when dongles are
     * unsupported or no session is stored; Inactive results and failed fetches leave it unchanged.
     */
    @Nullable
    private Calendar session;

    private final BehaviorRelay<ConnectionState> connectionStateRelay;
    private final BehaviorRelay<Optional<TelemetryResponse.TelemetryResult>> telemetryRelay;

    @NotNull
    private final Observable<ConnectionState> connectionStates;
    @NotNull
    private final Observable<Optional<TelemetryResponse.TelemetryResult>> telemetryStream;
    @NotNull
    private final Observable<Optional<Float>> stateOfChargeStream;
    @NotNull
    private final Observable<Unit> pollingStream;

    public DongleTelemetryService(
        @NotNull IABRPServiceApi abrpServiceApi,
        @NotNull SelectedCarStore userCarService,
        @NotNull RequestContext brandService,
        @NotNull DonglePersistence donglePersistence,
        @NotNull SchedulerProvider schedulerProvider
    ) {
        this.abrpApi = abrpServiceApi;
        this.userCarService = userCarService;
        this.brandService = brandService;
        this.donglePersistence = donglePersistence;
        this.schedulerProvider = schedulerProvider;

        this.apiKey = ResourceHelper.getString$default(ResourceHelper.INSTANCE,
            com.digitalchargingsolutions.chargenow.mini.R.string.abrp_api_key, null, 2, null);

        // The initial value depends on the support flag at construction time, so subscribers see
        // NotEstablished or NotSupported before any refresh.
        this.connectionStateRelay =
            BehaviorRelay.create(isDongleSupported() ? ConnectionState.NotEstablished : ConnectionState.NotSupported)
            ;
        // Starts without a value, so telemetry and stateOfChargeStream emit nothing until a
        // refresh publishes a result or an empty Optional.
        this.telemetryRelay = BehaviorRelay.create();

        // distinctUntilChanged drops repeats: polls giving Inactive, Inactive, Active emit only
        // Inactive, Active.
        Observable<ConnectionState> mergedConnectionStates = connectionStateRelay.asObservable()
            .distinctUntilChanged();
        this.connectionStates = mergedConnectionStates;

        Observable<Optional<TelemetryResponse.TelemetryResult>> telemetryObservable = telemetryRelay.asObservable();
        this.telemetryStream = telemetryObservable;
        this.stateOfChargeStream = getTelemetry()
            .map(StateOfChargeMapper.instance);

        // Refreshes telemetry immediately and then periodically, shared between subscribers
        this.pollingStream = Observable.interval(0L, intervalMinutes, TimeUnit.MINUTES)
            .flatMap(new Func1<Long, Observable<? extends Unit>>() {
                @Override
                public final Observable<? extends Unit> call(Long it) {
                    // refreshTelemetry swallows fetch errors, so a failed poll does not end the
                    // interval. replay().refCount() starts the timer with the first subscriber,
                    // shares it, and stops it when the last one unsubscribes.
                    return DongleTelemetryService.this.refreshTelemetry().toObservable();
                }
            })
            .replay()
            .refCount()
            ;
    }

    private final boolean isDongleSupported() {
        // Read on every call, so a change in the charger session's support flag takes effect at
        // the next refresh.
        return brandService.getChargerSession().getSupportsDongleConnection();
    }

    @Override
    @NotNull
    public Single<Unit> disconnect() {
        // Clearing comes first so that refreshTelemetry reads the stored session after the clear,
        // not the old one.
        donglePersistence.clear();
        return refreshTelemetry();
    }

    @Override
    @NotNull
    public Single<Unit> register(@NotNull String barcode) {
        // Stays null when no car is selected or the selected car has no model, and is sent as
        // null.
        String modelId = null;
        UserCar userCar = userCarService.getSelectedCar();
        if (userCar != null) {
            CarModel carModel = userCar.getCarModel();
            if (carModel != null) {
                modelId = carModel.getId();
            }
        }

        // The request runs on the IO scheduler. The dongle id and barcode are saved only after a
        // successful response, and telemetry is refreshed after that.
        Single<Unit> single = RxJavaInterop.toV1Single(abrpApi.registerDongle(apiKey, barcode, modelId, Boolean.FALSE))
            .subscribeOn(schedulerProvider.getIoScheduler())
            .doOnSuccess(new Action1<RegisterDongleResponse>() {
                @Override
                public final void call(RegisterDongleResponse it) {
                    donglePersistence.saveDongleId(it.getResult().getDongleId());
                    donglePersistence.saveBarcode(barcode);
                }
            })
            .flatMap(new Func1<RegisterDongleResponse, Single<? extends Unit>>() {
                @Override
                public final Single<? extends Unit> call(RegisterDongleResponse it) {
                    // refreshTelemetry swallows its own errors, so the doOnError below only sees
                    // failures of the registration request or of the saves.
                    return refreshTelemetry();
                }
            })
            .doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    // On failure the stored dongle data is cleared, and a null message becomes
                    // "error" in the WrappedException.
                    donglePersistence.clear();
                    String message = e.getMessage();
                    throw new WrappedException(message == null ? "error" : message, e);
                }
            });

        return single;
    }

    @Override
    @Nullable
    public String getDongleId() {
        return donglePersistence.getDongleId();
    }

    @Override
    @Nullable
    public Calendar getSession() {
        return this.session;
    }

    @Override
    @NotNull
    public Single<Unit> refreshTelemetry() {
        // Both early branches update the relays and session at call time, not when the returned
        // Single is subscribed; only the fetch branch waits for a subscriber.
        if (!isDongleSupported()) {
            connectionStateRelay.call(ConnectionState.NotSupported);
            telemetryRelay.call(Optional.None.INSTANCE);
            session = null;

            Single<Unit> just = Single.just(Unit.INSTANCE);
            return just;
        }

        String dongleSession = donglePersistence.getSession();
        if (dongleSession == null) {
            connectionStateRelay.call(ConnectionState.NotEstablished);
            telemetryRelay.call(Optional.None.INSTANCE);
            session = null;

            Single<Unit> just = Single.just(Unit.INSTANCE);
            return just;
        }

        // The map step writes the relays on the thread that delivers the response. onErrorReturn
        // turns any failure into Unit, leaving the relays and session as they were.
        Single<Unit> single = RxJavaInterop.toV1Single(abrpApi.getDongleTelemetry(apiKey, dongleSession))
            .subscribeOn(schedulerProvider.getIoScheduler())
            .map(new Func1<TelemetryResponse, Unit>() {
                @Override
                public Unit call(final TelemetryResponse it) {
                    TelemetryResponse.TelemetryResult result = it.getResult();
                    // A null result is still published via toOptional and falls through to
                    // Inactive below.
                    telemetryRelay.call(OptionalKt.toOptional(result));
                    if(result != null && result.isConnected()) {
                        // Only the first connected result sets the timestamp; later Active polls
                        // keep it.
                        if (session == null) {
                            session = Calendar.getInstance();
                        }
                        connectionStateRelay.call(ConnectionState.Active);
                    } else {
                        connectionStateRelay.call(ConnectionState.Inactive);
                    }
                    return Unit.INSTANCE;
                }
            })
            .onErrorReturn(ErrorSwallower.instance);
        return single;
    }

    @Override
    @NotNull
    public Observable<Unit> getPollingStream() {
        return pollingStream;
    }

    @Override
    @NotNull
    public Observable<Optional<Float>> getStateOfChargeStream() {
        return stateOfChargeStream;
    }

    @Override
    @NotNull
    public Observable<ConnectionState> getConnectionStates() {
        return connectionStates;
    }

    /**
     * Raw telemetry stream, not part of DongleTelemetryApi; stateOfChargeStream is mapped from it.
     */
    @NotNull
    public Observable<Optional<TelemetryResponse.TelemetryResult>> getTelemetry() {
        return telemetryStream;
    }

}
