/*
 * States stream out through one Observable; saving, refreshing and screen tracking are one-way
 * calls.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings

import rx.Observable

interface OwnRatingsPresenter {
    fun observeStates(): Observable<OwnRatingsState>
    fun trackScreenOpened()
    fun saveRating(ownRating: OwnRating)
    fun refresh()
}
