/*
 * Supplies RxJava 1 schedulers: the shared io pool for blocking work, the computation pool for
 * CPU-bound work and the Android main-thread scheduler.
 */
package com.torvatec.chargenow.app.config;

import org.jetbrains.annotations.NotNull;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class DefaultSchedulerProvider implements SchedulerProvider {

	@Override
	@NotNull
	public Scheduler getIoScheduler() {
		Scheduler io = Schedulers.io();
		return io;
	}

	@Override
	@NotNull
	public Scheduler getComputationScheduler() {
		Scheduler computation = Schedulers.computation();
		return computation;
	}

	@Override
	@NotNull
	public Scheduler getMainScheduler() {
		Scheduler mainThread = AndroidSchedulers.mainThread();
		return mainThread;
	}
}
