/*
 * Calls the places web API with the stored key and the device's language. It maps the Gson answers
 * to the app's suggestion type and to the Places SDK's Place. Each request subscribes on the IO
 * scheduler.
 */
package com.torvatec.chargenow.domain.services.places

import android.text.SpannableString
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.data.places.IPlacesApi
import com.torvatec.chargenow.model.search.PlaceSuggestion
import rx.Single
import java.util.Locale

/**
 * Places from the maps web service's place search: suggestions for the typed text (name, then
 * the rest of the address) and the place behind one. Answers arrive on the main thread; an answer
 * other than OK fails the place lookup.
 */
class PlacesRepository(
    private val placesApi: IPlacesApi,
    private val apiKey: String,
    private val schedulerProvider: SchedulerProvider
) : PlacesService {

    /**
     * The language comes from Locale.getDefault() at call time, so a locale change affects the
     * next query. The status is not checked here: a missing predictions list gives an empty result
     * rather than an error.
     */
    override fun getPredictions(query: String): Single<List<PlaceSuggestion>> =
        placesApi.getPredictions(query, apiKey, Locale.getDefault().language)
            .map { response ->
                response.predictions.orEmpty().map {
                    // The title falls back from main_text to the description, then to an empty
                    // string, and the subtitle is empty without secondary text. For example,
                    // description "Main St" without structured formatting gives the title "Main
                    // St" and an empty subtitle.
                    PlaceSuggestion(
                        it.placeId,
                        SpannableString(it.formatting?.mainText ?: it.description.orEmpty()),
                        SpannableString(it.formatting?.secondaryText.orEmpty())
                    )
                }
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)

    override fun getPlace(id: String): Single<Place> =
        placesApi.getPlace(id, apiKey, Locale.getDefault().language)
            .map { response ->
                val place = response.result
                // The exception thrown inside map becomes the error of the returned Single. For
                // example, id "abc" with no status gives "Place abc: null".
                if (response.status != "OK" || place == null) throw IllegalStateException("Place $id: ${response.status}")
                // No location gives a null LatLng, and a component without types gets an empty
                // list.
                Place(
                    place.placeId,
                    place.name,
                    place.address,
                    place.geometry?.location?.let { LatLng(it.lat, it.lng) },
                    AddressComponents(place.addressComponents.orEmpty().map { AddressComponent(it.longName, it.types.orEmpty()) })
                )
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
}
