/*
 * Row view for one of the user's own ratings: it inflates its layout, then setData copies the
 * name, address, star value and a short formatted review date from the wrapped rating into the
 * views. setOwnRatingListener makes a tap anywhere on the row call onEdit with whichever rating
 * the latest setData call stored.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import kotlinx.android.synthetic.main.own_rating_item.view.*

class OwnRatingItem(context: Context) : LinearLayout(context) {

    private val dateFormatter: QuantityFormatter = DisplayFormatter()
    // The click handler reads this field, so setData must run before the first tap, since a
    // lateinit read while unset throws.
    private lateinit var ownRating: OwnRating

    init {
        LayoutInflater.from(context).inflate(R.layout.own_rating_item, this, true)
    }

    fun setData(combinedRating: CombinedRating) {
        ownRating = combinedRating.ownRating
        name.text = ownRating.name
        address.text = ownRating.address
        star_rating.starRating = ownRating.rating.rating.toFloat()
        val dateFormatted = dateFormatter.formatEpochDate(ownRating.rating.reviewDate.time)
        review_date_formatted.text = ResourceHelper.getFormattedString(R.string.pool_rating_review_date_short_formatted, dateFormatted)
    }

    fun setOwnRatingListener(ownRatingListener: OwnRatingAdapter.OwnRatingAdapterListener) {
        own_rating_item_root_view.setOnClickListener {
            ownRatingListener.onEdit(ownRating)
        }
    }
}
