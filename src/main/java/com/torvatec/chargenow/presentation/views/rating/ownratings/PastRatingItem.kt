/*
 * Row view for a past rating: setData shows the name, star value and a short formatted review date
 * but no address. Here the listener is bound to the delete button rather than to the whole row,
 * and it passes the rating stored by the latest setData call to onDelete.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import kotlinx.android.synthetic.main.past_rating_item.view.*

class PastRatingItem(context: Context) : LinearLayout(context) {

    private val dateFormatter: QuantityFormatter = DisplayFormatter()
    // The delete click reads this, so setData must be called before the button is pressed.
    private lateinit var ownRating: OwnRating

    init {
        LayoutInflater.from(context).inflate(R.layout.past_rating_item, this, true)
    }

    fun setData(combinedRating: CombinedRating) {
        ownRating = combinedRating.ownRating
        name.text = ownRating.name
        star_rating.starRating = ownRating.rating.rating.toFloat()
        val dateFormatted = dateFormatter.formatEpochDate(ownRating.rating.reviewDate.time)
        review_date_formatted.text = ResourceHelper.getFormattedString(R.string.pool_rating_review_date_short_formatted, dateFormatted)
    }

    fun setOwnRatingListener(ownRatingListener: OwnRatingAdapter.OwnRatingAdapterListener) {
        delete_button.setOnClickListener {
            ownRatingListener.onDelete(ownRating)
        }
    }
}
