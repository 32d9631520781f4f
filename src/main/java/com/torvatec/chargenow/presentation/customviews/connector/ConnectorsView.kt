package com.torvatec.chargenow.presentation.customviews.connector

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.chargepoint.PoolAvailability
import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.digitalchargingsolutions.chargenow.mini.R

/**
 * View to show all connectors of a station
 */
class ConnectorsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ConnectorsCircleView.ConnectorClickListener {

    /**
     * Notified after parentListener on every connector click, with the clicked circle view.
     */
    private var connectorClickListener: OnClickListener? = null
    private var parentListener: ConnectorsCircleView.ConnectorClickListener? = null
    /**
     * Keyed by circle view, so each connector type holds one entry. A later connector of the same
     * type overwrites the earlier one.
     */
    private val connectorsByView = mutableMapOf<View, PoolAvailability>()

    /**
     * Created on first use, which is the first setConnectors call.
     */
    private val formattingUtils: QuantityFormatter by lazy { DisplayFormatter() }

    init {
        initViews()
    }

    /**
     * initializes the views and registers listeners
     */
    private fun initViews() {
        orientation = HORIZONTAL
        setBackgroundColor(Color.TRANSPARENT)
        // Inflates into this view, so the findViewById calls below can find the layout's children.
        inflate(context, R.layout.connectors_layout, this)
        // All six circle views report clicks to onConnectorClick here.
        findViewById<ConnectorsCircleView>(R.id.connector_chademo_layout).setListener(this)
        findViewById<ConnectorsCircleView>(R.id.connector_ccs_layout).setListener(this)
        findViewById<ConnectorsCircleView>(R.id.connector_household_layout).setListener(this)
        findViewById<ConnectorsCircleView>(R.id.connector_type1_layout).setListener(this)
        findViewById<ConnectorsCircleView>(R.id.connector_type2_layout).setListener(this)
        findViewById<ConnectorsCircleView>(R.id.connector_type3_layout).setListener(this)
    }

    /**
     * notifies the listener when one of the connectors is clicked and updates the state for the corresponding view
     * @param clickedView ConnectorsCircleView that is clicked
     */
    override fun onConnectorClick(clickedView: ConnectorsCircleView) {
        // The state is toggled before the listeners run, so they see the new active state.
        if (clickedView.isActive()) {
            clickedView.setInActive()
        } else {
            clickedView.setActive()
        }
        // The parent listener is told first, then the plain click listener.
        parentListener?.onConnectorClick(clickedView)
        connectorClickListener?.onClick(clickedView)
    }

    /**
     * sets the parent listener that will get notified when a connector is selected
     * @param parentView ClickListener for the connectors see .onConnectorClick()
     */
    fun setParentListener(parentView: ConnectorsCircleView.ConnectorClickListener) {
        parentListener = parentView
    }

    /**
     * Assigns couples of data to connectors depending on available connectors types.
     * We need to have all the views (connectors) in our layout and make visible the connectors only we have.
     * Also we need to show just for every connector type the data (title, subtitle, dot icon) for even one connector at the list.
     * @param connectors connectors list that we have for the station
     */
    fun setConnectors(connectors: List<PoolAvailability>) {
        // first reset all the connectors to gone state
        findViewById<ConnectorsCircleView>(R.id.connector_chademo_layout).visibility = GONE
        findViewById<ConnectorsCircleView>(R.id.connector_ccs_layout).visibility = GONE
        findViewById<ConnectorsCircleView>(R.id.connector_household_layout).visibility = GONE
        findViewById<ConnectorsCircleView>(R.id.connector_type1_layout).visibility = GONE
        findViewById<ConnectorsCircleView>(R.id.connector_type2_layout).visibility = GONE
        findViewById<ConnectorsCircleView>(R.id.connector_type3_layout).visibility = GONE
        // Power labels are hidden as well, so a type missing from the new list shows neither
        // circle nor power text.
        findViewById<TextView>(R.id.connector_chademo_power).visibility = GONE
        findViewById<TextView>(R.id.connector_ccs_power).visibility = GONE
        findViewById<TextView>(R.id.connector_household_power).visibility = GONE
        findViewById<TextView>(R.id.connector_type1_power).visibility =GONE
        findViewById<TextView>(R.id.connector_type2_power).visibility = GONE
        findViewById<TextView>(R.id.connector_type3_power).visibility = GONE
        // If the merged list still holds several entries of one type, the last one decides what
        // that type's view shows.
        val connectorsFiltered = ConnectorMerger.mergeConnectors(connectors)
        // for all available poolavailability set visible the corresponding view and the data
        for (connector: PoolAvailability in connectorsFiltered) {
            var connectorView: ConnectorsCircleView? = null
            var connectorPower: TextView? = null
            // Holds a drawable resource id. It stays 0 only when no branch matches, and then
            // connectorView stays null too.
            var connectorType =  0;
            // Types are matched by their string resource id. Any other type falls through and is
            // not shown.
            when (connector.connectorType.resourceId) {
                R.string.chademo_plug_type -> {
                    connectorView = findViewById<ConnectorsCircleView>(R.id.connector_chademo_layout)
                    connectorPower = findViewById<TextView>(R.id.connector_chademo_power)
                    connectorType = R.drawable.ic_plug_chademo
                }
                R.string.combo_type_2_plug_type -> {
                    connectorView = findViewById<ConnectorsCircleView>(R.id.connector_ccs_layout)
                    connectorPower = findViewById<TextView>(R.id.connector_ccs_power)
                    connectorType = R.drawable.ic_plug_ccs
                }
                R.string.household -> {
                    connectorView = findViewById<ConnectorsCircleView>(R.id.connector_household_layout)
                    connectorPower = findViewById<TextView>(R.id.connector_household_power)
                    connectorType = R.drawable.ic_plug_household
                }
                R.string.type_1_plug_type -> {
                    connectorView = findViewById<ConnectorsCircleView>(R.id.connector_type1_layout)
                    connectorPower = findViewById<TextView>(R.id.connector_type1_power)
                    connectorType = R.drawable.ic_plug_type_1
                }
                R.string.type_2_plug_type -> {
                    connectorView = findViewById<ConnectorsCircleView>(R.id.connector_type2_layout)
                    connectorPower = findViewById<TextView>(R.id.connector_type2_power)
                    connectorType = R.drawable.ic_plug_type_2
                }
                R.string.type_3_plug_type -> {
                    connectorView = findViewById<ConnectorsCircleView>(R.id.connector_type3_layout)
                    connectorPower = findViewById<TextView>(R.id.connector_type3_power)
                    connectorType = R.drawable.ic_plug_type_3
                }
                else -> {}
            }
            if (connectorView != null) {
                connectorsByView[connectorView]=connector
                connectorView.setData(
                    connector.availableCount, connector.offlineCount,
                    connector.unknownCount, connector.totalCount, connectorType
                )
                // The phase is resolved to text here so the formatter gets a readable string
                // rather than a resource id.
                val connectorPhase = resources.getString(connector.phaseType.resourceId);
                connectorPower?.text = formattingUtils.formatChargingSpeeds(connectorPhase, connector.chargingSpeeds)
                connectorPower?.visibility = VISIBLE
                // Every shown connector starts fully opaque and active again. This drops any
                // toggling from earlier clicks.
                connectorView.alpha=1.0f;
                connectorView.setActive()
                connectorView.visibility = VISIBLE
            }
        }
        invalidate()
    }
}
