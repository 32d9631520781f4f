/*
 * Static setter that assigns a ContractListAdapter's brandService field from outside the class.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.app.config.RequestContext;

public final class ContractListAdapterFieldSetter {
    public static void setBrandService(ContractListAdapter instance, RequestContext object){
        instance.brandService = object;
    }
}
