/*
 * Base for the app's buttons. The constructor inflates a shared layout (background, icon, text,
 * container) and then applies the enabled flag, the icon and the text from the DCSButton
 * styleable. Subclasses set colours and backgrounds in applyStyle, which runs from
 * onFinishInflate, after every constructor in the chain has finished. The protected helpers switch
 * between showing the text or the container, and between showing or hiding the icon together with
 * its end margin.
 */
package com.torvatec.chargenow.presentation.customviews.buttons

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.flexbox.FlexboxLayout

/**
 * Base button implementation, styling is required from subclasses.
 *
 * This implementation utilizes state attributes to get styling [android.R.attr.state_enabled]
 * properly. Disabled state is therefore set through the enabled attribute in xml file.
 */
abstract class DCSButton : FlexboxLayout, DCSButtonStyle {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // While the view has no parent, rootView is the view itself, so the inflated layout
        // becomes this button's own children.
        LayoutInflater.from(context).inflate(R.layout.dcsbutton_view, this.rootView as ViewGroup, true)
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.DCSButton)
        // Sets isEnabled, which drives the state_enabled entries in the colour lists that
        // subclasses install.
        applyEnabled(array)
        applyIcon(array)
        applyText(array)
        array.recycle()
    }

    private fun applyEnabled(array: TypedArray) {
        // index 0: enabled
        isEnabled = array.getBoolean(0, true)
    }

    private fun applyIcon(array: TypedArray) {
        // index 2: icon
        val iconDrawable = array.getDrawable(2)
        if (iconDrawable != null) {
            (findCachedView(R.id.button_icon) as AppCompatImageView).setImageDrawable(iconDrawable)
        } else {
            // With no icon attribute, both the icon and its end margin view are hidden, so the
            // text is not pushed aside.
            hideIcon()
        }
    }

    private fun applyText(array: TypedArray) {
        // index 1: text
        val text: String? = array.getString(1)
        // A missing text attribute becomes an empty string, because text is non-null.
        this.text = text ?: ""
    }

    protected fun showTextOnly() {
        (findCachedView(R.id.button_container) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.button_text) as TextView).visibility = View.VISIBLE
    }

    protected fun hideIcon() {
        (findCachedView(R.id.button_icon) as AppCompatImageView).visibility = View.GONE
        findCachedView(R.id.button_margin_end)!!.visibility = View.GONE
    }

    protected fun showContainerOnly() {
        (findCachedView(R.id.button_container) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.button_text) as TextView).visibility = View.GONE
    }

    protected fun showIcon() {
        (findCachedView(R.id.button_icon) as AppCompatImageView).visibility = View.VISIBLE
        findCachedView(R.id.button_margin_end)!!.visibility = View.VISIBLE
    }

    var text: CharSequence
        get() {
            return (findCachedView(R.id.button_text) as TextView).text
        }
        set(value) {
            (findCachedView(R.id.button_text) as TextView).text = value
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Styling waits until here so that each subclass is fully constructed before its
        // applyStyle runs.
        applyStyle()
    }

    fun setIcon(@DrawableRes icon: Int) {
        (findCachedView(R.id.button_icon) as AppCompatImageView).setImageDrawable(
                ResourceHelper.getDrawable(icon, context)
        )
        // Setting an icon in code also shows the icon and its margin, undoing any hideIcon call
        // made during construction.
        showIcon()
    }

    fun setText(@StringRes resId: Int) {
        text = ResourceHelper.getString(resId, context)
    }

    /* This is a wrapper for the view caching solution
     * */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Caches child views by id in a map created on first use. A null result is stored but counts
     * as a miss, so the next call searches again.
     */
    open fun findCachedView(viewId: Int): View? {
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
