/*
 * Screen with a slider for the walking distance to amenities. A ShowAmenityWalkingDistance route
 * sets the slider to distanceInMeter. onPause passes the slider's value to setAmenityEnabled
 * together with the shouldOnlyCacheFilter extra. createCacheOnlyIntent sets that extra to true;
 * createIntent leaves it out, which onPause reads as false.
 */
package com.torvatec.chargenow.presentation.views.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.presentation.customviews.input.WalkingDistanceSlider
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R

class FilterWalkingDistanceActivity : AbstractFilterActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FilterWalkingDistanceActivity::class.java)
        }

        fun createCacheOnlyIntent(context: Context): Intent {
            val intent = Intent(context, FilterWalkingDistanceActivity::class.java)
            // This key must match the one read in onPause; a mismatch would silently fall back to
            // false.
            intent.putExtra("shouldOnlyCacheFilter", true)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerInjector.getInstance().appComponent.injectFilterWalkingDistanceActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_walking_distance)
        bindActionBar()
    }

    private fun bindActionBar() {
        findViewById<CustomToolbar>(R.id.filter_toolbar).setOnLeftButtonClickListener { onBackPressed() }
    }

    private fun setWalkingDistance(distance: Int) {
        // The value arrives from the route's distanceInMeter field, so the slider is set in
        // meters.
        findViewById<WalkingDistanceSlider>(R.id.filter_walking_distance_slider).sliderValue = distance
    }

    override fun handleRoute(route: FilterViewState) {
        if (route is FilterViewState.ShowAmenityWalkingDistance) {
            setWalkingDistance(route.distanceInMeter)
            return
        }
    }

    /**
     * The slider is read only when pausing, not on each move, so only its value at the moment the
     * screen leaves the foreground reaches the view model.
     */
    override fun onPause() {
        viewModel
                .setAmenityEnabled(findViewById<WalkingDistanceSlider>(R.id.filter_walking_distance_slider).sliderValue,
                        intent.getBooleanExtra("shouldOnlyCacheFilter", false))
        super.onPause()
    }
}
