/*
 * Shows the rating-success layout. Its done button and the system back action both leave through
 * onBackPressed, so they share one exit animation.
 */
package com.torvatec.chargenow.presentation.views.rating

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary
import com.digitalchargingsolutions.chargenow.mini.R

class PoolRatingSuccessfulActivity : AppCompatActivity() {

    companion object {

        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PoolRatingSuccessfulActivity::class.java)
        }
    }

    private fun initDoneButton() {
        findViewById<DCSButtonPrimary>(R.id.doneButton).setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed has finished the activity, so this exit animation
        // replaces the default one.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
    }

    // Lifecycle callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pool_rating_successful)
        initDoneButton()
    }
}
