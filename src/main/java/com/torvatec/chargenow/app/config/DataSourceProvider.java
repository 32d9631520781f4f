package com.torvatec.chargenow.app.config;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the io.reactivex.Scheduler data source to callers.
 */
public interface DataSourceProvider {

    @NotNull
    io.reactivex.Scheduler getDataSource();
}
