/*
 * Writes the subscription container and the login presenter straight into a LoginActivity's
 * fields; the presenter goes into the field named viewModel.
 */
package com.torvatec.chargenow.presentation.views.login;

import rx.subscriptions.CompositeSubscription;

public final class LoginActivityInjector {
    public static void injectSubscriptions(LoginActivity target, CompositeSubscription subscriptions) {
        target.subscriptions = subscriptions;
    }

    public static void injectPresenter(LoginActivity target, LoginPresenter presenter) {
        target.viewModel = presenter;
    }
}
