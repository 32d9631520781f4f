/*
 * Inflates an icon, a text and a separator, then applies the icon, text and separator flag from
 * the layout XML. The public setters can change them later. All child access goes through
 * findCachedView, which keeps each looked-up view in a map.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R

/**
 * Section view with an icon, a text and an optional separator, configurable from xml attributes.
 */
class DetailsSectionView : LinearLayout {
    private var viewCache = mutableMapOf<Int, View?>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.details_section_view, this, true)

        // Attribute indices are read as 0 icon drawable, 1 separator flag, 2 text, following
        // R.styleable.DetailsSectionView.
        val a = context.obtainStyledAttributes(attrs, R.styleable.DetailsSectionView)
        // Without an icon attribute, the ImageView keeps whatever the inflated layout gives it.
        val drawable = a.getDrawable(0)
        drawable?.let {
            (findCachedView(R.id.details_section_icon) as ImageView).setImageDrawable(it)
        }
        // A missing text attribute shows an empty string rather than leaving the layout's own
        // text.
        val text = a.getString(2) ?: ""
        setSectionText(text)
        // The separator is visible unless the attribute explicitly turns it off.
        val showSeparator = a.getBoolean(1, true)
        setSeparatorVisible(showSeparator)
        // The TypedArray is returned to the system here, so every attribute read must come before
        // this line.
        a.recycle()
    }
    fun setSeparatorVisible(visible: Boolean) {
        val separator = findCachedView(R.id.details_section_separator) as View
        separator.visibility = if (visible) View.VISIBLE else View.GONE
    }
    /**
     * drawableId is a resource id resolved through ResourceHelper, not a drawable object.
     */
    fun setIcon(drawableId: Int){
        val imageView = findCachedView(R.id.details_section_icon) as ImageView
        imageView.setImageDrawable(ResourceHelper.getDrawable(drawableId, context))
    }
    fun setSectionText(text: String) {
        (findCachedView(R.id.details_section_text) as TextView).text = text

    }
    fun setTextColor(colorId: Int){
        (findCachedView(R.id.details_section_text) as TextView).setTextColor(ResourceHelper.getColor(colorId, context))
    }

    /**
     * A null result is not kept, because getOrPut treats a stored null as absent.
     */
    fun findCachedView(i: Int): View? {
        return viewCache.getOrPut(i) { findViewById<View>(i) }
    }


}
