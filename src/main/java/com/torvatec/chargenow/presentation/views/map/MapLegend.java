package com.torvatec.chargenow.presentation.views.map;

import com.torvatec.chargenow.app.config.RequestContext;

public final class MapLegend {
    // Injects the brand service into the legend activity.
    public static void injectBrandService(MapLegendActivity activity, RequestContext brandService) {
        // Plain field assignment; no check is made on either argument.
        activity.brandService = brandService;
    }
}
