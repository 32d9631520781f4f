/*
 * Combines the working-copy Optional with the latest stored selection into one state for
 * withLatestFrom. None always gives IdleState, whatever is stored. Some gives a ShowUserCar
 * holding the working car and the stored car, or null when nothing is stored.
 */
package com.torvatec.chargenow.presentation.views.vehicle.myvehicle;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.business.helper.OptionalKt;
import com.torvatec.chargenow.usercar.UserCar;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func2;

final class MyVehicleStateCombiner<T1, T2, R> implements Func2 {
    static final MyVehicleStateCombiner instance = new MyVehicleStateCombiner();
    
    public final MyVehicleState call(Optional<UserCar> userCarOptional, Optional<UserCar> selectedUserCarOptional) {
        MyVehicleState state;
        if (userCarOptional instanceof Optional.None) {
            state = MyVehicleState.IdleState.empty;
        } else {
            // Any Optional that is neither None nor Some is rejected here.
            if (!(userCarOptional instanceof Optional.Some)) {
                throw new NoWhenBranchMatchedException();
            }

            UserCar currentUserCar = ((Optional.Some<UserCar>) userCarOptional).getElement();

            // Throws if the stored Optional reference itself is null, before unwrapping it.
            Intrinsics.checkNotNullExpressionValue(selectedUserCarOptional, "selectedUserCar");
            UserCar savedUserCar = OptionalKt.toNullable(selectedUserCarOptional);

            state = new MyVehicleState.ShowUserCar(currentUserCar, savedUserCar);
        }

        return state;
    }

    @Override
    public Object call(Object o, Object o1) {
        // Raw Func2 entry point that casts both arguments, so a non-Optional argument fails with
        // ClassCastException.
        return call((Optional) o, (Optional) o1);
    }
}
