/*
 * Wraps each BannerInstructions item from a stream in a ShowBannerInstructions view state, and
 * NavigationViewModel maps its banner stream through the shared INSTANCE.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.mapbox.api.directions.v5.models.BannerInstructions;

import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowBannerInstructions;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class BannerInstructionsMapper<T, R> implements Func1<BannerInstructions, ShowBannerInstructions> {

    public static final BannerInstructionsMapper INSTANCE = new BannerInstructionsMapper<>();

    BannerInstructionsMapper() {
    }

    public final ShowBannerInstructions call(BannerInstructions bannerInstructions) {
        // A null item fails here with a Kotlin null-check exception, which ends the mapped stream
        // with an error.
        Intrinsics.checkNotNullExpressionValue(bannerInstructions, "bannerInstructions");
        return new ShowBannerInstructions(bannerInstructions);
    }
}
