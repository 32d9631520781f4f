/*
 * Supplies separate RxJava 1 schedulers for computation, I/O and main work.
 */
package com.torvatec.chargenow.app.config;

import org.jetbrains.annotations.NotNull;

import rx.Scheduler;

public interface SchedulerProvider {

    @NotNull
    Scheduler getComputationScheduler();

    @NotNull
    Scheduler getIoScheduler();

    @NotNull
    Scheduler getMainScheduler();
}
