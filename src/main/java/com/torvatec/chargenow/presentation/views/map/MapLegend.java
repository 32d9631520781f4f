package com.torvatec.chargenow.presentation.views.map;

import com.torvatec.chargenow.domain.model.config.BrandService;

public final class MapLegend {
    // Injects the brand service into the legend activity.
    public static void injectBrandService(MapLegendActivity activity, BrandService brandService) {
        // Plain field assignment; no check is made on either argument.
        activity.brandService = brandService;
    }
}
