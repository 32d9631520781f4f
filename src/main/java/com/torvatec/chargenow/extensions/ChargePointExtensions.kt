/*
 * Turns a map location, either a charging pool or a gas station, into what its marker and labels
 * show: an address, a marker icon, a count text and a display name. Any other ChargeLocation
 * subtype makes each function throw NoWhenBranchMatchedException.
 */
package com.torvatec.chargenow.extensions

import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.data.dynamicdata.ChargePointStatus
import com.torvatec.chargenow.ui.model.address.Address

fun ChargeLocation.toAddress(): Address = when (this) {
    is ChargeLocation.PoolLocation -> {
        // A pool whose details are not loaded gives an address whose fields are all null.
        val poiLocation = pool?.poiLocation
        Address(poiLocation?.countryCode, poiLocation?.city, poiLocation?.zipCode, poiLocation?.street,
            poiLocation?.state, poiLocation?.houseNumber)
    }
    is ChargeLocation.GasStationLocation ->
        Address(gasStation.countryCode, gasStation.city, gasStation.zipCode, gasStation.street)
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Each pool status has a highlighted and a plain icon. Gas stations have one pair regardless
 * of status. The ids are the marker drawables' resource ids.
 */
fun ChargeLocation.getMarkerIconId(): Int = when (this) {
    is ChargeLocation.PoolLocation -> when (status) {
        // Only these four statuses have icons, and any other status throws.
        ChargePointStatus.UNKNOWN -> if (isHighlighted) 2131231012 else 2131231011
        ChargePointStatus.AVAILABLE -> if (isHighlighted) 2131231006 else 2131231005
        ChargePointStatus.OCCUPIED -> if (isHighlighted) 2131231008 else 2131231007
        ChargePointStatus.OUT_OF_ORDER -> if (isHighlighted) 2131231010 else 2131231009
        else -> throw NoWhenBranchMatchedException()
    }
    is ChargeLocation.GasStationLocation -> if (isHighlighted) 2131230957 else 2131230956
    else -> throw NoWhenBranchMatchedException()
}

fun ChargeLocation.getMarkerText(): String = when (this) {
    is ChargeLocation.PoolLocation -> when (status) {
        // Out-of-order pools show no count.
        ChargePointStatus.OUT_OF_ORDER -> ""
        else -> {
            // An unknown status shows "?" as the available count. Without dynamic data, the count
            // is 0 and the total falls back to the pool stub's number of charge points. For
            // example, 3 free out of 8 gives "3/8".
            val countAvailable: Any = if (status == ChargePointStatus.UNKNOWN) "?" else dynamicData?.countAvailable() ?: 0
            val total = dynamicData?.total ?: poolStub.numberOfChargePoints
            "$countAvailable/$total"
        }
    }
    is ChargeLocation.GasStationLocation -> ""
    else -> throw NoWhenBranchMatchedException()
}

/**
 * A pool without a localized name shows "-". A gas station shows its name and city, as in "Station
 * - City".
 */
fun ChargeLocation.getDisplayName(): String = when (this) {
    is ChargeLocation.PoolLocation -> pool?.poiLocation?.localizedName ?: "-"
    is ChargeLocation.GasStationLocation -> gasStation.name + " - " + gasStation.city
    else -> throw NoWhenBranchMatchedException()
}
