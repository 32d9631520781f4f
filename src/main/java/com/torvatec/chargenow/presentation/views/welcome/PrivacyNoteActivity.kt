/*
 * Shows a privacy note on which the user either continues or declines, switching analytics
 * tracking on or off to match, and can open the legal screen on its privacy section. Tracking is
 * switched off as soon as the screen is created, so it stays off until the continue button is
 * pressed. Both choices clear the same setting and finish the activity.
 */
package com.torvatec.chargenow.presentation.views.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity


import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.createLinkCaption
import com.torvatec.chargenow.analytics.AnalyticsService
import com.torvatec.chargenow.app.config.ToggleSettings
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonQuaternary
import com.torvatec.chargenow.presentation.views.settings.legal.LegalActivity
import com.digitalchargingsolutions.chargenow.mini.R

import javax.inject.Inject

/**
 * The activity where the user acknowledges the privacy note.
 */
class PrivacyNoteActivity : AppCompatActivity() {


    companion object {

        /**
         * Creates an Intent for the Activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PrivacyNoteActivity::class.java)
        }
    }

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var announcementService: ToggleSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before setupListeners or the tracking call touch the lateinit fields;
        // otherwise reading them throws UninitializedPropertyAccessException.
        DaggerInjector.getInstance().appComponent.injectPrivacyNoteActivity(this)
        setContentView(R.layout.activity_privacy_note)
        setupListeners()
        analyticsService.setTrackingEnabled(false)
    }

    override fun onBackPressed() {
        // Back finishes this activity and every activity below it with the same affinity, so the
        // note cannot be left for an earlier screen without a choice.
        finishAffinity()
    }

    /**
     * Setup all the listener for the buttons
     */
    private fun setupListeners() {
        findViewById<DCSButtonPrimary>(R.id.privacy_continue_button).setOnClickListener {
            analyticsService.setTrackingEnabled(true)
            // Both choices switch off the flag that shows this note from the map. The two handlers
            // differ only in the tracking flag.
            announcementService.isBluetoothEnabled = false
            finish()
        }

        findViewById<TextView>(R.id.privacy_text_decline).createLinkCaption(false)
        findViewById<TextView>(R.id.privacy_text_decline).setOnClickListener {
            analyticsService.setTrackingEnabled(false)
            announcementService.isBluetoothEnabled = false
            finish()
        }

        findViewById<DCSButtonQuaternary>(R.id.privacy_more_button).setOnClickListener {
            // This activity is not finished here, so returning from the legal screen lands back on
            // the note.
            startActivity(LegalActivity.createIntent(this, LegalActivity.Option.PRIVACY))
        }
    }

}
