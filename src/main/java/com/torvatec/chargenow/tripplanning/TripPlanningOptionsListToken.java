package com.torvatec.chargenow.tripplanning;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Carries the generic list type for Gson deserialization.
public final class TripPlanningOptionsListToken extends TypeToken<List<? extends TripPlanningOptions>> {
   /**
    * Subclassing fixes List<? extends TripPlanningOptions> so it survives erasure.
    */
   TripPlanningOptionsListToken() {}
}
