/*
 * Settings row that inflates a layout with an optional text line and exposes that text and its
 * colour. The optionalText accessors need R.id.optional_text to exist, while the colour setter
 * skips the call if the view is missing.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

import com.digitalchargingsolutions.chargenow.mini.R

class SettingsTextSectionView : SettingsSectionView {

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    override fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.settings_text_section_view, this, true)
    }

    override var optionalText: CharSequence?
        get() {
            val tv: TextView = findCachedView(R.id.optional_text) as TextView
            return tv.text
        }
        set(value) {
            val tv: TextView = findCachedView(R.id.optional_text) as TextView
            tv.text = value
        }

    override fun setSettingsTextOptionalColor(@ColorInt color: Int) {
        (findCachedView(R.id.optional_text) as TextView?)?.setTextColor(color)
    }

    private var viewCache3: HashMap<Int, View>? = null

    /**
     * This is the same lazy id cache as in the base class, kept in a map of its own. The base
     * constructor already calls this override before the viewCache3 initializer runs. That
     * initializer then sets the map back to null, so views found during construction are looked up
     * again afterwards.
     */
    override fun findCachedView(viewId: Int): View? {
        if (viewCache3 == null) {
            viewCache3 = HashMap()
        }

        var view: View? = viewCache3!![viewId]

        if (view == null) {
            view = findViewById(viewId)
            viewCache3!![viewId] = view
        }

        return view
    }

}
