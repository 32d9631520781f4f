/*
 * Wraps an inflated favorite-station row and exposes getters and setters that look up its child
 * views by id on every call. setDistance shows the distance, beeline icon and separator dot, and
 * hideDistanceViews hides the same three. Edit mode shows or removes the move handle and the
 * checkbox together. The enabled state is pushed down to the text and icon children, and checkbox
 * changes reach a Kotlin lambda through a small adapter.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.material.checkbox.MaterialCheckBox

class FavoriteListItemView : LinearLayout {
    /**
     * Adapts a (Boolean) -> Unit lambda to the platform listener interface and passes on only the
     * new checked state.
     */
    private class CheckedChangeListener(private val listener: (Boolean) -> Unit) :
            CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, checked: Boolean) = listener(checked)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Inflating with attachToRoot set to true makes the layout's views children of this
        // LinearLayout, and every findViewById below depends on that.
        LayoutInflater.from(context).inflate(R.layout.favorite_filling_station_item, this, true)
    }

    /**
     * Values are nullable so that ids which resolve to no view can be stored.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * getOrPut treats a stored null as missing, so an id that finds no view is looked up again on
     * each call. The other accessors here call findViewById directly rather than this cache.
     */
    fun findCachedView(viewId: Int): View? = viewCache.getOrPut(viewId) { findViewById<View>(viewId) }

    fun getName(): String = findViewById<TextView>(R.id.favorite_name).text.toString()
    fun setName(name: String) = findViewById<TextView>(R.id.favorite_name).setText(name)

    fun getAddress(): String = findViewById<TextView>(R.id.favorite_address).text.toString()
    fun setAddress(address: String) = findViewById<TextView>(R.id.favorite_address).setText(address)

    /**
     * setDistance makes these three views visible again.
     */
    fun hideDistanceViews() {
        findViewById<TextView>(R.id.favorite_distance).visibility = View.GONE
        findViewById<ImageView>(R.id.favorite_beeline_icon).visibility = View.GONE
        findViewById<TextView>(R.id.favorite_separator_dot).visibility = View.GONE
    }

    /**
     * Returns true only if the name, address, distance and beeline icon are all enabled. The
     * separator dot and favorite icon are not checked.
     */
    override fun isEnabled() =
            findViewById<TextView>(R.id.favorite_name).isEnabled
                    && findViewById<TextView>(R.id.favorite_address).isEnabled
                    && findViewById<TextView>(R.id.favorite_distance).isEnabled
                    && findViewById<ImageView>(R.id.favorite_beeline_icon).isEnabled

    fun getDistance(): String = findViewById<TextView>(R.id.favorite_distance).text.toString()
    /**
     * Visibility is restored before the text is set, which undoes an earlier hideDistanceViews.
     */
    fun setDistance(distance: String) {
        findViewById<TextView>(R.id.favorite_separator_dot).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.favorite_beeline_icon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.favorite_distance).visibility = View.VISIBLE
        findViewById<TextView>(R.id.favorite_distance).text = distance
    }

    /**
     * GONE also releases the space of the move handle and the checkbox, so the row's text shifts
     * when edit mode is off.
     */
    fun setEditMode(editMode: Boolean) {
        if (editMode) {
            findViewById<ImageView>(R.id.ic_move).visibility = View.VISIBLE
            findViewById<MaterialCheckBox>(R.id.favorite_checkbox).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ic_move).visibility = View.GONE
            findViewById<MaterialCheckBox>(R.id.favorite_checkbox).visibility = View.GONE
        }
    }

    override fun setEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.favorite_name).isEnabled = enabled
        findViewById<TextView>(R.id.favorite_address).isEnabled = enabled
        findViewById<TextView>(R.id.favorite_distance).isEnabled = enabled
        findViewById<ImageView>(R.id.favorite_beeline_icon).isEnabled = enabled
        findViewById<TextView>(R.id.favorite_separator_dot).isEnabled = enabled

        // A disabled row dims the favorite icon to 60 % opacity instead of changing its enabled
        // flag.
        findViewById<ImageView>(R.id.favorite_icon).alpha =
                if (enabled) 1F
                else 0.60F
    }

    fun setChecked(checked: Boolean) = findViewById<MaterialCheckBox>(R.id.favorite_checkbox).setChecked(checked)

    fun getChecked() = findViewById<MaterialCheckBox>(R.id.favorite_checkbox).isChecked

    /**
     * Each call replaces the checkbox's previous listener. It also fires when setChecked changes
     * the state in code.
     */
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) =
            findViewById<MaterialCheckBox>(R.id.favorite_checkbox)
                    .setOnCheckedChangeListener(CheckedChangeListener(listener))
}
