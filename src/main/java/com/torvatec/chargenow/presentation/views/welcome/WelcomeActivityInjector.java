/*
 * Stores the given WelcomeCallbacks in WelcomeActivity's viewModel field.
 */
package com.torvatec.chargenow.presentation.views.welcome;

public final class WelcomeActivityInjector {

    public static void injectCallbacks(WelcomeActivity activity, WelcomeCallbacks callbacks) {
        activity.viewModel = callbacks;
    }

}
