/*
 * Dagger factory for OemDcsTokenSource. get resolves both service providers and builds a new token
 * source from them. create and newInstance are static shortcuts that perform the same wiring.
 */
package com.torvatec.chargenow.authorization;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenSourceFactory implements Factory<OemDcsTokenSource> {
  private final Provider<DcsAuthorizationService> dcsAuthorizationServiceProvider;
  private final Provider<OemAuthenticationService> oemAuthenticationServiceProvider;

  public TokenSourceFactory(Provider<DcsAuthorizationService> dcsAuthorizationServiceProvider, Provider<OemAuthenticationService> oemAuthenticationServiceProvider) {
    this.dcsAuthorizationServiceProvider = dcsAuthorizationServiceProvider;
    this.oemAuthenticationServiceProvider = oemAuthenticationServiceProvider;
  }

  public static TokenSourceFactory create(Provider<DcsAuthorizationService> dcsAuthorizationServiceProvider, Provider<OemAuthenticationService> oemAuthenticationServiceProvider) {
    return new TokenSourceFactory(dcsAuthorizationServiceProvider, oemAuthenticationServiceProvider);
  }

  @Override
  public OemDcsTokenSource get() {
      // Both dependencies are resolved at call time, so each get returns a separate token source.
      return newInstance(dcsAuthorizationServiceProvider.get(), oemAuthenticationServiceProvider.get());
  }
  public static OemDcsTokenSource newInstance(DcsAuthorizationService dcsAuthorizationService, OemAuthenticationService oemAuthenticationService) {
    return new OemDcsTokenSource(dcsAuthorizationService, oemAuthenticationService);
  }
}
