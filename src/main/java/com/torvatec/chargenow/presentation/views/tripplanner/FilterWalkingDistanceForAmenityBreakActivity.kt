/*
 * Lets the user set a walking distance on a slider and hands the chosen value back to the screen
 * that started it. The caller builds the launch intent with createIntent, which stores the
 * distance under the "WALKING_DISTANCE" extra. onCreate seeds the slider from that extra.
 * onBackPressed, also reached from the toolbar's left button, reads the slider and returns the
 * value under the same key.
 */
package com.torvatec.chargenow.presentation.views.tripplanner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.presentation.customviews.input.WalkingDistanceSlider
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R

class FilterWalkingDistanceForAmenityBreakActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerInjector.getInstance().appComponent.injectFilterWalkingDistanceForAmenityBreakActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_walking_distance)

        val walkingDistanceSlider = findViewById<WalkingDistanceSlider>(R.id.filter_walking_distance_slider)
        // The 200 fallback applies only when the intent has no extras at all; if extras exist but
        // the key is missing, getInt yields 0.
        walkingDistanceSlider.sliderValue = intent.extras?.getInt("WALKING_DISTANCE") ?: 200

        findViewById<CustomToolbar>(R.id.filter_toolbar)
            .setOnLeftButtonClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        val resultData = Intent()
        resultData.putExtra("WALKING_DISTANCE",
            findViewById<WalkingDistanceSlider>(R.id.filter_walking_distance_slider).sliderValue)
        // The result is set before super.onBackPressed finishes the activity, so it reaches the
        // caller; a back exit always reports RESULT_OK and never a cancel.
        setResult(RESULT_OK, resultData)
        super.onBackPressed()
    }

    companion object {
        fun createIntent(context: Context,
                         walkingDistance: Int): Intent {
            return Intent(context, FilterWalkingDistanceForAmenityBreakActivity::class.java).apply {
                putExtra("WALKING_DISTANCE", walkingDistance)
            }
        }
    }
}
