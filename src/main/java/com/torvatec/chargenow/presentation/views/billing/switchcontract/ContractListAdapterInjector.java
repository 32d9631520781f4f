/*
 * Static helper that writes the injected RequestContext into a ContractListAdapter's public
 * brandService field.
 */
package com.torvatec.chargenow.presentation.views.billing.switchcontract;

import com.torvatec.chargenow.app.config.RequestContext;

public final class ContractListAdapterInjector {

    public static void injectBrandService(ContractListAdapter $this$injectBrandService, RequestContext brandService) {
        $this$injectBrandService.brandService = brandService;
    }

}
