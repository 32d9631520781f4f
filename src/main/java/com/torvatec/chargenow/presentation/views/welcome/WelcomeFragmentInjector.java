/*
 * Assigns the RequestContext that WelcomeFragment.onCreateView needs before it can look up
 * onboarding texts.
 */
package com.torvatec.chargenow.presentation.views.welcome;

import com.torvatec.chargenow.app.config.RequestContext;

public final class WelcomeFragmentInjector {
    public static void injectBrandService(WelcomeFragment fragment, RequestContext brandService) {
        fragment.brandService = brandService;
    }

}
