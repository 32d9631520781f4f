/*
 * Screen for choosing a charging power level with a slider widget. Each change of the slider sends
 * its position to the shared filter view model. A ShowPowerLevel route that arrives through
 * handleRoute moves the slider back to a stored level. The toolbar's left button behaves like
 * back.
 */
package com.torvatec.chargenow.presentation.views.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.presentation.customviews.filter.PowerSliderWidget
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R

class FilterChargingSpeedActivity : AbstractFilterActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FilterChargingSpeedActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members such as viewModel exist before
        // base setup and before the listeners bound below use them.
        DaggerInjector.getInstance().appComponent.injectFilterChargingSpeedActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_charging_speed)
        bindViewListeners()
    }

    private fun bindViewListeners() {
        findViewById<CustomToolbar>(R.id.filter_toolbar).setOnLeftButtonClickListener { onBackPressed() }
        // The listener looks the widget up again and sends its mPosition at callback time, rather
        // than any value passed to the callback.
        findViewById<PowerSliderWidget>(R.id.power_slider_widget)
                .setOnPowerChangeListener { viewModel.setPowerLevel(findViewById<PowerSliderWidget>(R.id.power_slider_widget).mPosition) }
    }

    private fun setPowerSliderPosition(position: Int) {
        findViewById<PowerSliderWidget>(R.id.power_slider_widget).mPosition = position
    }

    /**
     * Only ShowPowerLevel routes are handled; they write powerLevel straight into the slider's
     * mPosition, and every other route type is ignored.
     */
    override fun handleRoute(route: FilterViewState) {
        if (route is FilterViewState.ShowPowerLevel) {
            setPowerSliderPosition(route.powerLevel)
            return
        }
    }
}
