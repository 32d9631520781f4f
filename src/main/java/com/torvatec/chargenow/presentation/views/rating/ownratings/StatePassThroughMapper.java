/*
 * Identity map function for OwnRatingsState: call and passThrough both return their argument
 * unchanged, so states pushed into the presenter's relay reach subscribers as they are.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings;

import rx.functions.Func1;

final class StatePassThroughMapper<T, R> implements Func1<OwnRatingsState, OwnRatingsState> {
    public static final StatePassThroughMapper INSTANCE = new StatePassThroughMapper();

    StatePassThroughMapper() {
    }

    @Override
    public OwnRatingsState call(OwnRatingsState own) {
        passThrough(own);
        return own;
    }

    public final OwnRatingsState passThrough(OwnRatingsState own) {
        return own;
    }
}
