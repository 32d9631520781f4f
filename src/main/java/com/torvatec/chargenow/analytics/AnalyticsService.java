package com.torvatec.chargenow.analytics;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tracking facade. An event name counts as tracked from trackEvent until untrackEvent, and a
 * second trackEvent with that name in between is ignored.
 */
public interface AnalyticsService {

  /**
   * Enables or disables tracking.
   */

  void setTrackingEnabled(boolean isEnabled);


  /**
   * Starts tracking an event. An event that is already being tracked is ignored.
   *
   * @param analyticsEvent AnalyticsEvent object to track
   */

  void trackEvent(@NotNull AnalyticsEvent analyticsEvent);

  /**
   * Provides boolean state of whether or not an analytics client is available for tracking.
   *
   * @return boolean whether tracking is available
   */

  boolean isReady();

  /**
   * Sets user properties with Mixpanel.
   *
   * @param properties Map of properties related to user and values to map them to.
   */

  void setUserProperties(@Nullable Map<AnalyticsEvent.EventKey, String> properties);

  /**
   * Removes the event from the tracked events and passes it on with its parameters.
   *
   * @param analyticsEvent AnalyticsEvent to remove
   */

  void untrackEvent(@NotNull AnalyticsEvent analyticsEvent);
}
