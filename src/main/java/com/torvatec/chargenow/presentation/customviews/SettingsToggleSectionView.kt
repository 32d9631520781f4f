/*
 * Settings row whose layout holds a Switch, which is read and set through isChecked and
 * setChecked. It has no optional text: optionalText always reads null and ignores writes, and the
 * colour setter does nothing.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Switch
import androidx.annotation.ColorInt

import com.digitalchargingsolutions.chargenow.mini.R

class SettingsToggleSectionView : SettingsSectionView {

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    override fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.settings_toggle_section_view, this, true)
    }

    override var optionalText: CharSequence?
        get() = null
        set(value) {}

    override fun setSettingsTextOptionalColor(@ColorInt color: Int) {}


    fun isChecked(): Boolean {
        // The cast is not nullable, so this throws if the inflated layout has no view with
        // R.id.toggle.
        val toggle: Switch = findCachedView(R.id.toggle) as Switch
        return toggle.isChecked
    }

    fun setChecked(value: Boolean) {
        val toggle: Switch = findCachedView(R.id.toggle) as Switch
        toggle.isChecked = value
    }

    private var viewCache4: HashMap<Int, View>? = null

    /**
     * This is its own copy of the lookup cache. Entries stored while the base constructor runs are
     * dropped when the viewCache4 initializer sets the field to null.
     */
    override fun findCachedView(viewId: Int): View? {
        if (viewCache4 == null) {
            viewCache4 = HashMap()
        }

        var view: View? = viewCache4!![viewId]

        if (view == null) {
            view = findViewById(viewId)
            viewCache4!![viewId] = view
        }

        return view
    }

}
