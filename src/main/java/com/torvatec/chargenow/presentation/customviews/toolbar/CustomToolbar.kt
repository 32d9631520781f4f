/*
 * Builds a toolbar row with a title and a left and a right slot, each slot showing either an icon
 * button or a text button. The constructor inflates the layout and applies the XML attributes
 * once; the public setters then switch slot content, visibility and click callbacks at runtime.
 * Every child lookup goes through findCachedView, which memoises findViewById results per id. When
 * the left slot gets content, or the title is centred, updateTitleMargin gives the title a 64dp
 * start margin.
 */
package com.torvatec.chargenow.presentation.customviews.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import java.util.HashMap

class CustomToolbar : RelativeLayout {

    /**
     * Lazily created map from view id to child view, filled by findCachedView; it stays null until
     * the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Attaching to this (true) makes the inflated views children of the toolbar, so the
        // lookups in applyAttributes can find them.
        LayoutInflater.from(context).inflate(R.layout.custom_toolbar, this, true)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar)
        applyAttributes(attributes)
        // The TypedArray is read only inside applyAttributes, so recycling it here is done after
        // its last use.
        attributes.recycle()
    }

    /**
     * Order matters: icons are applied before texts, so when an attribute sets both a left image
     * and a left text, the text wins because setLeftText hides the icon.
     */
    private fun applyAttributes(attributes: TypedArray) {
        // Indices are positions within R.styleable.CustomToolbar. For resource ids and colors,
        // 0 means not set and leaves the layout default in place.
        val title = attributes.getString(9)
        if (title != null) {
            findCachedView<TextView>(R.id.toolbar_title).text = title
        }

        val rightImage = attributes.getResourceId(6, 0)
        if (rightImage != 0) {
            setRightIcon(rightImage)
        }

        val leftImage = attributes.getResourceId(4, 0)
        if (leftImage != 0) {
            setLeftIcon(leftImage)
            updateTitleMargin()
        }

        val backgroundColor = attributes.getColor(1, 0)
        if (backgroundColor != 0) {
            findCachedView<RelativeLayout>(R.id.header_container).setBackgroundColor(backgroundColor)
        }

        val textColor = attributes.getColor(2, 0)
        if (textColor != 0) {
            findCachedView<TextView>(R.id.left_text).setTextColor(textColor)
            findCachedView<TextView>(R.id.right_text).setTextColor(textColor)
            findCachedView<TextView>(R.id.toolbar_title).setTextColor(textColor)
            // Icons are tinted with the text color through their image tint list so that both
            // slots match.
            findCachedView<ImageButton>(R.id.left_icon).imageTintList = ColorStateList.valueOf(textColor)
            findCachedView<ImageButton>(R.id.right_icon).imageTintList = ColorStateList.valueOf(textColor)
        }

        val rightText = attributes.getString(7)
        if (rightText != null) {
            setRightText(rightText)
        }

        val leftText = attributes.getString(5)
        if (leftText != null) {
            setLeftText(leftText)
            updateTitleMargin()
        }

        // Index 3 set to true removes the separator line.
        if (attributes.getBoolean(3, false)) {
            findCachedView<View>(R.id.view_separator).visibility = View.GONE
        }

        // Index 8 shows the drag handle and raises the header to 64dp; reassigning the layout
        // params makes the new height take effect.
        if (attributes.getBoolean(8, false)) {
            findCachedView<View>(R.id.drag_handle).visibility = View.VISIBLE
            // also increase height
            findCachedView<RelativeLayout>(R.id.header_container).apply {
                val layoutParams = layoutParams
                layoutParams.height = ResourceHelper.dpToPixels(64, this@CustomToolbar.context)
                this.layoutParams = layoutParams
            }
        }

        // The title is centred unless index 0 is set; only the centred case reserves the start
        // margin here.
        val titleGravity = attributes.getInt(0, Gravity.CENTER)
        findCachedView<TextView>(R.id.toolbar_title)
            .apply {
                gravity = titleGravity
            }

        if (titleGravity == Gravity.CENTER) {
            updateTitleMargin()
        }
    }

    /**
     * Sets a fixed 64dp start margin on the title; nothing in this class sets it back, so the
     * margin remains after setLeftVisible(false).
     */
    private fun updateTitleMargin() {
        findCachedView<TextView>(R.id.toolbar_title).apply {
            val layoutParams = layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = ResourceHelper.dpToPixels(64, this@CustomToolbar.context)
        }
    }

    /**
     * Shows or hides both left views together, so passing true makes the icon and the text visible
     * at once.
     */
    fun setLeftVisible(visible: Boolean) {
        findCachedView<ImageButton>(R.id.left_icon).visibility = if (visible) View.VISIBLE else View.GONE
        findCachedView<TextView>(R.id.left_text).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRightVisible(visible: Boolean) {
        findCachedView<ImageButton>(R.id.right_icon).visibility = if (visible) View.VISIBLE else View.GONE
        findCachedView<TextView>(R.id.right_text).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Switches the left slot to icon mode by hiding the text view.
     */
    fun setLeftIcon(@DrawableRes drawableRes: Int) {
        findCachedView<TextView>(R.id.left_text).visibility = View.GONE
        findCachedView<ImageButton>(R.id.left_icon).visibility = View.VISIBLE
        findCachedView<ImageButton>(R.id.left_icon).setImageResource(drawableRes)
        updateTitleMargin()
    }

    fun setLeftText(text: String) {
        // An empty string hides the whole left slot instead of showing an empty button.
        if (text.isNotEmpty()) {
            findCachedView<ImageButton>(R.id.left_icon).visibility = View.GONE
            findCachedView<TextView>(R.id.left_text).visibility = View.VISIBLE
            findCachedView<TextView>(R.id.left_text).text = text
            updateTitleMargin()
        } else {
            setLeftVisible(false)
        }
    }

    /**
     * The same callback is bound to both left views, so it fires whichever one is visible; a later
     * call replaces it.
     */
    fun setOnLeftButtonClickListener(function: () -> Unit) {
        findCachedView<TextView>(R.id.left_text).setOnClickListener { function() }
        findCachedView<ImageButton>(R.id.left_icon).setOnClickListener { function() }
    }

    fun setOnRightButtonClickListener(function: () -> Unit) {
        findCachedView<TextView>(R.id.right_text).setOnClickListener { function() }
        findCachedView<ImageButton>(R.id.right_icon).setOnClickListener { function() }
    }

    /**
     * Unlike setLeftIcon, this leaves the title margin unchanged.
     */
    fun setRightIcon(@DrawableRes drawableRes: Int) {
        findCachedView<TextView>(R.id.right_text).visibility = View.GONE
        findCachedView<ImageButton>(R.id.right_icon).visibility = View.VISIBLE
        findCachedView<ImageButton>(R.id.right_icon).setImageResource(drawableRes)
    }

    fun setRightText(text: String) {
        if (text.isNotEmpty()) {
            findCachedView<ImageButton>(R.id.right_icon).visibility = View.GONE
            findCachedView<TextView>(R.id.right_text).visibility = View.VISIBLE
            findCachedView<TextView>(R.id.right_text).text = text
        } else {
            setRightVisible(false)
        }
    }

    fun setTitle(text: String) {
        findCachedView<TextView>(R.id.toolbar_title).text = text
    }

    fun setTitle(@StringRes textId: Int) {
        findCachedView<TextView>(R.id.toolbar_title).setText(textId)
    }

    /**
     * The resource text is set first and then checked, so a resource that resolves to an empty
     * string hides the right slot.
     */
    fun setRightText(@StringRes textId: Int) {
        findCachedView<TextView>(R.id.right_text).setText(textId)
        if (findCachedView<TextView>(R.id.right_text).text.isNotEmpty()) {
            findCachedView<ImageButton>(R.id.right_icon).visibility = View.GONE
            findCachedView<TextView>(R.id.right_text).visibility = View.VISIBLE
        } else {
            setRightVisible(false)
        }
    }

    fun setLeftText(@StringRes textId: Int) {
        findCachedView<TextView>(R.id.left_text).setText(textId)
        if (findCachedView<TextView>(R.id.left_text).text.isNotEmpty()) {
            findCachedView<ImageButton>(R.id.left_icon).visibility = View.GONE
            findCachedView<TextView>(R.id.left_text).visibility = View.VISIBLE
        } else {
            setLeftVisible(false)
        }
    }

    /**
     * Memoises child lookups by id: the first call for an id runs findViewById and stores the
     * result, and later calls return the stored view without searching the hierarchy.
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
