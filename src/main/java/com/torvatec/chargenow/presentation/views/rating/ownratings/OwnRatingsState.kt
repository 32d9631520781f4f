/*
 * Loaded holds two OwnRating lists, own and past; load and save failures are separate states that
 * carry the Throwable, and Saved carries nothing.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings

/** What the own ratings screen shows. */
sealed class OwnRatingsState {
    class Loaded(val ownRatings: List<OwnRating>, val pastRatings: List<OwnRating>) : OwnRatingsState()
    class LoadError(val error: Throwable) : OwnRatingsState()
    class SaveError(val error: Throwable) : OwnRatingsState()
    object Saved : OwnRatingsState()
}
