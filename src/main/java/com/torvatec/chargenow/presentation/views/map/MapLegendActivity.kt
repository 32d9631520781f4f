/*
 * Screen showing the map legend, entered by sliding up from the bottom and left by sliding back
 * down. Dagger fills brandService, and its charger session decides whether the gas-station section
 * is shown. The toolbar's right button goes through onBackPressed, so closing from there uses the
 * same exit transition as system back.
 */
package com.torvatec.chargenow.presentation.views.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.app.config.RequestContext
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.torvatec.chargenow.presentation.views.map.map.MapLegendItemView
import com.digitalchargingsolutions.chargenow.mini.R
import javax.inject.Inject

class MapLegendActivity : AppCompatActivity() {
    @Inject
    lateinit var brandService: RequestContext

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before setupViews reads brandService, because reading the lateinit field
        // before then would throw.
        DaggerInjector.getInstance().appComponent.injectMapLegendActivity(this)
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
        setContentView(R.layout.activity_map_legend)
        setupViews()
    }

    private fun setupViews() {
        val sectionGas: MapLegendItemView = findViewById(R.id.section_gas)
        sectionGas.visibility = if (brandService.chargerSession.supportsGasStations) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val toolbar: CustomToolbar = findViewById(R.id.map_legend_toolbar)
        toolbar.setOnRightButtonClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This is called after super has finished the activity, so this exit animation replaces
        // the default one.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, MapLegendActivity::class.java)
        }
    }
}
