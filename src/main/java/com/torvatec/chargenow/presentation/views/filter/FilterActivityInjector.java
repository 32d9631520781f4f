/*
 * Assigns a FilterActivity's brand service and formatter fields directly; injectBrandManager
 * stores its QuantityFormatter argument in the field named formattingUtils.
 */
package com.torvatec.chargenow.presentation.views.filter;

import com.torvatec.chargenow.app.config.QuantityFormatter;
import com.torvatec.chargenow.app.config.RequestContext;

public final class FilterActivityInjector {
    public static void injectBrandService(FilterActivity target, RequestContext brandService) {
        target.brandService = brandService;
    }

    public static void injectBrandManager(FilterActivity target, QuantityFormatter manager) {
        target.formattingUtils = manager;
    }
}
