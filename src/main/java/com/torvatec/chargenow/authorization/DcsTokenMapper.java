/*
 * Pairs each DCS token emitted by a Single with the subscription key fixed at construction, giving
 * a TokenSource.DcsTokens.
 */
package com.torvatec.chargenow.authorization;

import rx.functions.Func1;

final class DcsTokenMapper<T, R> implements Func1<String, TokenSource.DcsTokens> {
    final String subscriptionKey;

    @Override
    public final TokenSource.DcsTokens call(String dcsAuthToken) {

        return new TokenSource.DcsTokens(dcsAuthToken, subscriptionKey);
    }

    DcsTokenMapper(String subscriptionKey) {
        this.subscriptionKey = subscriptionKey;
    }
}
