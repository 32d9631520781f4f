/*
 * Button styled for a secondary delete action. It takes only the base attributes. In applyStyle it
 * sets its own background drawable and applies one colour state list to both the text and the icon
 * tint, so both change colour together.
 */
package com.torvatec.chargenow.presentation.customviews.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.flexbox.FlexboxLayout

/**
 * Delete Secondary button implementation
 */
class DCSButtonDeleteSecondary : DCSButton {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun applyStyle() {
        (findCachedView(R.id.button_background) as FlexboxLayout)
                .setBackgroundResource(R.drawable.background_button_delete_secondary)
        (findCachedView(R.id.button_text) as TextView)
                .setTextColor(ResourceHelper.getColorStateList(R.color.button_delete_secondary_text_colors, context))
        (findCachedView(R.id.button_icon) as AppCompatImageView).imageTintList = ResourceHelper
                .getColorStateList(R.color.button_delete_secondary_text_colors, context)
    }

    /* This is a wrapper for the view caching solution
    * */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * This is the same lazy cache pattern. Views cached while the base constructor ran are cleared
     * when this viewCache initializer runs afterwards.
     */
    override fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!![viewId]

        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }

        return view
    }

}
