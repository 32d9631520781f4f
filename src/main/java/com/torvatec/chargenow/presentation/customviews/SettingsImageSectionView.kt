/*
 * Settings section that supplies its own layout through the initLayout override and adds an
 * optional state dot, an optional text line and a replaceable image to SettingsSectionView. The
 * state property picks the dot's drawable or hides it. The optional text lives only in its
 * TextView, and the image can be set from a resource id or from a ready drawable.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R

class SettingsImageSectionView(context: Context, attrs: AttributeSet) : SettingsSectionView(context, attrs) {

    override fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.settings_image_section_view, this, true)
    }

    /**
     * null hides the dot, true shows the active drawable and false the inactive one. The
     * initializer skips the setter, so the dot keeps its layout default until the first
     * assignment.
     */
    var state: Boolean? = null
        set(value) {
            field = value
            // also returns the non-null value, so the run branch below runs only when value is
            // null.
            value?.also {
                findViewById<ImageView>(R.id.state_indicator).visibility = View.VISIBLE
                if (it) {
                    findViewById<ImageView>(R.id.state_indicator)
                            .setImageDrawable(ResourceHelper.getDrawable(R.drawable.dot_active, context))
                } else {
                    findViewById<ImageView>(R.id.state_indicator)
                            .setImageDrawable(ResourceHelper.getDrawable(R.drawable.dot_inactive, context))
                }
            } ?: run {
                findViewById<ImageView>(R.id.state_indicator)
                        .visibility = View.GONE
            }
        }

    /**
     * There is no backing field: reading and writing go straight to the TextView. The setter's
     * argument is the text itself.
     */
    override var optionalText: CharSequence?
        get() {
            return findViewById<TextView>(R.id.optional_text).text
        }
        set(stringId) {
            findViewById<TextView>(R.id.optional_text).text = stringId
        }

    /**
     * The int goes to setTextColor as a color value, and the safe call skips it if the view is not
     * found.
     */
    override fun setSettingsTextOptionalColor(colorId: Int) {
        findViewById<TextView>(R.id.optional_text)?.also {
            it.setTextColor(colorId)
        }
    }

    /**
     * The resource id is resolved with ResourceHelper against this view's context. The overload
     * below takes a drawable that has already been loaded.
     */
    fun setImage(resId: Int) {
        findViewById<ImageView>(R.id.car_image).setImageDrawable(ResourceHelper.getDrawable(resId, context))
    }

    fun setImage(drawable: Drawable) {
        findViewById<ImageView>(R.id.car_image).setImageDrawable(drawable)
    }
}
