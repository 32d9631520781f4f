/*
 * Keeps the selected car in a BehaviorRelay while mirroring changes into a UserCarRepository. Each
 * mutating method writes the repository first and then pushes the new Optional into the relay. As
 * a result, subscribers of the flow and callers of getSelectedCar see the same latest value.
 */
package com.torvatec.chargenow.selectedcar;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.business.helper.OptionalKt;
import com.torvatec.chargenow.usercar.UserCar;
import com.torvatec.chargenow.usercar.UserCarRepository;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectedCarStoreImpl implements SelectedCarStore {

    private final UserCarRepository userCarPersistence;
    private final BehaviorRelay<Optional<UserCar>> selectedCarRelay;
    @NotNull
    private final Flowable<Optional<UserCar>> selectedCarFlow;

    public SelectedCarStoreImpl(@NotNull UserCarRepository userCarPersistence) {
        this.userCarPersistence = userCarPersistence;
        // The first stored car, if any, is selected initially
        selectedCarRelay = BehaviorRelay.createDefault(OptionalKt.toOptional(CollectionsKt.firstOrNull(userCarPersistence.get())));
        // BehaviorRelay replays the latest selection to each new subscriber; with the ERROR
        // strategy, a subscriber that falls behind gets a MissingBackpressureException instead of
        // buffered items.
        selectedCarFlow = selectedCarRelay.toFlowable(BackpressureStrategy.ERROR);
    }

    @Override
    public void clearSelection() {
        // Clears every stored car, not only the selected one, then emits None.
        userCarPersistence.clear();
        selectedCarRelay.accept(Optional.None.INSTANCE);
    }

    @Override
    public void selectCar(@NotNull UserCar userCar) {
        userCarPersistence.save(userCar);
        selectedCarRelay.accept(new Optional.Some<>(userCar));
    }

    @Override
    public void removeCar(@NotNull UserCar userCar) {
        userCarPersistence.remove(userCar);
        // Compared with equals, so removing a car that is not selected leaves the selection and
        // the flow untouched.
        if (Intrinsics.areEqual(getSelectedCar(), userCar))
            selectedCarRelay.accept(Optional.None.INSTANCE);
    }

    @Override
    @NotNull
    public Flowable<Optional<UserCar>> getSelectedCarFlow() {
        return selectedCarFlow;
    }

    @Override
    @Nullable
    public UserCar getSelectedCar() {
        Optional<UserCar> value = selectedCarRelay.getValue();
        return value != null ? OptionalKt.toNullable(value) : null;
    }
}
