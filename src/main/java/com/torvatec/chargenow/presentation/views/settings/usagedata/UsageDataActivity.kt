/*
 * Settings screen for turning usage tracking on or off. A switch shows the view model's stored
 * flag and writes each change back to it. Tapping the caption opens the privacy page in
 * LegalActivity. The screen slides in from the right and slides back out when Back is pressed.
 */
package com.torvatec.chargenow.presentation.views.settings.usagedata

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Switch
import android.widget.TextView

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.createLinkCaption
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.torvatec.chargenow.presentation.views.settings.legal.LegalActivity
import com.digitalchargingsolutions.chargenow.mini.R
import javax.inject.Inject

class UsageDataActivity : AbstractSettingsActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, UsageDataActivity::class.java)
            return intent
        }
    }

    @Inject
    lateinit var viewModel: UsageDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The new screen slides in from the right while the previous one stays put; onBackPressed
        // plays the reverse.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay)
        setContentView(R.layout.activity_usage_data)
        // Injection must come before setupViews, which reads the view model.
        DaggerInjector.getInstance().appComponent.injectUsageDataActivity(this)

        initSettingsToolbar()
        setupViews()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Set after super so this exit animation replaces the default one.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_right)
    }

    /**
     * The switch gets its stored value before the listener is attached, so the initial isChecked
     * assignment does not call setUsageTracking.
     */
    private fun setupViews() {
        val linkCaption = findViewById<TextView>(R.id.usage_data_caption)
        linkCaption.createLinkCaption(false)

        findViewById<TextView>(R.id.usage_data_caption).setOnClickListener {
            startActivity(LegalActivity.createIntent(this, LegalActivity.Option.PRIVACY))
        }

        (findViewById<Switch>(R.id.usage_data_switch)).isChecked = viewModel.isUsageTracking()
        (findViewById<Switch>(R.id.usage_data_switch)).setOnCheckedChangeListener { _, isChecked ->
            viewModel.setUsageTracking(isChecked)
        }
    }
}
