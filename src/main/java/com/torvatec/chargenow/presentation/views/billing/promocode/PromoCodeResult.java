/*
 * Closed set of two outcomes for a promo-code check, each a single shared instance, so callers can
 * compare results by identity or instanceof.
 */
package com.torvatec.chargenow.presentation.views.billing.promocode;

import org.jetbrains.annotations.NotNull;

public abstract class PromoCodeResult {
    /**
     * Private, so only the nested Valid and Invalid classes can extend it.
     */
    private PromoCodeResult() {
    }

    public static final class Valid extends PromoCodeResult {
        @NotNull
        public static final PromoCodeResult.Valid INSTANCE;

        private Valid() {
            super();
        }

        static {
            // Created once when the class is initialised; since the constructor is private,
            // INSTANCE is the only Valid there is.
            PromoCodeResult.Valid instance = new PromoCodeResult.Valid();
            INSTANCE = instance;
        }
    }

    public static final class Invalid extends PromoCodeResult {
        @NotNull
        public static final PromoCodeResult.Invalid INSTANCE;

        private Invalid() {
            super();
        }

        static {
            PromoCodeResult.Invalid instance = new PromoCodeResult.Invalid();
            INSTANCE = instance;
        }
    }
}
