/*
 * Turns a FilterState's switches and radius into the criteria lists sent inside the pool query
 * request bodies. The constructor fills them only when activeSwitches holds at least as many
 * entries as FilterOption has values. Otherwise every field stays null. initValues first builds
 * each list from the enabled switches. It then sets some lists back to null: plug types and
 * authentication methods when all of their switches are on, charging speeds when the radius is
 * below 1, and the remaining lists when nothing was added to them.
 */
package com.torvatec.chargenow.data.poolquery

import androidx.annotation.Keep
import com.torvatec.chargenow.persistence.filter.FilterOption
import com.torvatec.chargenow.filter.FilterState

@Keep
internal class FilterCriteriaOld(options: FilterState) {

    // Plug types
    private var plugTypes: MutableList<Connector.PlugType>? = null
    // Authentication methods
    private var authenticationMethods: MutableList<AuthenticationMethod>? = null
    // Charging speed types
    private var chargingSpeedTypes: MutableList<ChargingSpeedOld>? = null
    // Cable Attached Types
    private var cableAttachedTypes: MutableList<Connector.CableAttached>? = null
    // Pool Location types
    private var poolLocationTypes: MutableList<Pool.PoolLocationType>? = null
    // Value added services
    private var valueAddedServices: List<Any>? = null
    // Payment method
    private var paymentMethods: MutableList<Pool.PaymentMethod>? = null
    // Open 24 hours
    private var open24Hours: Boolean? = null

    init {
        // With fewer switches than options, initValues is skipped, so every criterion, including
        // open24Hours, remains null.
        if (options.activeSwitches.size >= FilterOption.values().size) {
            initValues(options)
        }
    }

    private fun initValues(options: FilterState) {
        plugTypes = ArrayList()
        authenticationMethods = ArrayList()
        cableAttachedTypes = ArrayList()
        chargingSpeedTypes = ArrayList()
        poolLocationTypes = ArrayList()
        // Nothing below adds to valueAddedServices, so the empty check at the end always turns it
        // back to null.
        valueAddedServices = ArrayList()
        paymentMethods = ArrayList()

        val switches = options.activeSwitches

        // A switch missing from the map falls back to that option's default value; the same
        // pattern applies to every switch below.
        val ccsEnabled = (switches[FilterOption.CCS] ?: FilterOption.CCS.default)
        if (ccsEnabled) {
            plugTypes?.add(Connector.PlugType.IEC_62196_T_2_COMBO)
        }

        val chademoEnabled = switches[FilterOption.CHADEMO] ?: FilterOption.CHADEMO.default
        if (chademoEnabled) {
            plugTypes?.add(Connector.PlugType.CHADEMO)
        }

        val householdEnabled = switches[FilterOption.HOUSEHOLD] ?: FilterOption.HOUSEHOLD.default
        // One household switch selects all four domestic plug types.
        if (householdEnabled) {
            plugTypes?.addAll(listOf(
                Connector.PlugType.DOMESTIC_E,
                Connector.PlugType.DOMESTIC_F,
                Connector.PlugType.DOMESTIC_G,
                Connector.PlugType.DOMESTIC_J))
        }

        val type1Enabled = switches[FilterOption.TYPE_1] ?: FilterOption.TYPE_1.default
        if (type1Enabled) {
            plugTypes?.addAll(listOf(
                Connector.PlugType.IEC_62196_T_1_F_NO_CABLE,
                Connector.PlugType.IEC_62196_T_1_M_CABLE))
        }

        val type2Enabled = switches[FilterOption.TYPE_2] ?: FilterOption.TYPE_2.default
        if (type2Enabled) {
            plugTypes?.addAll(listOf(
                Connector.PlugType.IEC_62196_T_2_F_NO_CABLE,
                Connector.PlugType.IEC_62196_T_2_F_CABLE))
        }

        val type3Enabled = switches[FilterOption.TYPE_3] ?: FilterOption.TYPE_3.default
        if (type3Enabled) {
            plugTypes?.addAll(listOf(
                Connector.PlugType.IEC_62196_T_3_A_F,
                Connector.PlugType.IEC_62196_T_3_C_F_NO_CABLE))
        }

        val attachedEnabled = switches[FilterOption.ATTACHED] ?: FilterOption.ATTACHED.default
        // Only ATTACHED is ever added, so with this switch off the list stays empty and is set to
        // null at the end.
        if (attachedEnabled) {
            cableAttachedTypes?.add(Connector.CableAttached.ATTACHED)
        }

        val rfidEnabled = switches[FilterOption.RFID] ?: FilterOption.RFID.default
        if (rfidEnabled) {
            authenticationMethods?.add(AuthenticationMethod.RFID)
        }

        val remoteEnabled = switches[FilterOption.REMOTE] ?: FilterOption.REMOTE.default
        if (remoteEnabled) {
            authenticationMethods?.add(AuthenticationMethod.REMOTE)
        }

        val noAuthenticationEnabled = switches[FilterOption.NO_AUTHENTICATION] ?: FilterOption.NO_AUTHENTICATION.default
        if (noAuthenticationEnabled) {
            authenticationMethods?.add(AuthenticationMethod.NO_AUTHENTICATION)
        }

        val freeOfChargeEnabled = switches[FilterOption.FREE_OF_CHARGE] ?: FilterOption.FREE_OF_CHARGE.default
        // Free of charge maps to NO_PAYMENT; when it is off, paymentMethods ends up null.
        if (freeOfChargeEnabled) {
            paymentMethods?.add(Pool.PaymentMethod.NO_PAYMENT)
        }

        val indoorEnabled = switches[FilterOption.INDOOR] ?: FilterOption.INDOOR.default
        // Indoor also includes parking garages.
        if (indoorEnabled) {
            poolLocationTypes?.addAll(listOf(Pool.PoolLocationType.INDOOR, Pool.PoolLocationType.PARKING_GARAGE))
        }

        val only24HoursEnabled = switches[FilterOption.OPEN_24_HOURS] ?: FilterOption.OPEN_24_HOURS.default
        // open24Hours is only ever set to true; when the switch is off it stays null rather than
        // false.
        if (only24HoursEnabled) {
            open24Hours = true
        }

        // The thresholds are cumulative: radius 3 gives FAST, radius 2 gives FAST and ACCELERATED,
        // and radius 1 gives all three; radius 4 or more adds none and leaves an empty list.
        val radius = options.radius
        if (radius<4) {
            chargingSpeedTypes?.add(ChargingSpeedOld.FAST)
        }
        if (radius<3) {
            chargingSpeedTypes?.add(ChargingSpeedOld.ACCELERATED)
        }
        if (radius<2) {
            chargingSpeedTypes?.add(ChargingSpeedOld.MID_ACCELERATED)
        }

        // All six plug groups enabled replaces the full list with null.
        if (ccsEnabled && householdEnabled && chademoEnabled && type1Enabled && type2Enabled && type3Enabled) {
            plugTypes = null
        }
        if (rfidEnabled && remoteEnabled && noAuthenticationEnabled) {
            authenticationMethods = null
        }
        // Below 1, the three speeds added above are discarded and the list becomes null.
        if (radius < 1) {
            chargingSpeedTypes = null
        }
        // Only these four lists are nulled when empty; plugTypes, authenticationMethods and
        // chargingSpeedTypes can still be empty lists, e.g. chargingSpeedTypes when the radius is
        // 4 or more.
        cableAttachedTypes?.also { if (it.isEmpty()) cableAttachedTypes = null }
        poolLocationTypes?.also { if (it.isEmpty()) poolLocationTypes = null }
        valueAddedServices?.also { if (it.isEmpty()) valueAddedServices = null }
        paymentMethods?.also { if (it.isEmpty()) paymentMethods = null }
    }
}
