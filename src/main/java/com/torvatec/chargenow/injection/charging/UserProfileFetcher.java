/*
 * Turns the tokens into the getUserProfile call for the oemId and userId held by its
 * UserProfileCallable. It converts the result with RxJavaInterop.toV1Single and subscribes on the
 * repository's IO scheduler, so the request runs off the thread that delivered the tokens.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.UserProfile;
import com.torvatec.chargenow.authorization.TokenSource;

import rx.Single;
import rx.functions.Func1;

final class UserProfileFetcher<T, R> implements Func1<TokenSource.AllTokens, Single<? extends UserProfile>> {
    final UserProfileCallable callable;

    @Override
    public final Single<? extends UserProfile> call(TokenSource.AllTokens it) {
        // The token arguments come first, in the same order as in the other fetchers in this
        // package.
        return hu.akarnokd.rxjava.interop.RxJavaInterop
                .toV1Single(OpenInformerRepository.getOpenInformerApi(callable.repository)
                        .getUserProfile(
                                it.getOemSubscriptionKey(),
                                it.getDcsAuthToken(),
                                it.getOemAuthToken(),
                                callable.oemId,
                                callable.userId)).subscribeOn(OpenInformerRepository.getSchedulerProvider(callable.repository).getIoScheduler());
    }

    UserProfileFetcher(UserProfileCallable callable) {
        this.callable = callable;
    }
}
