/*
 * Places dependencies into TripPlannerActivity fields with static setters; each method assigns
 * exactly one field and does nothing else. The method names differ from the fields they fill, so
 * go by the assignment. For example, setEventBus stores a RouteRenderer in navigationAppLauncher.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.RouteRenderer;
import com.torvatec.chargenow.app.config.TokenStore;
import com.torvatec.chargenow.app.config.ToggleSettings;

import rx.subscriptions.CompositeSubscription;

public final class TripPlannerInjector {
   public static void setEventBus(TripPlannerActivity activity, RouteRenderer renderer) {
      activity.navigationAppLauncher = renderer;
   }

   public static void setNavigationState(TripPlannerActivity activity, TokenStore tokenStore) {
      activity.telephoneService = tokenStore;
   }

   public static void setPoolSettings(TripPlannerActivity activity, ToggleSettings settings) {
      activity.announcementService = settings;
   }

   /**
    * Stores a TripPlannerView in the activity's viewModel field.
    */
   public static void setPresenter(TripPlannerActivity activity, TripPlannerView view) {
      activity.viewModel = view;
   }

   public static void setSubscriptions(TripPlannerActivity activity, CompositeSubscription subscriptions) {
      activity.subscriptions = subscriptions;
   }

   public static void setVehicleProfile(TripPlannerActivity activity, AnalyticsService analyticsService) {
      activity.analyticsService = analyticsService;
   }
}
