/*
 * Assigns the RequestContext that WelcomePagerAdapter.getCount reads; it must run before the pager
 * asks for pages.
 */
package com.torvatec.chargenow.presentation.views.welcome;

import com.torvatec.chargenow.app.config.RequestContext;

public final class WelcomePagerAdapterInjector {
    public static void injectBrandService(WelcomePagerAdapter adapter, RequestContext brandService) {
        adapter.brandService = brandService;
    }


}
