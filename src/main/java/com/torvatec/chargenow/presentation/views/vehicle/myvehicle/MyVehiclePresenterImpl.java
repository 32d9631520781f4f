/*
 * Keeps an editable working copy of the user's car in a BehaviorRelay and turns it, together with
 * product selections and dongle streams, into one stream of MyVehicleState. The edit methods read
 * the relay's current value, build a new UserCar and push it back, which produces a fresh
 * ShowUserCar state. saveSelectedCar and deleteSelectedCar hand the working copy to
 * SelectedCarStore. Product selections go through a PublishRelay, which does not replay, so
 * selectProduct calls made while nothing subscribes to getStates yield no variants.
 */
package com.torvatec.chargenow.presentation.views.vehicle.myvehicle;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.business.helper.OptionalKt;
import com.torvatec.chargenow.data.abrp.CarModel;
import com.torvatec.chargenow.dongle.model.DongleTelemetryApi;
import com.torvatec.chargenow.route.RouteRepository;
import com.torvatec.chargenow.selectedcar.SelectedCarStore;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.usercar.UserCar;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public final class MyVehiclePresenterImpl implements MyVehiclePresenter {

    private final Observable<MyVehicleState> userCarStates;
    private final Observable<MyVehicleState.LoadedCarModelVariants> variantStates;
    private final Observable<MyVehicleState.ShowDongleConnectionState> dongleStates;
    private final Observable<MyVehicleState> dongleEvents;
    private final SchedulerProvider scheduler;
    private final RouteRepository tripPlanningService;
    private final SelectedCarStore userCarService;
    private final DongleTelemetryApi dongleService;
    private final PublishRelay<String> productSelections;
    /**
     * Holds the working copy, or None when no car is chosen. getValue lets the edit methods read
     * it synchronously, and new subscribers receive its latest value.
     */
    private final BehaviorRelay<Optional<UserCar>> currentUserCarRelay;

    private final List<Observable<? extends MyVehicleState>> sources;

    public MyVehiclePresenterImpl(@NotNull RouteRepository tripPlanningService,
                           @NotNull SelectedCarStore userCarService,
                           @NotNull DongleTelemetryApi dongleService,
                           @NotNull SchedulerProvider scheduler) {
        this.tripPlanningService = tripPlanningService;
        this.userCarService = userCarService;
        this.dongleService = dongleService;
        this.scheduler = scheduler;

        UserCar selectedCar = userCarService.getSelectedCar();
        // Seeded from the store's selected car when there is one. When there is none it starts as
        // None, so getStates shows IdleState and the first selectCarModel creates a car with a
        // random id.
        currentUserCarRelay = BehaviorRelay.create(OptionalKt.toOptional(selectedCar != null
                ? selectedCar.copy(selectedCar.getId(), selectedCar.getCustomName(),
                        selectedCar.getCarModel(), selectedCar.getDrivingSpeed())
                : null));
        productSelections = PublishRelay.create();

        // Emits only when the relay emits, paired with the latest stored selection. Relay values
        // that arrive before the selected-car flow has produced anything are dropped, and changes
        // in the store alone emit nothing.
        userCarStates = currentUserCarRelay.withLatestFrom(
                hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Observable(userCarService.getSelectedCarFlow()),
                MyVehicleStateCombiner.instance);

        // switchMap drops the earlier product's subscription, so each repository update emits
        // variants only for the last selected product.
        variantStates = productSelections.switchMap(product -> tripPlanningService.observeWaypoints()
                .map(carModels -> {
                    // Keeps, in repository order, the models whose product equals the selected
                    // one. For example, models of products X, Y, X with product X give two
                    // variants, and no match gives an empty list.
                    ArrayList<CarModel> variants = new ArrayList<>();
                    for (CarModel carModel : carModels) {
                        if (Intrinsics.areEqual(carModel.getProduct(), product)) {
                            variants.add(carModel);
                        }
                    }

                    return new MyVehicleState.LoadedCarModelVariants(product, variants);
                }));

        dongleStates = dongleService.getConnectionStates().map(ConnectionStateMapper.instance);
        // Subscribing to the polling stream keeps it running while states are observed. Each tick
        // maps to an empty observable, so it adds no states; only its error or completion reaches
        // the merge.
        dongleEvents = dongleService.getPollingStream().flatMap(UnitToEmptyMapper.instance);

        // Fixed at construction. Each getStates call subscribes to all four sources anew.
        sources = CollectionsKt.listOf(
                userCarStates,
                variantStates,
                dongleStates,
                dongleEvents
        );
    }

    @Nullable
    private UserCar getCurrentUserCar() {
        // Null when the relay holds None, which every edit method checks for.
        return OptionalKt.toNullable(currentUserCarRelay.getValue());
    }

    // An uncustomized name follows the new model's name; a custom name is kept.
    @NotNull
    private String resolveCarName(@NotNull CarModel newCarModel, @NotNull UserCar oldUserCar) {
        String customName;

        // Example: a custom name "Model A" on a car whose model is named "Model A" becomes the new
        // model's name, say "Model B". A custom name such as "My car" is kept.
        if (Intrinsics.areEqual(oldUserCar.getCustomName(), oldUserCar.getCarModel().getName())) {
            customName = newCarModel.getName();
        } else {
            customName = oldUserCar.getCustomName();
        }

        return customName;
    }

    @NotNull
    @Override
    public Observable<MyVehicleState> getStates() {
        // An error from any one source ends the merged stream. Results are delivered on the main
        // scheduler for the view.
        return Observable.merge(sources)
                .observeOn(scheduler.getMainScheduler());
    }

    @Override
    public void deleteSelectedCar() {
        UserCar currentCar = getCurrentUserCar();

        // Does nothing without a working copy. Otherwise it disconnects the dongle first and then
        // removes the car from the store.
        if (currentCar != null) {
            dongleService.disconnect();

            userCarService.removeCar(currentCar);
        }
    }

    @Override
    public void saveSelectedCar() {
        UserCar currentUserCar = getCurrentUserCar();

        if (currentUserCar != null) {
            // Stores the working copy as the selection. The new stored value only appears in a
            // ShowUserCar once the relay emits again, because withLatestFrom does not emit on the
            // store's updates.
            userCarService.selectCar(currentUserCar);
        }
    }

    @Override
    public void selectProduct(@NotNull String product) {
        productSelections.call(product);
    }

    @Override
    public void selectCarModel(@NotNull CarModel carModel) {
        // Based on the working copy. The name is resolved from it and the capacity follows the
        // new model's default.
        UserCar oldUserCar = getCurrentUserCar();

        UserCar newUserCar;
        if (oldUserCar == null) {
            newUserCar = UserCar.Companion.newWithRandomId(carModel);
        } else {
            String defaultName = resolveCarName(carModel, oldUserCar);

            // Keeps the id and resolves the name from the old copy. The model's default driving
            // speed replaces the old drivingSpeed.
            newUserCar = new UserCar(
                    oldUserCar.getId(),
                    defaultName,
                    carModel,
                    carModel.getDefaultDrivingSpeed());
        }

        // Pushing Some makes userCarStates emit a ShowUserCar for the new model.
        currentUserCarRelay.call(new Optional.Some<>(newUserCar));
    }

    @Override
    public void setBatteryCapacity(double batteryCapacity) {
        UserCar oldUserCar = getCurrentUserCar();

        // No-op without a working copy. The value is written into drivingSpeed, and the relay
        // emits even when it equals the old value.
        if (oldUserCar != null) {
            UserCar newUserCar = oldUserCar.copy(oldUserCar.getId(), oldUserCar.getCustomName(),
                    oldUserCar.getCarModel(), oldUserCar.getDrivingSpeed());
            newUserCar.setDrivingSpeed(batteryCapacity);

            // update car
            currentUserCarRelay.call(OptionalKt.toOptional(newUserCar));
        }
    }

    @Override
    public void renameCar(@NotNull String newName) {
        UserCar oldUserCar = getCurrentUserCar();

        if (oldUserCar != null) {
            UserCar newUserCar = oldUserCar.copy(oldUserCar.getId(), oldUserCar.getCustomName(),
                    oldUserCar.getCarModel(), oldUserCar.getDrivingSpeed());
            // The comparison is exact and case-sensitive. Renaming to the current name pushes
            // nothing, so no duplicate state is emitted.
            if (!Intrinsics.areEqual(newUserCar.getCustomName(), newName)) {
                newUserCar.setCustomName(newName);

                // update car
                currentUserCarRelay.call(OptionalKt.toOptional(newUserCar));
            }
        }
    }
}
