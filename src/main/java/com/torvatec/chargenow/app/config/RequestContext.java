/*
 * Exposes a map of string query parameters and an AppBrand value through getChargerSession.
 */
package com.torvatec.chargenow.app.config;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface RequestContext {

    @NotNull
    public Map<String, String> getQueryParams();
    @NotNull
    public AppBrand getChargerSession();
}
