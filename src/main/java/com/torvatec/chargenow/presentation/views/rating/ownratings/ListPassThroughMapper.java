/*
 * Identity map function for rating lists: call hands back the very list it receives, and
 * passThrough likewise returns its argument. One shared instance is applied to the result of the
 * ratings fetch.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings;

import com.torvatec.chargenow.data.privaterating.PrivateRating;

import java.util.List;

import rx.functions.Func1;

final class ListPassThroughMapper<T, R> implements Func1<List<PrivateRating>, List<PrivateRating>> {
    public static final ListPassThroughMapper INSTANCE = new ListPassThroughMapper();

    ListPassThroughMapper() {
    }

    @Override
    public List<PrivateRating> call(List<PrivateRating> list) {
        passThrough(list);
        return list;
    }

    public final List<PrivateRating> passThrough(List<PrivateRating> pools) {
        return pools;
    }
}
