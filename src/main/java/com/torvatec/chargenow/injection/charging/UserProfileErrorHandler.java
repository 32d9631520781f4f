/*
 * Error resumer for the user-profile Single. The repository's onError throws
 * InvalidArgumentException for a 404; otherwise Single.error re-emits the same Throwable, so the
 * failure is not swallowed.
 */
package com.torvatec.chargenow.injection.charging;

import com.torvatec.chargenow.data.openinformer.UserProfile;

import rx.Single;
import rx.functions.Func1;

final class UserProfileErrorHandler<T, R> implements Func1<Throwable, Single<? extends UserProfile>> {
    final UserProfileCallable callable;

    @Override
    public final Single<UserProfile> call(Throwable error) {
        OpenInformerRepository.onError(callable.repository, error);
        return Single.error(error);
    }

    UserProfileErrorHandler(UserProfileCallable callable) {
        this.callable = callable;
    }
}
