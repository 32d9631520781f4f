/*
 * Shows one circle per plug type for a charging pool, plus a detail panel for the selected circle
 * with availability, plug type, power, attached cables and pricing. setConnectors hides every
 * circle and arrow, fills and shows one circle per recognised plug type from the merged list, and
 * records each circle's data in connectorsByView. It then calls updateSelection, which keeps or
 * picks the highlighted circle. Taps arrive through onConnectorClick, which moves the highlight
 * and arrow and refills the panel from the same map. Child views are looked up by id through
 * findCachedView, and setPricingInfoState separately switches which pricing sub-view is shown.
 */
package com.torvatec.chargenow.presentation.customviews.connector

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import com.torvatec.chargenow.extension.createPoiPricingStyling
import com.torvatec.chargenow.account.DisplayMode
import com.torvatec.chargenow.chargepoint.PoolAvailability
import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.presentation.customviews.PricingDataView
import com.digitalchargingsolutions.chargenow.mini.R

/**
 * Acts as the click listener for its circle children: initViews registers this instance with the
 * connectors layout, so taps come back through onConnectorClick.
 */
class ConnectorsInformationView : LinearLayout, ConnectorsCircleView.ConnectorClickListener {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The one- and two-argument constructors both delegate here, so every construction path
     * inflates the layout and wires the listener.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * The circle currently highlighted at full alpha, or null before the first setConnectors or
     * when no circle is visible.
     */
    private var selectedConnector: ConnectorsCircleView? = null
    /**
     * The arrow under the selected circle; it is hidden whenever the selection moves and shown
     * again for the new one.
     */
    private var selectedArrow: RelativeLayout? = null
    /**
     * Created lazily by findCachedView; a null lookup is stored, but getOrPut treats a null value
     * as absent, so a missing id is searched again on each call.
     */
    private var viewCache: HashMap<Int, View?>? = null


    /**
     * Filled only in setConnectors and read by updateSelection and onConnectorClick; entries are
     * added or replaced there and never removed.
     */
    private val connectorsByView: MutableMap<View, PoolAvailability> = mutableMapOf()
    /**
     * Turns the phase label and charging speeds into the power-level text in setData.
     */
    private val powerFormatter = DisplayFormatter()

    private fun initViews() {
        // Inflates the children into this LinearLayout; every findCachedView lookup in this class
        // depends on these children existing.
        View.inflate(context, R.layout.connectors_information_layout, this)
        orientation = HORIZONTAL
        setBackgroundColor(Color.TRANSPARENT)
        (findCachedView(R.id.connectors_layout) as ConnectorsView).setParentListener(this)

        (findCachedView(R.id.pool_details_costs) as TextView).createPoiPricingStyling()
    }

    /**
     * When the previous selection is still visible after a refresh, it only redraws that circle's
     * data and arrow. Otherwise it dims the old circle and selects the first visible one in a
     * fixed order: CHAdeMO, CCS, household, type 1, type 2, type 3. For example, a pool with type
     * 2 and CCS circles gets CCS selected. If no circle is visible, the selection stays null and
     * the panel keeps its old text.
     */
    private fun updateSelection() {
        if (selectedConnector?.isVisible == true) {
            // The non-null assertion holds because the check above is true only for a non-null
            // view. The arrow must be shown again because setConnectors hid all arrows first.
            setData(connectorsByView[selectedConnector!!])
            selectedArrow?.visibility = VISIBLE
            return
        }
        // Set new selection
        selectedConnector?.setInActive()
        // An alpha of 0.5 marks a circle as unselected, and 1 marks the selected one; the same
        // values are used in onConnectorClick.
        selectedConnector?.alpha = 0.5f
        selectedConnector = null
        selectedArrow = null

        val chademoView = findCachedView(R.id.connector_chademo_layout) as ConnectorsCircleView
        if (chademoView.isVisible) {
            chademoView.setActive()
            chademoView.alpha = 1f
            setData(connectorsByView[chademoView])
            selectedConnector = chademoView
            selectedArrow = findCachedView(R.id.connector_chademo_arrow) as RelativeLayout?
            selectedArrow?.visibility = VISIBLE
            return
        }
        val ccsView = findCachedView(R.id.connector_ccs_layout) as ConnectorsCircleView
        if (ccsView.isVisible) {
            ccsView.setActive()
            ccsView.alpha = 1f
            setData(connectorsByView[ccsView])
            selectedConnector = ccsView
            selectedArrow = findCachedView(R.id.connector_ccs_arrow) as RelativeLayout?
            selectedArrow?.visibility = VISIBLE
            return
        }
        val householdView = findCachedView(R.id.connector_household_layout) as ConnectorsCircleView
        if (householdView.isVisible) {
            householdView.setActive()
            householdView.alpha = 1f
            setData(connectorsByView[householdView])
            selectedConnector = householdView
            selectedArrow = findCachedView(R.id.connector_household_arrow) as RelativeLayout?
            selectedArrow?.visibility = VISIBLE
            return
        }
        val type1View = findCachedView(R.id.connector_type1_layout) as ConnectorsCircleView
        if (type1View.isVisible) {
            type1View.setActive()
            type1View.alpha = 1f
            setData(connectorsByView[type1View])
            selectedConnector = type1View
            selectedArrow = findCachedView(R.id.connector_type1_arrow) as RelativeLayout?
            selectedArrow?.visibility = VISIBLE
            return
        }
        val type2View = findCachedView(R.id.connector_type2_layout) as ConnectorsCircleView
        if (type2View.isVisible) {
            type2View.setActive()
            type2View.alpha = 1f
            setData(connectorsByView[type2View])
            selectedConnector = type2View
            selectedArrow = findCachedView(R.id.connector_type2_arrow) as RelativeLayout?
            selectedArrow?.visibility = VISIBLE
            return
        }
        val type3View = findCachedView(R.id.connector_type3_layout) as ConnectorsCircleView
        if (type3View.isVisible) {
            type3View.setActive()
            type3View.alpha = 1f
            setData(connectorsByView[type3View])
            selectedConnector = type3View
            selectedArrow = findCachedView(R.id.connector_type3_arrow) as RelativeLayout?
            selectedArrow?.visibility = VISIBLE
            return
        }
    }

    /**
     * Returns without changes for null, which happens when a circle has no map entry. Availability
     * reads "?/total" only when every point is unknown: unknown 3 of total 3 gives "?/3", while
     * available 2, unknown 1, total 3 gives "2/3".
     */
    private fun setData(connector: PoolAvailability?) {
        if (connector == null) {
            return
        }
        // Availability
        if (connector.unknownCount == connector.totalCount) {
            (findCachedView(R.id.connector_information_availability) as TextView).text = String.format("%s/%s", "?", connector.totalCount)
        } else {
            (findCachedView(R.id.connector_information_availability) as TextView).text = String.format("%s/%s", connector.availableCount, connector.totalCount)
        }

        // Plug Type
        (findCachedView(R.id.connector_information_plug_type) as TextView).text = resources.getString(connector.connectorType.resourceId)

        // Current Type & Power Level
        val powerLevel = powerFormatter.formatChargingSpeeds(
            resources.getString(
                connector.phaseType.resourceId
            ), connector.chargingSpeeds
        )
        (findCachedView(R.id.connector_information_power_level) as TextView).text = powerLevel

        // Attached Cables
        (findCachedView(R.id.connector_information_attached_cables) as TextView).text = connector.attachedCount.toString()

        (findCachedView(R.id.connector_information_power_level) as TextView).isSelected = true
        (findCachedView(R.id.connector_information_attached_cables) as TextView).isSelected = true
        (findCachedView(R.id.connector_information_availability) as TextView).isSelected = true
        (findCachedView(R.id.connector_information_plug_type) as TextView).isSelected = true

        // pricing info
        if (connector.markerStyle != null) {
            (findCachedView(R.id.connector_information_pricing_data_view) as PricingDataView).setPricingData(connector.markerStyle!!)
            (findCachedView(R.id.pricing_container) as LinearLayout).visibility = VISIBLE
            // Pricing data exists, so the pricing container replaces the loading indicator.
            findCachedView(R.id.pricing_loading_indicator)!!.visibility = GONE
        } else {
            (findCachedView(R.id.pricing_container) as LinearLayout).visibility = GONE
            // With no markerStyle, the pricing container is hidden and the loading indicator is
            // shown in its place.
            findCachedView(R.id.pricing_loading_indicator)!!.visibility = VISIBLE
        }
    }

    /**
     * If the same circle is tapped again, it is not dimmed. Its alpha is set back to 1 only when
     * the clicked view's isActive() returns true.
     */
    override fun onConnectorClick(clickedView: ConnectorsCircleView) {
        selectedConnector?.apply {
            if (this !== clickedView) {
                setInActive()
                alpha = 0.5f
            }
        }
        selectedArrow?.visibility = GONE
        selectedConnector = clickedView
        selectedConnector?.apply {
            if (isActive()) {
                alpha = 1f
            }
        }

        if (clickedView === findCachedView(R.id.connector_chademo_layout)) {
            selectedArrow = findCachedView(R.id.connector_chademo_arrow) as RelativeLayout?
        }
        if (clickedView === findCachedView(R.id.connector_ccs_layout)) {
            selectedArrow = findCachedView(R.id.connector_ccs_arrow) as RelativeLayout?
        }
        if (clickedView === findCachedView(R.id.connector_household_layout)) {
            selectedArrow = findCachedView(R.id.connector_household_arrow) as RelativeLayout?
        }
        if (clickedView === findCachedView(R.id.connector_type1_layout)) {
            selectedArrow = findCachedView(R.id.connector_type1_arrow) as RelativeLayout?
        }
        if (clickedView === findCachedView(R.id.connector_type2_layout)) {
            selectedArrow = findCachedView(R.id.connector_type2_arrow) as RelativeLayout?
        }
        if (clickedView === findCachedView(R.id.connector_type3_layout)) {
            selectedArrow = findCachedView(R.id.connector_type3_arrow) as RelativeLayout?
        }

        selectedArrow?.visibility = VISIBLE

        // This does nothing if the clicked circle was never filled by setConnectors, because
        // setData ignores null.
        setData(connectorsByView[clickedView])
    }

    /**
     * On the first call this creates the map, and after that each id is looked up only once while
     * its view is non-null. The method is public, so outside callers share the same cache.
     */
    fun findCachedView(id: Int): View? = (viewCache ?: HashMap<Int, View?>().also {
        viewCache = it
    }).getOrPut(id, defaultValue = { findViewById(id) })

    /**
     * Order matters here: all circles and arrows are hidden first, so only plug types present in
     * this list end up visible, and updateSelection runs only after visibility is final.
     */
    fun setConnectors(connectors: List<PoolAvailability>) {
        // Each non-null assertion throws if the inflated layout lacks that id.
        findCachedView(R.id.connector_chademo_layout)!!.visibility = GONE
        findCachedView(R.id.connector_ccs_layout)!!.visibility = GONE
        findCachedView(R.id.connector_household_layout)!!.visibility = GONE
        findCachedView(R.id.connector_type1_layout)!!.visibility = GONE
        findCachedView(R.id.connector_type2_layout)!!.visibility = GONE
        findCachedView(R.id.connector_type3_layout)!!.visibility = GONE

        findCachedView(R.id.connector_chademo_arrow)!!.visibility = GONE
        findCachedView(R.id.connector_ccs_arrow)!!.visibility = GONE
        findCachedView(R.id.connector_household_arrow)!!.visibility = GONE
        findCachedView(R.id.connector_type1_arrow)!!.visibility = GONE
        findCachedView(R.id.connector_type2_arrow)!!.visibility = GONE
        findCachedView(R.id.connector_type3_arrow)!!.visibility = GONE

        // Only the merged entries drive the circles, not the raw list passed in.
        ConnectorMerger.mergeConnectors(connectors).forEach {
            val connectorsCircleView: ConnectorsCircleView?
            @DrawableRes val plugImageResource: Int
            // This matches on the plug type's string resource id. An unrecognised type gets a null
            // view and drawable 0 and is skipped. If two merged entries share a type, the later
            // one overwrites the circle's data and its map entry.
            when (it.connectorType.resourceId) {
                R.string.chademo_plug_type -> {
                    connectorsCircleView = findCachedView(R.id.connector_chademo_layout) as ConnectorsCircleView
                    plugImageResource = R.drawable.ic_plug_chademo
                }
                R.string.combo_type_2_plug_type -> {
                    connectorsCircleView = findCachedView(R.id.connector_ccs_layout) as ConnectorsCircleView
                    plugImageResource = R.drawable.ic_plug_ccs
                }
                R.string.household -> {
                    connectorsCircleView = findCachedView(R.id.connector_household_layout) as ConnectorsCircleView
                    plugImageResource = R.drawable.ic_plug_household
                }
                R.string.type_1_plug_type -> {
                    connectorsCircleView = findCachedView(R.id.connector_type1_layout) as ConnectorsCircleView
                    plugImageResource = R.drawable.ic_plug_type_1
                }
                R.string.type_2_plug_type -> {
                    connectorsCircleView = findCachedView(R.id.connector_type2_layout) as ConnectorsCircleView
                    plugImageResource = R.drawable.ic_plug_type_2
                }
                R.string.type_3_plug_type -> {
                    connectorsCircleView = findCachedView(R.id.connector_type3_layout) as ConnectorsCircleView
                    plugImageResource = R.drawable.ic_plug_type_3
                }
                else -> {
                    connectorsCircleView = null
                    plugImageResource = 0
                }
            }
            // Storing the entry in connectorsByView before showing the circle makes the data
            // available to updateSelection and to later taps.
            connectorsCircleView?.let { view ->
                connectorsByView[view] = it
                // The circle receives the counts and the plug drawable chosen by the branch above.
                view.setData(it.availableCount, it.offlineCount, it.unknownCount, it.totalCount, plugImageResource)
                view.visibility = VISIBLE
            }
        }
        // Runs after every circle's visibility is settled, because its choice depends on
        // isVisible.
        updateSelection()
        // Requests a redraw once the circles, data and selection have been updated.
        invalidate()
    }

    /**
     * HIDDEN hides the whole pricing layout. LOGIN, PDF and LIST each show the layout with exactly
     * one of the login text, the PDF text or the pricing data view. Any other value changes
     * nothing. This is separate from setData, which switches the pricing container and the loading
     * indicator.
     */
    fun setPricingInfoState(state: DisplayMode) {
        when (state) {
            // Only the outer layout is hidden, so the inner views keep whatever visibility an
            // earlier call gave them.
            DisplayMode.HIDDEN -> (findCachedView(R.id.connector_information_pricing_layout) as LinearLayout).visibility = GONE
            // Shows only the login text inside the pricing layout and hides the PDF text and the
            // pricing data view.
            DisplayMode.LOGIN -> {
                (findCachedView(R.id.connector_information_pricing_layout) as LinearLayout).visibility = VISIBLE
                (findCachedView(R.id.connector_information_pricing_login) as TextView).visibility = VISIBLE
                (findCachedView(R.id.connector_information_pricing_pdf) as TextView).visibility = GONE
                (findCachedView(R.id.connector_information_pricing_data_view) as PricingDataView).visibility = GONE
            }
            // Shows only the PDF text inside the pricing layout and hides the login text and the
            // pricing data view.
            DisplayMode.PDF -> {
                (findCachedView(R.id.connector_information_pricing_layout) as LinearLayout).visibility = VISIBLE
                (findCachedView(R.id.connector_information_pricing_login) as TextView).visibility = GONE
                (findCachedView(R.id.connector_information_pricing_pdf) as TextView).visibility = VISIBLE
                (findCachedView(R.id.connector_information_pricing_data_view) as PricingDataView).visibility = GONE
            }
            // Shows the pricing data view, which setData fills from markerStyle, and hides the
            // login and PDF texts.
            DisplayMode.LIST -> {
                (findCachedView(R.id.connector_information_pricing_layout) as LinearLayout).visibility = VISIBLE
                (findCachedView(R.id.connector_information_pricing_login) as TextView).visibility = GONE
                (findCachedView(R.id.connector_information_pricing_pdf) as TextView).visibility = GONE
                (findCachedView(R.id.connector_information_pricing_data_view) as PricingDataView).visibility = VISIBLE
            }
            else -> {
            }
        }
    }
}
