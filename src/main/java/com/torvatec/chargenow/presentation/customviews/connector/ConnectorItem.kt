/*
 * Shows one connector row: the row layout is inflated into this LinearLayout when it is built, and
 * setData then fills its title, subtitle and icon children from a plug type, status, phase type
 * and operational state. Child views are found through an id-to-view map built lazily, so repeated
 * setData calls search the hierarchy only once per id.
 */
package com.torvatec.chargenow.presentation.customviews.connector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.data.dynamicdata.OperationalState
import com.torvatec.chargenow.data.poolquery.Connector
import com.digitalchargingsolutions.chargenow.mini.R

class ConnectorItem: LinearLayout {

    //####################################################################################################################
    //                                                     IMPLEMENTATION
    //####################################################################################################################

    private val connectorState = DisplayFormatter()
    /**
     * Null until the first lookup, then maps each requested view id to the child found for it.
     */
    private var viewCache : MutableMap<Int,View>? = null
    
    /**
     * Searches the inflated hierarchy only on the first request for an id. If the id is not in the
     * layout, null is stored and the `!!` at the end throws.
     */
    fun findCachedView(id: Int): View {
        if (viewCache == null)
            viewCache = mutableMapOf()

        var view = viewCache!!.get(id)


        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)

        }


        return view!!
    }

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this (context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // attachToRoot is true, so the layout's children sit directly under this view, which is
        // where findCachedView searches.
        LayoutInflater.from(context).inflate(R.layout.connector_list_item, this, true)

    }

    fun setData(plugType: Connector.PlugType, status: Int, phaseType: Connector.PhaseType, operationalState: OperationalState){

        val connectorName = (findCachedView(R.id.connector_title) as TextView)
        connectorName.text = resources.getString(plugType.resourceId)
        val phase = resources.getString(phaseType.resourceId)
        val phaseAndType = (findCachedView(R.id.connector_subtitle) as TextView)
        // The single status is wrapped in a one-element set to fit the formatter, which takes the
        // phase text and a set of values.
        phaseAndType.text = connectorState.formatChargingSpeeds(phase, setOf(status))
        // The drawable is picked by the plug type's string resource id; a plug type not listed
        // here gives 0.
        val icon = when (plugType.resourceId) {
            R.string.chademo_plug_type -> R.drawable.ic_plug_chademo
            R.string.combo_type_2_plug_type -> R.drawable.ic_plug_ccs
            R.string.household -> R.drawable.ic_plug_household
            R.string.type_1_plug_type -> R.drawable.ic_plug_type_1
            R.string.type_2_plug_type -> R.drawable.ic_plug_type_2
            R.string.type_3_plug_type -> R.drawable.ic_plug_type_3

            else -> {
                0
            }
        }

        // Only OFFLINE changes the icon's enabled state; any other state leaves it as it was.
        when (operationalState) {
            OperationalState.OFFLINE -> {
                (findCachedView(R.id.connector_icon) as ImageView).isEnabled = false
            }
            else -> { }

        }

        (findCachedView(R.id.connector_icon) as ImageView)
                .setImageBitmap(ResourceHelper.loadBitmap(icon))
    }
}
