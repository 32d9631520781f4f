/*
 * A button with one boolean flag, added, that it shows in its icon, its label and its drawable
 * state. setAdded is the single path that changes the flag: it refreshes the drawable state
 * through onCreateDrawableState, then swaps the icon and the text. applyStyle also inflates a
 * progress bar into the button container and fixes the button height. showAdded and showProgress
 * switch what is visible between the label with its icon and the bare container.
 */
package com.torvatec.chargenow.presentation.customviews.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.flexbox.FlexboxLayout

class DCSButtonRouteAdd(context: Context, attrs: AttributeSet) : DCSButton(context, attrs) {

    private var added: Boolean = false

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DCSButtonRouteAdd)
        // Index 0 is the first attribute of the DCSButtonRouteAdd styleable; a layout that omits
        // it leaves the button not added.
        setAdded(attributes.getBoolean(0, false))
        attributes.recycle()
    }

    fun showAdded() {
        visibility = View.VISIBLE
        showTextOnly()
        showIcon()
    }

    fun showProgress() {
        visibility = View.VISIBLE
        // The view becomes visible with the icon hidden, leaving the container that holds the
        // progress bar inflated in applyStyle.
        showContainerOnly()
        hideIcon()
    }

    private fun updateIcon() {
        val icon = findViewById<AppCompatImageView>(R.id.button_icon)

        // With added true the icon shows the checkmark circle, otherwise the add icon; both are
        // set as the background, so the background tint list below colours them.
        val drawable = if (isAdded()) {
            ResourceHelper.getDrawable(R.drawable.ic_checkmark_circle, context)
        } else {
            ResourceHelper.getDrawable(R.drawable.ic_add, context)
        }

        icon.background = drawable

        val background = findViewById<AppCompatImageView>(R.id.button_icon)
        val backgroundColors = ResourceHelper.getColorStateList(R.color.button_route_add_icon_colors, context)
        background.backgroundTintList = backgroundColors
    }

    private fun updateText() {
        val text = findViewById<TextView>(R.id.button_text)

        val string = if (isAdded()) {
            ResourceHelper.getString(R.string.routing_added_to_route, context)
        } else {
            ResourceHelper.getString(R.string.routing_add_to_route, context)
        }

        text.text = string
    }

    override fun applyStyle() {
        val background = findViewById<FlexboxLayout>(R.id.button_background)
        background.setBackgroundResource(R.drawable.background_button_route_add)

        val text = findViewById<TextView>(R.id.button_text)
        val textColors = ResourceHelper.getColorStateList(R.color.button_route_add_text_colors, context)
        text.setTextColor(textColors)

        val parent = findViewById<LinearLayout>(R.id.button_container)
        // Each call appends another inflated progress bar to button_container, and the
        // findViewById below returns the first one with that id.
        View.inflate(context, R.layout.progress_bar_route_add, parent)

        val progressBar = findViewById<ProgressBar>(R.id.progress_bar_route_add)
        // The progress bar takes its drawable state, such as pressed or enabled, from its parent
        // container instead of its own.
        progressBar.isDuplicateParentStateEnabled = true

        // A fixed height of 56 dp, which ResourceHelper.dpToPixels converts to pixels so it scales
        // with screen density.
        val buttonHeight = 56

        val backgroundLayout = findViewById<ViewGroup>(R.id.button_background)
        val layoutParams = backgroundLayout.layoutParams
        layoutParams.height = ResourceHelper.dpToPixels(buttonHeight, context)
        // Assigning the params back makes the view request a new layout; changing only the height
        // field would not.
        backgroundLayout.layoutParams = layoutParams
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot for the added state
        val states = super.onCreateDrawableState(extraSpace + 1)

        if (isAdded()) {
            mergeStates(states, AddedButtonStateAttrs.getAddedState())
        }

        return states
    }

    fun isAdded(): Boolean {
        return added
    }

    fun setAdded(added: Boolean) {
        this.added = added
        this.refreshDrawableState()
        updateIcon()
        updateText()
    }

    companion object {

        // Merges the additional states into the base state array in place
        fun mergeStates(baseState: IntArray, additionalState: IntArray): IntArray {
            return mergeDrawableStates(baseState, additionalState)
        }
    }
}
