/*
 * Wraps the integer sent by submitBreak, which is the working search's walking distance, in a
 * SearchSubmitted state.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import rx.functions.Func1;

final class SearchSubmitMapper<T, R> implements Func1<Integer, AddAmenityBreakState.SearchSubmitted> {
    public final AddAmenityBreakState.SearchSubmitted call(Integer num) {
        return new AddAmenityBreakState.SearchSubmitted(num.intValue());
    }
}
