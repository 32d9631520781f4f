/*
 * Supplies RxJava 2's shared io scheduler through DataSourceProvider, whereas
 * DefaultSchedulerProvider uses RxJava 1 types.
 */
package com.torvatec.chargenow.app.config;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class IoSchedulerProvider implements DataSourceProvider {

	@Override
	@NotNull
	public Scheduler getDataSource() {
		Scheduler io = Schedulers.io();
		return io;
	}
}
