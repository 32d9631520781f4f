package com.torvatec.chargenow.ui.openinformer.model;

/**
 * Simple type identifying contents of given pricing.
 */
public enum PricingType {
    /**
     * PricingDataModel accepts any of these regardless of its lists' contents.
     */
    BASIC_ONLY,
    RESTRICTED_ONLY,
    BASIC_PLUS_RESTRICTED,
    NO_DATA
}
