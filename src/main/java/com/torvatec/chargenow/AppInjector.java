package com.torvatec.chargenow;

import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.Refreshable;

/**
 * Assigns the given objects to the corresponding fields of App.
 */
public final class AppInjector {

    /**
     * Replaces whatever session store the app held with the given object.
     */
    public static void setSessionStore(App app, Refreshable sessionStorePlus) {
        app.migrationService = sessionStorePlus;
    }

    /**
     * Replaces the app's api client; the same RequestContext reference is kept.
     */
    public static void setApiClient(App app, RequestContext context) {
        app.brandService = context;
    }
}
