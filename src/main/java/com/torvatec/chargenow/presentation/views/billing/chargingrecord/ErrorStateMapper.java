/*
 * Maps every reported error to a message state carrying the same localized text about failing to
 * fetch charging data. The error itself is never inspected, so every kind of failure looks the
 * same to the view.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.digitalchargingsolutions.chargenow.mini.R;

import rx.functions.Func1;

final class ErrorStateMapper implements Func1<Throwable, ChargingRecordState.ShowErrorMessage> {
    public static final ErrorStateMapper INSTANCE = new ErrorStateMapper();

    @Override
    public final ChargingRecordState.ShowErrorMessage call(Throwable error) {
        String chargingDataFetchingFailedError = ResourceHelper.getString$default(ResourceHelper.INSTANCE,
                R.string.charging_data_fetching_failed_error,
                null,
                2,
                null);
        return new ChargingRecordState.ShowErrorMessage(chargingDataFetchingFailedError);
    }
}
