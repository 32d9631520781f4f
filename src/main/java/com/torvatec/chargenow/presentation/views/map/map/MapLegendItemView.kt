/*
 * Legend row made of an icon and a text, inflated into itself and filled from the XML attributes
 * of the MapLegendItemView styleable. The setters change the row later from resource ids.
 */
package com.torvatec.chargenow.presentation.views.map.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import kotlinx.android.synthetic.main.map_legend_item_view.view.*

class MapLegendItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.map_legend_item_view, this, true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MapLegendItemView)

        // When the attribute holds no drawable, the icon from the layout stays in place.
        val icon = typedArray.getDrawable(0)
        if (icon != null) {
            legend_icon.setImageDrawable(icon)
        }

        // Missing text becomes an empty string, which clears the label.
        val itemText = typedArray.getString(R.styleable.MapLegendItemView_legendText) ?: ""
        this.setItemText(itemText)

        // hasValue tells whether the colour attribute was set
        val textColor = typedArray.getColor(2, -1)
        if (typedArray.hasValue(2)) {
            this.legend_text.setTextColor(textColor)
        }

        // The TypedArray must be recycled once every attribute has been read.
        typedArray.recycle()
    }

    fun setIcon(drawableId: Int) {
        // The argument is a resource id, not a drawable, and ResourceHelper resolves it.
        this.legend_icon.setImageDrawable(ResourceHelper.getDrawable(drawableId))
    }

    fun setItemText(text: String) {
        this.legend_text.text = text
    }

    // colorId is a colour resource id resolved against this view's context, unlike the raw colour
    // value read in init.
    fun setTextColor(colorId: Int) {
        this.legend_text.setTextColor(ResourceHelper.getColor(colorId, context))
    }
}
