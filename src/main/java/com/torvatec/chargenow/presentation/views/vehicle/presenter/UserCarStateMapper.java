/*
 * Pairs a reset trigger with the latest selected car and produces a ShowUserCar view state, with
 * the trigger value itself ignored.
 */
package com.torvatec.chargenow.presentation.views.vehicle.presenter;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.business.helper.OptionalKt;
import com.torvatec.chargenow.usercar.UserCar;

import kotlin.Unit;

import rx.functions.Func2;

final class UserCarStateMapper<T1, T2, R> implements Func2 {
    public static final UserCarStateMapper INSTANCE = new UserCarStateMapper();

    @Override
    public Object call(Object object, Object object2) {
        return call((Unit) object, (Optional) object2);
    }

    public final ViewState.ShowUserCar call(Unit trigger, Optional<UserCar> userCar) {
        // toNullable unwraps the Optional, and ShowUserCar accepts null, so a state may carry no
        // car.
        return new ViewState.ShowUserCar(OptionalKt.toNullable(userCar));
    }
}
