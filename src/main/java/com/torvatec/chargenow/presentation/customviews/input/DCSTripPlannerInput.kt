/*
 * A compound input view for trip planning, with fields for a start, a destination and an optional
 * amenity break. Callers pass search items to setStart and setDestination, and each call stores
 * the item, updates that field's text, icon and colour, then runs notifyListener. notifyListener
 * calls onReady on the listener when both items are set and onIncomplete otherwise. The swap
 * button exchanges the two items with the listener detached. The amenity field switches between a
 * hint state and a configured state, and the waypoint properties are built from the stored items
 * each time they are read.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.map.MarkerBitmapFactory
import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem
import com.torvatec.chargenow.searchitems.POISearchItem
import com.torvatec.chargenow.searchitems.SearchItem
import com.torvatec.chargenow.searchitems.Waypoint
import com.torvatec.chargenow.tripplanning.AmenitySearch
import com.digitalchargingsolutions.chargenow.mini.R

class DCSTripPlannerInput(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Selects the drawable shown next to a field; the chosen value is also written to the icon's
     * tag.
     */
    private enum class InputFieldIconType {
        CURRENT, START, DESTINATION
    }

    /**
     * After every set or clear made while a listener is attached, exactly one of these is called:
     * onReady when both items are non-null, onIncomplete otherwise.
     */
    interface InputStateListener {
        fun onReady()
        fun onIncomplete()
    }

    /**
     * Assigning this directly stores the item without updating the start field or notifying the
     * listener; setStart does both.
     */
    var startSearchItem: SearchItem? = null
    private var destinationSearchItem: SearchItem? = null

    /**
     * Built on every read, so it follows the current item; it is null when no item is stored or
     * the item is neither a POI nor the current location.
     */
    val destinationWaypoint: Waypoint?
        get() = destinationSearchItem.toWaypoint(Waypoint.WaypointType.DESTINATION)
    val startWaypoint: Waypoint?
        get() = startSearchItem.toWaypoint(Waypoint.WaypointType.START)

    var listener: InputStateListener? = null

    init {
        // Before the view has a parent, rootView is this view itself, so the layout is inflated
        // into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.dcs_trip_planner_input, this.rootView as ViewGroup, true)
        // Needs the inflated children, so it must run after the inflate call; it puts the amenity
        // field in its hint state.
        showAmenityBreakDefault()
        bindSwapButton()
    }

    fun setOnDestinationClickListener(onClick: () -> Unit) {
        findViewById<View>(R.id.trip_input_destination).setOnClickListener { onClick() }
    }

    fun setOnStartClickListener(onClick: () -> Unit) {
        findViewById<View>(R.id.trip_input_start).setOnClickListener { onClick() }
    }

    /**
     * Tapping either the field or its icon runs the same callback.
     */
    fun setOnAmenityBreakClickListener(onClick: () -> Unit) {
        findViewById<View>(R.id.trip_input_amenity_break).setOnClickListener { onClick() }
        findViewById<View>(R.id.amenity_break_icon).setOnClickListener { onClick() }
    }

    fun setOnAmenityBreakResetClickListener(onClick: () -> Unit) {
        // The field is reset to its hint state before the callback runs, so the callback already
        // sees the reset view.
        findViewById<View>(R.id.amenity_field_reset).setOnClickListener {
            showAmenityBreakDefault()
            onClick()
        }
    }

    /**
     * Only POI and current-location items are stored. Any other SearchItem still turns the text to
     * the primary colour and notifies the listener, but leaves the previous item and text in
     * place.
     */
    fun setStart(searchItem: SearchItem) {
        val startTextView = findViewById<TextView>(R.id.trip_input_start_text)
        startTextView.setTextColor(ResourceHelper.getColorStateList(R.color.text_primary))
        if (searchItem is POISearchItem) {
            startSearchItem = searchItem
            startIcon = InputFieldIconType.START
            startText = searchItem.name
        } else if (searchItem is CurrentLocationSearchItem) {
            startSearchItem = searchItem
            startIcon = InputFieldIconType.CURRENT
            // A current-location start shows the localized current-location label rather than an
            // address.
            startText = ResourceHelper.getFormattedString(R.string.route_current_location, this)
        }
        notifyListener()
    }

    /**
     * Mirrors setStart. A current-location destination gets the CURRENT icon instead of the
     * end-point icon.
     */
    fun setDestination(searchItem: SearchItem) {
        val destinationTextView = findViewById<TextView>(R.id.trip_input_destination_text)
        destinationTextView.setTextColor(ResourceHelper.getColorStateList(R.color.text_primary))
        if (searchItem is POISearchItem) {
            destinationSearchItem = searchItem
            destinationIcon = InputFieldIconType.DESTINATION
            destinationText = searchItem.name
        } else if (searchItem is CurrentLocationSearchItem) {
            destinationSearchItem = searchItem
            destinationIcon = InputFieldIconType.CURRENT
            destinationText = ResourceHelper.getFormattedString(R.string.route_current_location, this)
        }
        notifyListener()
    }

    /**
     * Switches the amenity field to its configured state by hiding the default icon, showing the
     * reset control, using the grey background and primary text colour, and drawing a marker for
     * the chosen category.
     */
    fun setupAmenityBreak(amenitySearch: AmenitySearch) {
        val formatter: QuantityFormatter = DisplayFormatter()
        findViewById<View>(R.id.amenity_field_default_icon).visibility = View.GONE
        findViewById<View>(R.id.amenity_field_reset).visibility = View.VISIBLE
        val amenityBreakTextView = findViewById<TextView>(R.id.trip_input_amenity_break_text)
        amenityBreakTextView.setTextColor(ResourceHelper.getColorStateList(R.color.text_primary))
        findViewById<View>(R.id.trip_input_amenity_break).setBackgroundResource(R.drawable.route_planner_grey_background)
        // The label is the category name and the duration in narrow format, joined by ", ".
        findViewById<TextView>(R.id.trip_input_amenity_break_text).text = "${ResourceHelper.getString(amenitySearch.amenityCategory.stringId)}, ${formatter.formatDuration(amenitySearch.durationInSeconds, QuantityFormatter.FormatWidth.NARROW)}"
        findViewById<ImageView>(R.id.amenity_break_icon).setImageBitmap(MarkerBitmapFactory.INSTANCE.createAmenityMarker(listOf(amenitySearch.amenityCategory), 24))
    }

    private var destinationText: CharSequence
        get() = findViewById<TextView>(R.id.trip_input_destination_text).text
        set(value) {
            findViewById<TextView>(R.id.trip_input_destination_text).text = value
        }

    // The icon type is kept in the view's tag so it can be read back.
    private var destinationIcon: InputFieldIconType
        get() = findViewById<View>(R.id.trip_input_destination_icon).tag as InputFieldIconType
        set(value) {
            val icon = findViewById<ImageView>(R.id.trip_input_destination_icon)
            icon.setImageDrawable(ResourceHelper.getDrawable(getIconResource(value), context))
            icon.tag = value
        }

    private var startText: CharSequence
        get() = findViewById<TextView>(R.id.trip_input_start_text).text
        set(value) {
            findViewById<TextView>(R.id.trip_input_start_text).text = value
        }

    private var startIcon: InputFieldIconType
        get() = findViewById<View>(R.id.trip_input_start_icon).tag as InputFieldIconType
        set(value) {
            val icon = findViewById<ImageView>(R.id.trip_input_start_icon)
            icon.setImageDrawable(ResourceHelper.getDrawable(getIconResource(value), context))
            icon.tag = value
        }

    /**
     * Exhaustive mapping, so a new enum value will not compile until it gets a drawable here.
     */
    private fun getIconResource(iconType: InputFieldIconType): Int {
        return when (iconType) {
            InputFieldIconType.CURRENT -> R.drawable.ic_route_planner_current_location
            InputFieldIconType.START -> R.drawable.ic_route_planner_start_point
            InputFieldIconType.DESTINATION -> R.drawable.ic_route_planner_end_point
        }
    }

    /**
     * Reverses every change made by setupAmenityBreak: light grey background, default icon shown,
     * reset hidden, inactive text colour, add-stop icon and hint text.
     */
    private fun showAmenityBreakDefault() {
        val addStopFieldLayout = findViewById<LinearLayout>(R.id.trip_input_amenity_break)
        addStopFieldLayout.setBackgroundResource(R.drawable.route_planner_light_grey_background)
        findViewById<View>(R.id.amenity_field_default_icon).visibility = View.VISIBLE
        findViewById<View>(R.id.amenity_field_reset).visibility = View.GONE
        val addStopText = findViewById<TextView>(R.id.trip_input_amenity_break_text)
        addStopText.setTextColor(ResourceHelper.getColor(R.color.text_inactive, context))
        val icon = findViewById<ImageView>(R.id.amenity_break_icon)
        icon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_add_stop, context))
        findViewById<TextView>(R.id.trip_input_amenity_break_text).text = ResourceHelper.getString(R.string.trip_planner_add_amenity_break_hint, context)
    }

    private fun bindSwapButton() {
        val swapButton = findViewById<ImageView>(R.id.trip_input_swap_button)
        swapButton.setOnClickListener { swapSearchItems() }
    }

    private fun swapSearchItems() {
        // Detach the listener while swapping so the intermediate states are not reported.
        val listener = this.listener
        this.listener = null
        // Both items are copied first because setStart overwrites startSearchItem before the old
        // start is passed to setDestination.
        val start = startSearchItem
        val destination = destinationSearchItem
        // Example: with start A and no destination, the start is cleared and the destination
        // becomes A. The listener is restored afterwards without a call, so it is not told about
        // the swapped state.
        if (destination != null) {
            setStart(destination)
        } else {
            clearStart()
        }
        if (start != null) {
            setDestination(start)
        } else {
            clearDestination()
        }
        this.listener = listener
    }

    /**
     * Restores the destination placeholder text, the end-point icon and the inactive colour, then
     * reports the now incomplete input.
     */
    private fun clearDestination() {
        destinationSearchItem = null
        destinationIcon = InputFieldIconType.DESTINATION
        destinationText = ResourceHelper.getFormattedString(R.string.route_destination, this)
        val destinationTextView = findViewById<TextView>(R.id.trip_input_destination_text)
        destinationTextView.setTextColor(ResourceHelper.getColorStateList(R.color.text_inactive))
        notifyListener()
    }

    /**
     * Start counterpart of clearDestination, using the source placeholder and the start-point
     * icon.
     */
    private fun clearStart() {
        startSearchItem = null
        startIcon = InputFieldIconType.START
        startText = ResourceHelper.getFormattedString(R.string.route_source, this)
        val startTextView = findViewById<TextView>(R.id.trip_input_start_text)
        startTextView.setTextColor(ResourceHelper.getColorStateList(R.color.text_inactive))
        notifyListener()
    }

    /**
     * Defined on a nullable receiver, so a null item falls through to the else branch and yields
     * null. A POI takes its name for the waypoint, while the current location uses its short
     * address.
     */
    private fun SearchItem?.toWaypoint(waypointType: Waypoint.WaypointType): Waypoint? {
        return when(this) {
            is POISearchItem -> {
                Waypoint(waypointType, this.latLng, "",
                        name = this.name,
                        address = this.address
                        )
            }
            is CurrentLocationSearchItem -> {
                Waypoint(waypointType, this.latLng, "",
                        name = this.shortAddress,
                        address = this.address
                        )
            }
            else -> null
        }
    }

    private fun notifyListener() {
        // Uses only the stored items, so a rejected SearchItem type in a setter changes nothing
        // here.
        if (startSearchItem == null || destinationSearchItem == null) {
            listener?.onIncomplete()
        } else {
            listener?.onReady()
        }
    }
}
