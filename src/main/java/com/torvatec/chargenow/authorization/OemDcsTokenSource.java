/*
 * Implements TokenSource by combining DcsAuthorizationService and OemAuthenticationService. Each
 * method reads the subscription keys at the moment it is called, then maps token Singles into the
 * TokenSource holder classes. getAllTokens chains the two services, so both tokens come from one
 * subscription.
 */
package com.torvatec.chargenow.authorization;

import org.jetbrains.annotations.NotNull;

import rx.Single;
import rx.functions.Func1;

public final class OemDcsTokenSource implements TokenSource {

    @NotNull
    private final DcsAuthorizationService dcsAuthorizationService;
    @NotNull
    private final OemAuthenticationService oemAuthenticationService;

    public OemDcsTokenSource(@NotNull DcsAuthorizationService dcsAuthorizationService, @NotNull OemAuthenticationService oemAuthenticationService) {
        this.dcsAuthorizationService = dcsAuthorizationService;
        this.oemAuthenticationService = oemAuthenticationService;
    }

    @Override
    @NotNull
    public Single<OemTokens> getOemTokens() {
        final String oemSubscriptionKey = this.oemAuthenticationService.getOemSubscriptionKey();
        // The attached error handler does nothing, so an error from the OEM token request still
        // reaches the subscriber unchanged.
        Single oemTokens = this.oemAuthenticationService.getOemAccessToken().map(new OemTokenMapper(oemSubscriptionKey)).doOnError(OemSubscriptionErrorIgnorer.INSTANCE);
        return oemTokens;
    }

    @Override
    @NotNull
    public Single<DcsTokens> getDcsTokens() {
        // The key is read now, while the token is fetched only when the returned Single is
        // subscribed.
        final String dcsSubscriptionKey = this.dcsAuthorizationService.getSubscriptionKey();
        Single dcsTokens = this.dcsAuthorizationService.getAccessToken().map(new DcsTokenMapper(dcsSubscriptionKey)).doOnError(DcsErrorIgnorer.INSTANCE);
        return dcsTokens;
    }

    @Override
    @NotNull
    public Single<AllTokens> getAllTokens() {
        final String oemSubscriptionKey = this.oemAuthenticationService.getOemSubscriptionKey();
        final String dcsSubscriptionKey = this.dcsAuthorizationService.getSubscriptionKey();
        // The DCS token is fetched first, and the OEM token is requested only after it succeeds.
        // If the DCS request fails, the OEM service is never asked.
        Single allTokens = this.dcsAuthorizationService.getAccessToken().flatMap(new Func1<String, Single<? extends AllTokens>>() {
            @Override
            public final Single<? extends AllTokens> call(final String dcsAuthToken) {
                return oemAuthenticationService.getOemAccessToken().map(new Func1<String, AllTokens>() {
                   @Override
                   public final TokenSource.AllTokens call(String oemAuthToken) {
                      return new TokenSource.AllTokens(oemAuthToken, oemSubscriptionKey, dcsAuthToken, dcsSubscriptionKey);
                   }
                });
            }
        }).doOnError(OemTokenErrorIgnorer.INSTANCE);
        return allTokens;
    }
}
