/*
 * A ConstraintLayout row that inflates chooser_app_item_view into itself on construction, giving
 * the chooser adapter a ready-made view per item.
 */
package com.torvatec.chargenow.presentation.customviews.dialogs

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.digitalchargingsolutions.chargenow.mini.R

class AppChooserItemView constructor(context: Context) : ConstraintLayout(context) {
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.chooser_app_item_view, this, true)
    }
}
