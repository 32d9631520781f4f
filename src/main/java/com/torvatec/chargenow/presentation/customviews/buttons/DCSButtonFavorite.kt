/*
 * A favourite toggle button that keeps one boolean flag and shows it in the label text and in the
 * drawable state, which drives the state-dependent background and icon colours. setFavorite is the
 * single path that changes the flag, used by the XML attribute in init and by toggleFavorite. It
 * stores the value, has Android rebuild the drawable state through onCreateDrawableState, and then
 * swaps the label.
 */
package com.torvatec.chargenow.presentation.customviews.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.flexbox.FlexboxLayout

class DCSButtonFavorite(context: Context, attrs: AttributeSet) : DCSButton(context, attrs) {

    private var favorite: Boolean = false

    init {
        // Index 0 is the first attribute of the DCSButtonFavorite styleable; a layout that omits
        // it gets false, and the typed array is recycled once the value is read.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DCSButtonFavorite)
        setFavorite(attributes.getBoolean(0, false))
        attributes.recycle()
    }

    private fun updateText() {
        val text = findViewById<TextView>(R.id.button_text)

        // For example, after setFavorite(true) the label reads the already-favorited string, and
        // after toggleFavorite() it reads the add-to-favorites string.
        val string = if (isFavorite()) {
            ResourceHelper.getString(R.string.pool_favorites_already_favorited_button, context)
        } else {
            ResourceHelper.getString(R.string.pool_favorites_add_to_favorites_button, context)
        }

        text.text = string
    }

    override fun applyStyle() {
        val background = findViewById<FlexboxLayout>(R.id.button_background)
        background.setBackgroundResource(R.drawable.background_button_favorite)

        val text = findViewById<TextView>(R.id.button_text)
        val textColors = ResourceHelper.getColorStateList(R.color.button_tertiary_text_colors, context)
        text.setTextColor(textColors)

        val icon = findViewById<AppCompatImageView>(R.id.button_icon)
        // The icon colour comes from a state list, so it changes once onCreateDrawableState merges
        // in the favourite state.
        val iconColors = ResourceHelper.getColorStateList(R.color.button_favorite_icon_colors, context)
        icon.imageTintList = iconColors
        setIcon(R.drawable.ic_favorite_active)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot for the favorite state
        val states = super.onCreateDrawableState(extraSpace + 1)

        if (isFavorite()) {
            mergeStates(states, FavoriteButtonStateAttrs.getFavoriteState())
        }

        return states
    }

    fun isFavorite(): Boolean {
        return favorite
    }

    fun setFavorite(favorite: Boolean) {
        this.favorite = favorite
        this.refreshDrawableState()
        updateText()
    }

    fun toggleFavorite() {
        setFavorite(!favorite)
    }

    companion object {

        // Merges the additional states into the base state array in place
        fun mergeStates(baseState: IntArray, additionalState: IntArray): IntArray {
            return mergeDrawableStates(baseState, additionalState)
        }
    }

}
