/*
 * Sends app analytics through the Mixpanel client: trackEvent starts timing an event by name, and
 * untrackEvent later sends it with its parameters. The constructor creates a client only for
 * RELEASE and BETA builds. For DEBUG the client field stays null, so every client call below is
 * skipped and isReady reports false. A SUPER_OEM super property derived from the brand is attached
 * when the client is created and registered again whenever tracking is enabled. The set of event
 * names is shared by trackEvent and untrackEvent.
 */
package com.torvatec.chargenow.analytics;

import android.content.Context;

import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.StationProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.NotImplementedError;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class AnalyticsTracker implements AnalyticsService {
  /**
   * Names of events whose timing has started but which have not been sent yet; insertion-ordered.
   */
  private final Set<String> trackedEvents;
  private final MixpanelAPI mixpanel;
  private final Gson gson;
  private final RequestContext brandService;

  public AnalyticsTracker(@NotNull Context context, @NotNull String apiKey, @NotNull
      StationProvider buildConfigService, @NotNull
      RequestContext brandService) {
      super();
      // Must be assigned before the switch below, because buildSuperOemProperties reads it while
      // the client is being created.
      this.brandService = brandService;
      // Complex map key serialization makes Gson write EventKey map keys through its own enum
      // handling rather than through toString, so JSON keys match the enum's serialized form.
      this.gson = (new GsonBuilder()).enableComplexMapKeySerialization().create();
      this.trackedEvents = new LinkedHashSet<>();
    MixpanelAPI instance;
      // debug builds get no analytics client
      switch(buildConfigService.getChargingStation()) {
        case RELEASE:
        case BETA:
          // The JSON from buildSuperOemProperties is passed at creation, so the brand property is
          // present even before setTrackingEnabled(true) is called.
          instance = MixpanelAPI.getInstance(context, apiKey, this.buildSuperOemProperties());
          break;
        case DEBUG:
          instance = null;
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }

      mixpanel = instance;
  }

  /**
   * Maps the getChargerSession value to a fixed upper-case label and wraps it as a one-entry map
   * under SUPER_OEM. Because it goes through toJsonObject, the result is null if conversion fails.
   */
  private final JSONObject buildSuperOemProperties() {
      String superOem;
      switch(this.brandService.getChargerSession()) {
        case BMW_CHARGING:
          superOem = "BMW";
          break;
        case CHARGENOW_FOR_BUSINESS:
          superOem = "FLEETS";
          break;
        case E_CHARGE:
          superOem = "VWN";
          break;
        case ROUTING:
          superOem = "VWFS_ROUTING";
          break;
        case CHARGE_AND_FUEL:
          superOem = "CHARGEANDFUEL";
          break;
        case MINI:
          superOem = "MINI";
          break;
        case SIEMENS:
          superOem = "SIEMENS";
          break;
        case HYUNDAI:
          superOem = "HYUNDAI";
          break;
        case KIA:
          superOem = "KIA";
          break;
        case FCA:
          superOem = "FCA";
          break;
        case CHARGE_NOW_B2C:
          throw new NotImplementedError();
        default:
          throw new NoWhenBranchMatchedException();
      }

      return this.toJsonObject(MapsKt.mapOf(TuplesKt.to(AnalyticsEvent.EventKey.SUPER_OEM, superOem)));
  }

  // Returns null for a null map or one that cannot be converted
  private final JSONObject toJsonObject(Map<AnalyticsEvent.EventKey, ? extends Object> map) {
    JSONObject object = null;
    if (map != null) {
      try {
        // Gson writes the map as a JSON string, which is re-parsed into the org.json type that the
        // client accepts. Any exception is swallowed and leaves the result null.
        object = new JSONObject(this.gson.toJson(map));
      } catch (Exception e) {
      }
    }
    return object;
  }

  @Override
  public void setTrackingEnabled(boolean isEnabled) {
      // Enabling opts in and then registers the brand super property. Disabling clears super
      // properties and then opts out, so they must be registered again on the next enable.
      if(isEnabled) {

          MixpanelAPI client = this.mixpanel;
          if (client != null) {
            client.optInTracking();
          }

          client = this.mixpanel;
          if (client != null) {
            client.registerSuperProperties(this.buildSuperOemProperties());
          }

      } else {
        MixpanelAPI client = this.mixpanel;
        if (client != null) {
          client.clearSuperProperties();
        }

        client = this.mixpanel;
        if (client != null) {
          client.optOutTracking();
        }
      }
  }

  @Override
  public void trackEvent(@NotNull AnalyticsEvent event) {
    // A name that is already timed returns early, so timeEvent is not called again and the first
    // start time is kept until untrackEvent.
    if(this.trackedEvents.contains(event.getEventName())) {
      return;
    }

    // The name is recorded even without a client, so duplicate filtering behaves the same in DEBUG
    // builds.
    this.trackedEvents.add(event.getEventName());
     MixpanelAPI client = this.mixpanel;
    if (client != null) {
      client.timeEvent(event.getEventName());
    }
  }

  @Override
  public boolean isReady() {
      MixpanelAPI client = this.mixpanel;
    // Ready only when a client exists and the user has not opted out. It becomes false again after
    // setTrackingEnabled(false).
    return client != null && !client.hasOptedOutTracking();
  }

  @Override
  public void setUserProperties(@Nullable Map<AnalyticsEvent.EventKey, String> properties) {
    MixpanelAPI client = this.mixpanel;
    if (client != null) {
      MixpanelAPI.People people = client.getPeople();
      if (people != null) {
        // The people profile is identified with the client's own distinct id before the properties
        // are set. A null or unconvertible map reaches set as a null object.
        people.identify(this.mixpanel.getDistinctId());
        people.set(this.toJsonObject(properties));
      }
    }
  }

  @Override
  public void untrackEvent(@NotNull AnalyticsEvent event) {
    // Removing the name first lets the same event be timed again by a later trackEvent. track then
    // sends the event with its params converted to JSON, which closes the timing begun by
    // timeEvent.
    this.trackedEvents.remove(event.getEventName());
    MixpanelAPI client = this.mixpanel;
    if (client != null) {
      client.track(event.getEventName(), this.toJsonObject(event.getParams()));
    }
  }

}
