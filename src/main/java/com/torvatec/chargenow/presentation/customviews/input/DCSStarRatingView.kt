/*
 * Renders a rating as a row of star images, inflated from a big or small layout chosen by an
 * attribute. After inflation, onFinishInflate collects the stars and gives each one a click
 * listener. Setting starRating redraws each star from the rating minus that star's index. Tapping
 * a star while the view is enabled sets the rating to that star's position and then fires the
 * view's own click.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R

/**
 * A linear layout showing a number of stars according to the star rating. Each star is shown full,
 * half or empty depending on the part of the rating that falls on it.
 */
class DCSStarRatingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Sets the star rating for the current view.
     * The stars to be rendered will be updated automatically.
     */
    var starRating: Float = 0f
        set(value) {
            field = value
            updateStars(value)
        }

    /**
     * Lazy view over the container's children, assigned in onFinishInflate; starRating must not be
     * set before then.
     */
    private lateinit var stars: Sequence<View>

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DCSStarRatingView)
        // Off by default; this decides whether taps may change the rating.
        this.isEnabled = styledAttributes.getBoolean(0, false)

        val layoutRes: Int = if (styledAttributes.getBoolean(1, false)) {
            R.layout.dcs_star_rating_big
        } else {
            R.layout.dcs_star_rating_small
        }

        styledAttributes.recycle()

        val inflater = LayoutInflater.from(context)
        inflater.inflate(layoutRes, rootView as ViewGroup, true)
    }

    private fun createStarDrawable(rating: Float): Drawable {
        // Branches are tried in order, so exactly 0.75 counts as full and 0.25 as half. For rating
        // 3.5: index 2 gives 1.5 (full), index 3 gives 0.5 (half), and index 4 gives -0.5 (empty).
        return when (rating) {
            in 0.75..Double.POSITIVE_INFINITY -> ResourceHelper.getDrawable(R.drawable.ic_rating_full, context)
            in 0.25..0.75 -> ResourceHelper.getDrawable(R.drawable.ic_rating_half, context)
            else -> ResourceHelper.getDrawable(R.drawable.ic_rating_empty, context)
        }
    }

    private fun updateStars(rating: Float) {
        stars.forEachIndexed { index: Int, imageView: View ->
            (imageView as ImageView).setImageDrawable(createStarDrawable(rating - index))
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        stars = findViewById<LinearLayout>(R.id.star_container).children
        stars.forEachIndexed { index: Int, imageView: View ->
            imageView.setOnClickListener(StarClickListener(index, this))
        }
    }



    private class StarClickListener(private val index: Int, private val starView: DCSStarRatingView) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (!starView.isEnabled) return
            // Tapping the star at index 2 sets the rating to 3, and the setter redraws all stars.
            starView.starRating = (index + 1).toFloat()
            // Runs the click listener set on this view, so outside code learns of the new rating.
            starView.callOnClick()
        }

    }
}
