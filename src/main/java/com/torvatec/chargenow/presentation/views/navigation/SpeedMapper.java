/*
 * Turns an Optional speed reading into either a ShowMaxSpeedBanner or the Idle state; the view
 * model maps its distance stream through it.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.business.helper.Optional;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.Idle;
import com.torvatec.chargenow.presentation.views.navigation.NavigationViewState.ShowMaxSpeedBanner;

import kotlin.NoWhenBranchMatchedException;

import rx.functions.Func1;

final class SpeedMapper<T, R> implements Func1<Optional<? extends Double>, NavigationViewState> {

    public static final SpeedMapper INSTANCE = new SpeedMapper<>();

    SpeedMapper() {
    }

    public final NavigationViewState call(Optional<? extends Double> it) {
        NavigationViewState viewState;
        Optional<? extends Double> value = it;
        // Example: Some(25.0) gives a banner value of 90.0 (25 × 3.6), and None gives Idle.
        if (value instanceof Optional.Some) {
            // m/s to km/h
            double speed = ((Number) ((Optional.Some) it).getElement()).doubleValue() * 3.6;
            viewState = new ShowMaxSpeedBanner(speed);
        } else {
            // Optional is treated as just Some or None; any other subtype throws
            // NoWhenBranchMatchedException and ends the stream.
            if (!(value instanceof Optional.None)) {
                throw new NoWhenBranchMatchedException();
            }
            viewState = Idle.INSTANCE;
        }

        return viewState;
    }
}
