/*
 * Pairs each OEM token emitted by a Single with the subscription key fixed at construction, giving
 * a TokenSource.OemTokens.
 */
package com.torvatec.chargenow.authorization;

import rx.functions.Func1;

final class OemTokenMapper<T, R> implements Func1<String, TokenSource.OemTokens> {
    final String subscriptionKey;

    @Override
    public final TokenSource.OemTokens call(String oemAuthToken) {

        return new TokenSource.OemTokens(oemAuthToken, subscriptionKey);
    }

    OemTokenMapper(String subscriptionKey) {
        this.subscriptionKey = subscriptionKey;
    }
}
