/*
 * Sets the activity's subscriptions container and its viewmodel field, which receives the given
 * ChargePointSelectionContract, from values the caller supplies.
 */
package com.torvatec.chargenow.presentation.views.charging.chargepointselection;

import rx.subscriptions.CompositeSubscription;

public final class ChargePointSelectionActivityInjector {
   public static void injectSubscriptions(ChargePointSelectionActivity activity, CompositeSubscription subscriptions) {
    activity.subscriptions = subscriptions;
  }

   public static void injectPresenter(ChargePointSelectionActivity activity, ChargePointSelectionContract presenter) {
    activity.viewmodel = presenter;
  }
}
