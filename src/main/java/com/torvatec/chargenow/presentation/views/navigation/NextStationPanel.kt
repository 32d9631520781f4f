/*
 * Shows the upcoming charging stop and forwards taps on its countdown button to a caller's
 * callback. The constructor inflates the layout and starts the countdown at once. Callers then
 * register the callback and fill the views through setupPanel, in either order, because the click
 * handler reads the callback only when the button is tapped.
 */
package com.torvatec.chargenow.presentation.views.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.helper.TextStyler
import com.torvatec.chargenow.extensions.getDisplayName
import com.torvatec.chargenow.map.MarkerBitmapFactory
import com.torvatec.chargenow.presentation.customviews.AmenityCategoriesListView
import com.digitalchargingsolutions.chargenow.mini.R

class NextStationPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Null until setConfirmClickListener is called; a tap before then does nothing because of the
     * safe call.
     */
    private var confirmClickListener: (() -> Unit)? = null

    init {
        // During construction the panel has no parent, so rootView is the panel itself and the
        // layout's views become its own children, which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.next_station_panel, rootView as ViewGroup, true)
        initCountdownButton()
    }

    private fun initCountdownButton() {
        this.findViewById<CountdownButton>(R.id.countdown_button).startCountdown()

        this.findViewById<CountdownButton>(R.id.countdown_button).setOnClickListener {
            confirmClickListener?.invoke()
        }
    }

    fun setConfirmClickListener(listener: () -> Unit) {
        confirmClickListener = listener
    }

    fun setupPanel(model: NextStationPanelModel) {

        val styler = TextStyler()
        // The arrival time is passed twice: first as the argument formatted into the title string,
        // then as the substring TextStyler is given within that title.
        this.findViewById<TextView>(R.id.header).text = with(styler) {
            styleSubstring(ResourceHelper.getFormattedString(R.string.navigation_next_station_title,
                model.arrivalTime),
                model.arrivalTime) }

        val img = this.findViewById<ImageView>(R.id.pool_icon)
        img.setImageBitmap(MarkerBitmapFactory.INSTANCE.createStationMarker(model.pool))
        this.findViewById<TextView>(R.id.pool_name).text = model.pool.getDisplayName()
        this.findViewById<TextView>(R.id.pool_charge_from).text = model.arrivalPercentage
        this.findViewById<TextView>(R.id.pool_charge_to).text = model.departurePercentage
        // A null category list is shown as an empty list.
        this.findViewById<AmenityCategoriesListView>(R.id.amenity_categories_list).showAmenityCategories(model.amenityCategories ?: emptyList())
        this.findViewById<TextView>(R.id.pool_charge_energy).text = "~${model.chargeEnergy}"
    }
}
