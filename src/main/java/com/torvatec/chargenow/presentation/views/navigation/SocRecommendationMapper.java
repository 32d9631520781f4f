/*
 * Combines the latest planned state of charge with the recommended-route flag into a
 * ShowStateOfCharge. combineLatest uses it when no dongle is active, so a new value from either
 * input emits a fresh state.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowStateOfCharge;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func2;

final class SocRecommendationMapper<T1, T2, R> implements Func2<Float, Boolean, ShowStateOfCharge> {

    public static final SocRecommendationMapper INSTANCE = new SocRecommendationMapper<>();

    SocRecommendationMapper() {
    }

    public final ShowStateOfCharge call(Float plannedSoC, Boolean recommendedRouteTaken) {
        Intrinsics.checkNotNullExpressionValue(plannedSoC, "plannedSoC");
        // Unboxes the Float after the check, so a null fails with a named message instead of a
        // bare NullPointerException.
        float plannedSoCValue = plannedSoC;
        Intrinsics.checkNotNullExpressionValue(recommendedRouteTaken, "recommendedRouteTaken");
        return new ShowStateOfCharge(plannedSoCValue, recommendedRouteTaken);
    }
}
