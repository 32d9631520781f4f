package com.torvatec.chargenow.app.config;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the j.a.t data source to callers.
 */
public interface DataSourceProvider {

    @NotNull
    j.a.t getDataSource();
}
