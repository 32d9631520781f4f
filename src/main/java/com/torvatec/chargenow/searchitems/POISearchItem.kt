/*
 * Represents a chosen place as a search history entry, serializable with Gson and passable through
 * a Parcel. Identity is the place id alone. Two items with the same id but a different name,
 * position or timestamp are therefore equal and hash alike.
 */
package com.torvatec.chargenow.searchitems

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import java.util.Date

class POISearchItem(
        @SerializedName("id") override val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("address") val address: String,
        @SerializedName("latLng") val latLng: LatLng,
        @SerializedName("timestamp") override var timestamp: Long
) : SearchItem(), Parcelable {

    /**
     * Stamps a new item with the current time in epoch milliseconds, so a fresh selection is dated
     * at creation.
     */
    constructor(
            placeId: String,
            name: String,
            address: String,
            latLng: LatLng
    ) : this(placeId, name, address, latLng, Date().time)

    /**
     * Field order must mirror writeToParcel: id, name, address, latitude, longitude, timestamp. A
     * null string read back becomes empty rather than failing the non-null parameters.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            LatLng(source.readDouble(), source.readDouble()),
            source.readLong()
    )

    override fun equals(o: Any?) = if (this === o) true else {
        // The exact class is compared, so an equal id on a different SearchItem type never counts
        // as a match.
        if (o?.javaClass != POISearchItem::class.java) false
        else id == (o as POISearchItem).id
    }

    override fun hashCode() = id.hashCode()

    override fun toString() = "POISearchItem(name='$name', address='$address')"

    override fun describeContents() = 0

    /**
     * Reordering these writes without the same change in the Parcel constructor shifts every later
     * field into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(address)
        writeDouble(latLng.latitude)
        writeDouble(latLng.longitude)
        writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<POISearchItem> = object : Parcelable.Creator<POISearchItem> {
            override fun createFromParcel(source: Parcel): POISearchItem = POISearchItem(source)
            override fun newArray(size: Int): Array<POISearchItem?> = arrayOfNulls(size)
        }
    }
}
