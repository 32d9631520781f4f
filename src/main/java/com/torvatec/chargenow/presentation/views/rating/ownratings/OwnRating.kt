package com.torvatec.chargenow.presentation.views.rating.ownratings

import com.torvatec.chargenow.data.privaterating.PrivateRating

/**
 * One of the user's own ratings with the name and address of its pool. A rating whose pool is no
 * longer found keeps the pool id as name and is listed among the past ratings.
 */
class OwnRating @JvmOverloads constructor(
    val name: String,
    val address: String,
    val rating: PrivateRating,
    val isAddressUnavailable: Boolean = false
) {
    val poolName: String get() = name
    val poolAddress: String get() = address
    val privateRating: PrivateRating get() = rating
}

/** A row of the own ratings list. */
class CombinedRating(val ownRating: OwnRating)
