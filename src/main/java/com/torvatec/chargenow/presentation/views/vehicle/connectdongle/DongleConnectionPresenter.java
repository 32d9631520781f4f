/*
 * What the connect-dongle screen needs: a merged state stream, plus `disconnect`, `barcode` and
 * `connect` actions.
 */
package com.torvatec.chargenow.presentation.views.vehicle.connectdongle;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface DongleConnectionPresenter {


	@NotNull
	Observable<ConnectDongleState> observeStates();

	void disconnect();

	void submitBarcode(@NotNull String barcode);

	void connect();
}
