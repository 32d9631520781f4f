/*
 * Maps an optional telemetry result to its optional state of charge, for use as the map step of
 * DongleTelemetryService's state-of-charge stream.
 */
package com.torvatec.chargenow.dongle.model;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.business.helper.OptionalKt;
import com.torvatec.chargenow.data.abrp.TelemetryResponse;

import rx.functions.Func1;

final class StateOfChargeMapper<T, R> implements Func1<Optional<TelemetryResponse.TelemetryResult>, Optional<Float>> {
    public static final StateOfChargeMapper instance;

    static {
        instance = new StateOfChargeMapper();
    }

    @Override
    public Optional<Float> call(Optional<TelemetryResponse.TelemetryResult> it) {
        // A missing result or missing telemetry block leaves the value null. For example, an empty
        // input yields toOptional(null), while a reading of 0.8 yields an Optional holding 0.8.
        TelemetryResponse.TelemetryResult result = OptionalKt.toNullable(it);
        Float stateOfChargeData = null;
        if(result != null) {
            TelemetryResponse.Telemetry telemetryData = result.getTelemetry();
            if(telemetryData != null) {
                stateOfChargeData = telemetryData.getStateOfCharging();
            }
        }
        return OptionalKt.toOptional(stateOfChargeData);
    }

}
