/*
 * Defers a user-profile fetch. Each subscription gets all tokens and flatMaps them through
 * UserProfileFetcher. Any error from either step goes to UserProfileErrorHandler, which turns an
 * HTTP 404 into InvalidArgumentException and re-emits other errors.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.UserProfile;

import java.util.concurrent.Callable;

import rx.Single;

final class UserProfileCallable<V> implements Callable<Single<UserProfile>> {
    final OpenInformerRepository repository;
    final String oemId;
    final String userId;

    @Override
    public final Single<UserProfile> call() {
        return (OpenInformerRepository.getAccessService(repository)).getAllTokens().flatMap(new UserProfileFetcher<>(this)).onErrorResumeNext(new UserProfileErrorHandler<>(this));
    }

    UserProfileCallable(OpenInformerRepository repository, String oemId, String userId) {
        this.repository = repository;
        this.oemId = oemId;
        this.userId = userId;
    }
}
