/*
 * Stores the trip-planning options list as one JSON string in SharedPreferences and reads it back.
 * On load it falls back to a single default options object when nothing is stored or the stored
 * text fails to parse.
 */
package com.torvatec.chargenow.tripplanning;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TripPlanningOptionsStore implements TripOptionsPersistence {
   @NotNull
   private final Gson gson;
   @NotNull
   private final SharedPreferences preferences;

   @Override
   public void save(@NotNull List<TripPlanningOptions> optionsList) {
      Intrinsics.checkNotNullParameter(optionsList, "optionsList");
      String json = this.gson.toJson(optionsList);
      // apply updates the in-memory preferences at once and writes to disk in the background, so a
      // get right after save sees the new list.
      this.preferences.edit().putString("TRIP_PLANNING_OPTIONS", json).apply();
   }

   @Override
   @NotNull
   public List<TripPlanningOptions> get() {
      // The fallback is one instance built with every default mask bit set: initialSoc 90,
      // arrivalSoc 10 and stationSoc 20.
      List options = (List)CollectionsKt.listOf(new TripPlanningOptions((float)0, (float)0, (float)0, false, false, false, false, false, false, false, (List)null, (List)null, (Boolean)null, (List)null, (List)null, (Map)null, (String)null, (String)null, (AmenitySearch)null, (Integer)null, (List)null, 2097151, (DefaultConstructorMarker)null));
      String json = this.preferences.getString("TRIP_PLANNING_OPTIONS", (String)null);
      if (json != null) {
         Type type = (new TripPlanningOptionsListToken()).getType();

         try {
            Object parsed = this.gson.fromJson(json, type);
            // A null result from fromJson makes this check throw, and the catch below then keeps
            // the fallback list.
            Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(json, type)");
            options = (List)parsed;
         } catch (Exception e) {
            String message = "fromJson error: " + e.getMessage();
            Log.e("TripPlanningOptionsStore", message, e);
         }
      }

      return options;
   }

   public TripPlanningOptionsStore(@NotNull SharedPreferences sharedPreferences) {
      Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
      this.preferences = sharedPreferences;
      this.gson = new Gson();
   }
}
