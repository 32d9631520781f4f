/*
 * Builds a toolbar with a title, a subtitle beneath it and a single right-hand icon button. The
 * constructor inflates the layout, then reads an optional background color, text color and right
 * icon from XML. Afterwards, setters change the texts, the icon and the click callback. Views are
 * fetched through the per-id cache in findCachedView.
 */
package com.torvatec.chargenow.presentation.customviews.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.digitalchargingsolutions.chargenow.mini.R
import java.util.HashMap

class TwoLineToolbar : ConstraintLayout {

    /**
     * Lazily created map from view id to child view, filled on first lookup by findCachedView.
     */
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.two_line_toolbar, this, true)

        // Read only by applyAttributes and recycled right after, so the TypedArray is not kept.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TwoLineToolbar)
        applyAttributes(attributes)
        attributes.recycle()
    }

    private fun applyAttributes(attributes: TypedArray) {
        // Indices are positions within R.styleable.TwoLineToolbar. A value of 0 means not set
        // and leaves the layout default in place.
        val rightImage = attributes.getResourceId(2, 0)
        if (rightImage != 0) {
            setRightIcon(rightImage)
        }

        val backgroundColor = attributes.getColor(0, 0)
        // A color of exactly 0 (fully transparent black) counts as unset, so that color cannot be
        // chosen through this attribute.
        if (backgroundColor != 0) {
            findCachedView<ConstraintLayout>(R.id.header_container).setBackgroundColor(backgroundColor)
        }

        val textColor = attributes.getColor(1, 0)
        if (textColor != 0) {
            findCachedView<TextView>(R.id.toolbar_title).setTextColor(textColor)
            findCachedView<TextView>(R.id.toolbar_subtitle).setTextColor(textColor)
            // The icon is tinted with the text color so that it matches the title and subtitle.
            findCachedView<ImageButton>(R.id.right_icon).imageTintList = ColorStateList.valueOf(textColor)
        }
    }

    /**
     * A later call replaces the previous callback on the icon.
     */
    fun setOnRightButtonClickListener(function: () -> Unit) {
        findCachedView<ImageButton>(R.id.right_icon).setOnClickListener { function() }
    }

    /**
     * Only the drawable changes; unlike CustomToolbar, the icon's visibility is left as it is.
     */
    fun setRightIcon(@DrawableRes drawableRes: Int) {
        findCachedView<ImageButton>(R.id.right_icon).setImageResource(drawableRes)
    }

    fun setSubtitle(text: String) {
        findCachedView<TextView>(R.id.toolbar_subtitle).text = text
    }

    fun setTitle(text: String) {
        findCachedView<TextView>(R.id.toolbar_title).text = text
    }

    fun setSubtitle(@StringRes textId: Int) {
        findCachedView<TextView>(R.id.toolbar_subtitle).setText(textId)
    }

    fun setTitle(@StringRes textId: Int) {
        findCachedView<TextView>(R.id.toolbar_title).setText(textId)
    }

    /**
     * Returns the stored view for an id, or runs findViewById once and stores its result for later
     * calls.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![id] as? T
                ?: findViewById<T>(id).also { view ->
                    viewCache!![id] = view
                }
    }

}
