package com.torvatec.chargenow.domain.services.places

import com.google.android.libraries.places.api.model.Place
import com.torvatec.chargenow.model.search.PlaceSuggestion
import rx.Single

/** Places that match what the driver typed, and the full place behind a suggestion. */
interface PlacesService {
    fun getPredictions(query: String): Single<List<PlaceSuggestion>>
    fun getPlace(id: String): Single<Place>
}
