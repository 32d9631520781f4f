/*
 * Confirmation screen shown after a card is activated. It inflates its layout in onCreate and
 * wires the done button to onBackPressed, so leaving the screen follows the normal back behaviour.
 */
package com.torvatec.chargenow.presentation.views.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.digitalchargingsolutions.chargenow.mini.R

class CardActivatedActivity: AbstractSettingsActivity() {

    companion object {
        /**
         * Callers start this screen through this intent, which carries no extras.
         */
        fun newIntent(context: Context) = Intent(context, CardActivatedActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_card_activated)

        setupDoneButton()
    }

    private fun setupDoneButton() {
        findViewById<DCSButtonPrimary>(R.id.done_button).setOnClickListener {
            onBackPressed()
        }
    }
}
