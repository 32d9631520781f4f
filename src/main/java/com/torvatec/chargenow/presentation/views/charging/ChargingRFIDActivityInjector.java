/*
 * Assigns the given RequestContext to the activity's brandService field, supplying that dependency
 * from outside the activity.
 */
package com.torvatec.chargenow.presentation.views.charging;

import com.torvatec.chargenow.app.config.RequestContext;

public final class ChargingRFIDActivityInjector {
   public static void injectController(ChargingRFIDActivity activity, RequestContext requestContext) {
    activity.brandService = requestContext;
  }
}
