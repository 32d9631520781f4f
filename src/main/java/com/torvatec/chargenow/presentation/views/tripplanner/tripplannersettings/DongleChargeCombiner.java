/*
 * Combines the latest dongle connection state, state-of-charge reading, resumed flag and refresh
 * tick into a DongleChargeContainer for the presenter's combineLatest.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.business.helper.OptionalKt;
import com.torvatec.chargenow.dongle.model.ConnectionState;

import kotlin.Unit;

import rx.functions.Func4;

final class DongleChargeCombiner<T1, T2, T3, T4, R> implements Func4 {
    public static final DongleChargeCombiner INSTANCE = new DongleChargeCombiner<>();

    /**
     * Only the connection state and charge are kept, and an empty Optional becomes a null charge;
     * the resumed flag and refresh tick only make combineLatest run again.
     */
    public final TripPlannerSettingsPresenter2.DongleChargeContainer call(ConnectionState connectionState, Optional<Float> stateOfChargePercentage, Boolean resumed, Unit unit) {
        Float dongleCharge = OptionalKt.toNullable(stateOfChargePercentage);
        return new TripPlannerSettingsPresenter2.DongleChargeContainer(connectionState, dongleCharge);
    }

    @Override
    public Object call(Object o, Object o1, Object o2, Object o3) {
        return call((ConnectionState) o, (Optional) o1, (Boolean) o2, (Unit) o3);
    }
}
