/*
 * Builds a ShowStateOfChargeWithDongleConnection from the latest planned charge, dongle-reported
 * charge and recommended-route flag. The view model combines those three streams with it while the
 * dongle connection state is Active.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowStateOfChargeWithDongleConnection;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func3;

final class SocStateMapper<T1, T2, T3, R> implements
    Func3<Float, Float, Boolean, ShowStateOfChargeWithDongleConnection> {

    public static final SocStateMapper INSTANCE = new SocStateMapper<>();

    SocStateMapper() {
    }

    public final ShowStateOfChargeWithDongleConnection call(Float plannedSoC,
        Float dongleSoC, Boolean recommendedRouteTaken) {
        Intrinsics.checkNotNullExpressionValue(dongleSoC, "dongleSoC");
        float dongleSoCValue = dongleSoC;
        Intrinsics.checkNotNullExpressionValue(plannedSoC, "plannedSoC");
        float plannedSoCValue = plannedSoC;
        Intrinsics.checkNotNullExpressionValue(recommendedRouteTaken, "recommendedRouteTaken");
        // Argument order is reversed from the call parameters: the dongle value goes first and the
        // planned value second.
        return new ShowStateOfChargeWithDongleConnection(
            dongleSoCValue,
            plannedSoCValue,
            recommendedRouteTaken
        );
    }
}
