/*
 * Presents one route stop with its name, address, icon and a duration/distance item, inflated from
 * e_route_stop_item. The accessors read and write the child views directly, so the layout holds
 * all the state. Enabling and disabling act on the name and address texts and dim the icon,
 * leaving the container's own enabled flag unchanged.
 */
package com.torvatec.chargenow.presentation.customviews.eroute

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.presentation.customviews.DurationDistanceItem
import com.digitalchargingsolutions.chargenow.mini.R

class ERouteStopListItemView : LinearLayout {

    //constructors
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.e_route_stop_item, this, true)
    }

    //methods

    fun getAddress(): String {
        // With no stop_address view the safe call gives null, and toString() on it returns the
        // text "null" instead of throwing.
        return findViewById<TextView>(R.id.stop_address)?.text.toString()
    }

    fun getName(): String {
        return findViewById<TextView>(R.id.stop_name)?.text.toString()
    }

    override fun isEnabled(): Boolean {
        // Reports the children's state, so it matches what setEnabled last wrote, not the
        // LinearLayout's own enabled flag.
        return findViewById<TextView>(R.id.stop_name).isEnabled && findViewById<TextView>(R.id.stop_address).isEnabled
    }

    fun setAddress(value: String) {
        findViewById<TextView>(R.id.stop_address)?.setText(value)
    }

    fun setDurationDistance(durationText: String, distanceText: String) {
        val view = findViewById<DurationDistanceItem>(R.id.stop_duration_distance)
        view?.setData(durationText, distanceText)
    }

    override fun setEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.stop_name)?.isEnabled = enabled
        findViewById<TextView>(R.id.stop_address)?.isEnabled = enabled

        // Disabled stops keep their icon visible at 60% opacity.
        if (enabled) {
            findViewById<ImageView>(R.id.stop_icon).alpha = 1f
        } else {
            findViewById<ImageView>(R.id.stop_icon).alpha = 0.6f
        }
    }

    fun setIcon(bitmap: Bitmap) {
        findViewById<ImageView>(R.id.stop_icon)?.setImageBitmap(bitmap)
    }

    fun setName(value: String) {
        findViewById<TextView>(R.id.stop_name)?.setText(value)
    }
}
