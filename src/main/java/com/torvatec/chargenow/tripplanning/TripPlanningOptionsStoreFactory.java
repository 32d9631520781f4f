/*
 * A Dagger factory that builds a TripPlanningOptionsStore from an injected SharedPreferences
 * provider.
 */
package com.torvatec.chargenow.tripplanning;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TripPlanningOptionsStoreFactory implements Factory<TripPlanningOptionsStore> {
   private final Provider<SharedPreferences> preferencesProvider;

   public TripPlanningOptionsStoreFactory(Provider<SharedPreferences> preferencesProvider) {
      this.preferencesProvider = preferencesProvider;
   }

   public static TripPlanningOptionsStoreFactory create(Provider<SharedPreferences> preferencesProvider) {
      return new TripPlanningOptionsStoreFactory(preferencesProvider);
   }

   public static TripPlanningOptionsStore newInstance(SharedPreferences preferences) {
      return new TripPlanningOptionsStore(preferences);
   }

   @Override
   public TripPlanningOptionsStore get() {
      // Each call fetches preferences from the provider and builds a new store, so the factory
      // itself caches nothing.
      return newInstance(this.preferencesProvider.get());
   }
}
