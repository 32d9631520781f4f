/*
 * Static setters, one for each dependency field of SearchDetailsFragment, that write the
 * fragment's public fields directly. They let code outside the fragment fill those fields without
 * going through a constructor.
 */
package com.torvatec.chargenow.search.details;

import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.location.LocationProviderService;

import rx.subscriptions.CompositeSubscription;

public final class SearchDetailsFieldInjector {

  public static void setAnalyticsService(SearchDetailsFragment instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  /**
   * The field is named brandService but holds a RequestContext; the fragment reads its charger
   * session to pick the route planner screen.
   */
  public static void setBrandService(SearchDetailsFragment instance,
      RequestContext brandService) {
    instance.brandService = brandService;
  }

  /**
   * The setter name differs from the field it writes, locationProviderService.
   */
  public static void setLocationService(SearchDetailsFragment instance,
      LocationProviderService locationProviderService) {
    instance.locationProviderService = locationProviderService;
  }

  public static void setSubscriptions(SearchDetailsFragment instance,
      CompositeSubscription subscriptions) {
    instance.subscriptions = subscriptions;
  }

  public static void setViewModel(SearchDetailsFragment instance,
      SearchDetailsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
