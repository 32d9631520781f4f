/*
 * Base for search entries, each with an id and a timestamp that updateTimestamp sets to the
 * current epoch milliseconds.
 */
package com.torvatec.chargenow.searchitems

import com.google.android.gms.maps.model.LatLng

import java.util.Date

abstract class SearchItem {
    abstract val id: String

    abstract var timestamp: Long

    /**
     * Joins both coordinates without a separator, so latitude 48.1 and longitude 11.5 give
     * "48.111.5".
     */
    protected fun LatLng.formatLatLng(): String {
        return latitude.toString() + longitude.toString()
    }

    fun updateTimestamp() {
        timestamp = Date().time
    }
}
