/*
 * Displays one charge point with its status, EVSE id, connector list and start/stop charging
 * buttons. setData fills the view and must run before either button is tapped, because the click
 * handlers read the stored chargePoint. A tap shows the loading indicator, disables the tapped
 * button and passes the EVSE id to the StartStopListener. The caller later reports the result
 * through setCharging, which hides the indicator and enables only the button that fits the new
 * state.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView


import com.torvatec.chargenow.connectors.ConnectorAdapter
import com.torvatec.chargenow.chargepoint.PoolAvailability
import com.torvatec.chargenow.data.dynamicdata.OperationalState
import com.torvatec.chargenow.data.poolquery.ChargePoint
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonCharging
import com.digitalchargingsolutions.chargenow.mini.R

class ChargePointSelectionItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var chargePoint: ChargePoint

    init {
        LayoutInflater.from(context).inflate(R.layout.charge_point_charging_item, this, true)
    }

    fun setCharging(charging: Boolean) {
        findViewById<FrameLayout>(R.id.charge_point_loading_indicator).visibility = View.GONE
        // Exactly one button ends up enabled: start while not charging, stop while charging.
        findViewById<DCSButtonCharging>(R.id.btn_start_charging).isEnabled = !charging
        findViewById<DCSButtonCharging>(R.id.btn_stop_charging).isEnabled = charging
    }

    fun setData(chargePoint: ChargePoint, connectorInformation: List<PoolAvailability>, operationalState: OperationalState) {
        this.chargePoint = chargePoint
        findViewById<ChargePointStatusLabel>(R.id.status_label).setStatus(operationalState)
        // The id is split at its first "*". For "AB*CD*1" the title becomes "AB*" and the suffix
        // becomes "CD*1"; without a "*", the title is the whole id and the suffix is empty.
        findViewById<TextView>(R.id.charge_point_title).text =
                if (chargePoint.evseId.contains("*")) {
                    "${chargePoint.evseId.substringBefore("*")}*"
                } else {
                    chargePoint.evseId
                }


        findViewById<TextView>(R.id.charge_point_title_suffix).text =
            chargePoint.evseId.substringAfter("*", "")

        // A new adapter is built on each setData call and replaces the previous one on the list.
        val connectorAdapter = ConnectorAdapter()
        connectorAdapter.setItems(connectorInformation, operationalState)
        when (operationalState) {
            // For an offline point both buttons are disabled here, but a later setCharging call
            // enables one of them again.
            OperationalState.OFFLINE -> {
                findViewById<DCSButtonCharging>(R.id.btn_start_charging).isEnabled = false
                findViewById<DCSButtonCharging>(R.id.btn_stop_charging).isEnabled = false
            }
            else -> {
            }
        }


        findViewById<RecyclerView>(R.id.connector_list_view).adapter = connectorAdapter
    }

    fun setStartStopListener(listener: StartStopListener) {
        findViewById<DCSButtonCharging>(R.id.btn_start_charging).setOnClickListener {
            findViewById<FrameLayout>(R.id.charge_point_loading_indicator).visibility = View.VISIBLE
            it.isEnabled = false
            listener.onStartCharging(chargePoint.evseId)
        }
        findViewById<DCSButtonCharging>(R.id.btn_stop_charging).setOnClickListener {
            findViewById<FrameLayout>(R.id.charge_point_loading_indicator).visibility = View.VISIBLE
            it.isEnabled = false
            listener.onStopCharging(chargePoint.evseId)
        }
    }

    interface StartStopListener {
        fun onStartCharging(evseId: String)
        fun onStopCharging(evseId: String)
    }
}
