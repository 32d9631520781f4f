/*
 * A row view that only inflates the past_rating_header layout into itself, with no data or
 * listeners to bind.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.digitalchargingsolutions.chargenow.mini.R

class PastRatingHeaderItem(context: Context) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.past_rating_header, this, true)
    }
}
