/*
 * Shows a static screen built from its layout. It slides up on entry and slides back down when it
 * is closed, either by the toolbar's right button or by back. Callers build the launching intent
 * through createIntent.
 */
package com.torvatec.chargenow.presentation.views.charging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R

class ChargingNoAuthActivity : AppCompatActivity() {
    private fun setupToolbar() {
        findViewById<CustomToolbar>(R.id.charging_no_auth_toolbar).setOnRightButtonClickListener {
            onBackPressed()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ChargingNoAuthActivity::class.java)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super.onBackPressed so that this pair replaces the default closing
        // transition, mirroring the slide-in set in onCreate.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
        setContentView(R.layout.activity_charging_no_auth)
        setupToolbar()
    }
}
