/*
 * Dagger factory for RatingRepository that holds one Provider per constructor argument. Each get()
 * call pulls a value from all five providers and builds a new repository, so whether the token
 * source, APIs, user repository and scheduler provider are shared depends on how those providers
 * are bound. The static create and newInstance methods build the factory or the repository
 * directly.
 */
package com.torvatec.chargenow.rating;

import com.torvatec.chargenow.data.privaterating.IPrivateRatingServiceApi;
import com.torvatec.chargenow.data.publicrating.IPublicRatingServiceApi;
import com.torvatec.chargenow.authorization.TokenSource;
import com.torvatec.chargenow.account2.UserRepository;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingRepository_Factory implements Factory<RatingRepository> {
   private final Provider<TokenSource> accessServiceProvider;
   private final Provider<IPrivateRatingServiceApi> privateRatingApiProvider;
   private final Provider<IPublicRatingServiceApi> publicRatingApiProvider;
   private final Provider<UserRepository> userServiceProvider;
   private final Provider<SchedulerProvider> schedulerProviderProvider;

   public RatingRepository_Factory(Provider<TokenSource> accessServiceProvider, Provider<IPrivateRatingServiceApi> privateRatingApiProvider, Provider<IPublicRatingServiceApi> publicRatingApiProvider, Provider<UserRepository> userServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
      this.accessServiceProvider = accessServiceProvider;
      this.privateRatingApiProvider = privateRatingApiProvider;
      this.publicRatingApiProvider = publicRatingApiProvider;
      this.userServiceProvider = userServiceProvider;
      this.schedulerProviderProvider = schedulerProviderProvider;
   }

   @Override
   public RatingRepository get() {
      // Providers are read in constructor parameter order: token source, private API, public API,
      // user repository, scheduler provider. If a provider throws, no repository is built.
      return newInstance(this.accessServiceProvider.get(), this.privateRatingApiProvider.get(), this.publicRatingApiProvider.get(), this.userServiceProvider.get(), this.schedulerProviderProvider.get());
   }

   /**
    * Wraps the given providers without calling them; nothing is resolved until get() runs.
    */
   public static RatingRepository_Factory create(Provider<TokenSource> accessServiceProvider, Provider<IPrivateRatingServiceApi> privateRatingApiProvider, Provider<IPublicRatingServiceApi> publicRatingApiProvider, Provider<UserRepository> userServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
      return new RatingRepository_Factory(accessServiceProvider, privateRatingApiProvider, publicRatingApiProvider, userServiceProvider, schedulerProviderProvider);
   }

   /**
    * Skips the providers entirely and passes the arguments straight to the constructor, which
    * rejects a null for any of the five with checkNotNullParameter.
    */
   public static RatingRepository newInstance(TokenSource accessService, IPrivateRatingServiceApi privateRatingApi, IPublicRatingServiceApi publicRatingApi, UserRepository userService, SchedulerProvider schedulerProvider) {
      return new RatingRepository(accessService, privateRatingApi, publicRatingApi, userService, schedulerProvider);
   }
}
