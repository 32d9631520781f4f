/*
 * Represents a geocoded current location as a search history entry that Gson can serialize and
 * Android can pass in a Parcel. The address doubles as the id, so equality and hashing depend only
 * on the address. The timestamp is mutable and is never compared.
 */
package com.torvatec.chargenow.searchitems

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class CurrentLocationSearchItem(
        @SerializedName("address") val address: String,
        @SerializedName("latLng") val latLng: LatLng,
        @SerializedName("timestamp") override var timestamp: Long = 0
) : SearchItem(), Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: address, latitude, longitude, timestamp.
     * Kotlin evaluates the LatLng arguments left to right, so latitude is read first, and a null
     * string becomes empty.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            LatLng(source.readDouble(), source.readDouble()),
            source.readLong()
    )

    override val id: String
        get() = address

    /**
     * Gives the text before the first comma: for "a, b" this is "a". An address without a comma is
     * returned whole.
     */
    val shortAddress: String
        get() = address.substringBefore(",")

    override fun equals(o: Any?) = if (this === o) true else {
        // The exact class is checked, so a subclass instance never equals this one, even with the
        // same address.
        if (o?.javaClass != CurrentLocationSearchItem::class.java) false
        else id == (o as CurrentLocationSearchItem).id
    }

    override fun hashCode() = id.hashCode()

    override fun toString() = "CurrentLocationSearchItem(address='$address')"

    override fun describeContents() = 0

    /**
     * Any change to this order must be made in the Parcel constructor too, or later fields are
     * read into the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address)
        writeDouble(latLng.latitude)
        writeDouble(latLng.longitude)
        writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentLocationSearchItem> = object : Parcelable.Creator<CurrentLocationSearchItem> {
            override fun createFromParcel(source: Parcel): CurrentLocationSearchItem = CurrentLocationSearchItem(source)
            override fun newArray(size: Int): Array<CurrentLocationSearchItem?> = arrayOfNulls(size)
        }
    }
}
