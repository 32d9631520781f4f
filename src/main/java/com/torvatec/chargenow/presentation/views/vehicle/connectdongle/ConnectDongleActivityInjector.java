/*
 * Static helpers that assign dependencies straight into `ConnectDongleActivity`'s fields: the
 * quantity formatter, the subscription container and the presenter. They do no checks, and each
 * call overwrites the current value.
 */
package com.torvatec.chargenow.presentation.views.vehicle.connectdongle;

import com.torvatec.chargenow.app.config.QuantityFormatter;

import rx.subscriptions.CompositeSubscription;

public final class ConnectDongleActivityInjector {

	public static void injectService(ConnectDongleActivity connectDongleActivity, QuantityFormatter formattingUtils) {
		connectDongleActivity.formattingUtils = formattingUtils;
	}

	public static void injectSubscriptions(ConnectDongleActivity connectDongleActivity, CompositeSubscription subscriptions) {
		connectDongleActivity.subscriptions = subscriptions;
	}

	public static void injectPresenter(ConnectDongleActivity connectDongleActivity, DongleConnectionPresenter presenter) {
		// The presenter is stored in the activity's `viewModel` field.
		connectDongleActivity.viewModel = presenter;
	}
}
