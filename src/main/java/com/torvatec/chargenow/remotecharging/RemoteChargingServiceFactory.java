/*
 * Dagger factory that builds a RemoteChargingRepositoryImpl from six injected dependencies. The
 * constructor or create stores one Provider per dependency. get resolves every provider once, in
 * the constructor's parameter order, and passes the results to newInstance, which calls the
 * repository constructor directly. Nothing is cached here, so each get call yields a fresh
 * repository and fresh provider lookups.
 */
package com.torvatec.chargenow.remotecharging;

import com.torvatec.chargenow.data.remotecharging.IRemoteChargingApi;
import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.authorization.TokenSource;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.storage.charging.ChargingPropertiesStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteChargingServiceFactory implements Factory<RemoteChargingRepositoryImpl> {
  /**
   * Providers reach the repository by position, so what each one supplies follows its type rather
   * than its name: this one gives the TokenSource, carProvider the SchedulerProvider,
   * chargingTokenProvider the UserPreferences and chargingSessionProvider the AnalyticsService.
   */
  private final Provider<TokenSource> chargingStoreProvider;

  private final Provider<IRemoteChargingApi> remoteChargingApiProvider;

  private final Provider<SchedulerProvider> carProvider;

  private final Provider<ChargingPropertiesStore> chargingPropertiesProvider;

  private final Provider<UserPreferences> chargingTokenProvider;

  private final Provider<AnalyticsService> chargingSessionProvider;

  public RemoteChargingServiceFactory(Provider<TokenSource> chargingStoreProvider,
      Provider<IRemoteChargingApi> remoteChargingApiProvider,
      Provider<SchedulerProvider> carProvider,
      Provider<ChargingPropertiesStore> chargingPropertiesProvider,
      Provider<UserPreferences> chargingTokenProvider,
      Provider<AnalyticsService> chargingSessionProvider) {
    this.chargingStoreProvider = chargingStoreProvider;
    this.remoteChargingApiProvider = remoteChargingApiProvider;
    this.carProvider = carProvider;
    this.chargingPropertiesProvider = chargingPropertiesProvider;
    this.chargingTokenProvider = chargingTokenProvider;
    this.chargingSessionProvider = chargingSessionProvider;
  }

  public static RemoteChargingServiceFactory create(
      Provider<TokenSource> chargingStoreProvider,
      Provider<IRemoteChargingApi> remoteChargingApiProvider,
      Provider<SchedulerProvider> carProvider,
      Provider<ChargingPropertiesStore> chargingPropertiesProvider,
      Provider<UserPreferences> chargingTokenProvider,
      Provider<AnalyticsService> chargingSessionProvider) {
    return new RemoteChargingServiceFactory(chargingStoreProvider, remoteChargingApiProvider, carProvider, chargingPropertiesProvider, chargingTokenProvider, chargingSessionProvider);
  }

  /**
   * Argument order must match the RemoteChargingRepositoryImpl constructor; it takes already
   * resolved values, so callers that hold the dependencies can skip the providers.
   */
  public static RemoteChargingRepositoryImpl newInstance(TokenSource chargingStoreProvider,
      IRemoteChargingApi remoteChargingApiProvider, SchedulerProvider carProvider,
      ChargingPropertiesStore chargingPropertiesProvider, UserPreferences chargingTokenProvider,
      AnalyticsService chargingSessionProvider) {
    return new RemoteChargingRepositoryImpl(chargingStoreProvider, remoteChargingApiProvider, carProvider, chargingPropertiesProvider, chargingTokenProvider, chargingSessionProvider);
  }

  @Override
  public RemoteChargingRepositoryImpl get() {
    // Each Provider.get runs here, so a scoped provider hands back its shared object while an
    // unscoped one may build a new dependency for every repository.
    return newInstance(chargingStoreProvider.get(), remoteChargingApiProvider.get(), carProvider.get(), chargingPropertiesProvider.get(), chargingTokenProvider.get(), chargingSessionProvider.get());
  }
}
