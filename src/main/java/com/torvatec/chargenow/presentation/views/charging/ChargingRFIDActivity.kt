/*
 * Shows a screen whose Lottie animation view is set up according to the brand value read from the
 * injected RequestContext. onCreate has to inject dependencies before anything else, because
 * updateAnimation reads brandService. It also has to inflate the layout before calling
 * setupToolbar and updateAnimation, since both look up views that exist only after setContentView.
 * Entry and exit use the same slide-up and slide-down transitions as the other charging screens.
 */
package com.torvatec.chargenow.presentation.views.charging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView

import com.torvatec.chargenow.app.config.AppBrand
import com.torvatec.chargenow.app.config.RequestContext
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.initAnimation
import com.torvatec.chargenow.extension.playFromStartToEndAndRepeat
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R
import javax.inject.Inject

class ChargingRFIDActivity : AppCompatActivity() {

    /**
     * Dagger fills this in onCreate. Reading it before the inject call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var brandService: RequestContext

    private fun updateAnimation() {
        findViewById<LottieAnimationView>(R.id.lottie_animation_rfid).let { it.initAnimation() }

        // The brands fall into groups. The first group plays the view's default assets.
        // BMW_CHARGING and SIEMENS point the view at the lottie/charging_rfid image folder and
        // then play. MINI and FCA only set that folder. Any brand not matched by a branch leaves
        // the view as initAnimation left it.
        when (brandService.getChargerSession()) {
            AppBrand.E_CHARGE, AppBrand.ROUTING, AppBrand.CHARGE_AND_FUEL,
            AppBrand.CHARGENOW_FOR_BUSINESS,
            AppBrand.HYUNDAI, AppBrand.KIA ->
                findViewById<LottieAnimationView>(R.id.lottie_animation_rfid).playFromStartToEndAndRepeat()

            AppBrand.BMW_CHARGING, AppBrand.SIEMENS ->{
                findViewById<LottieAnimationView>(R.id.lottie_animation_rfid).setImageAssetsFolder("lottie/charging_rfid")
                findViewById<LottieAnimationView>(R.id.lottie_animation_rfid).playFromStartToEndAndRepeat()
            }

            AppBrand.MINI, AppBrand.FCA ->
                findViewById<LottieAnimationView>(R.id.lottie_animation_rfid).setImageAssetsFolder("lottie/charging_rfid")

            AppBrand.CHARGE_NOW_B2C ->
                //TODO replace this once the animation is being integrated
                Toast.makeText(this, "Replace this once the animation is being integrated", Toast.LENGTH_LONG).show()
            else -> {}
        }
    }

    private fun setupToolbar() {
        findViewById<CustomToolbar>(R.id.charging_rfid_toolbar).setOnRightButtonClickListener {
            onBackPressed()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ChargingRFIDActivity::class.java)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection comes first because updateAnimation, called at the end of onCreate,
        // dereferences brandService.
        DaggerInjector.getInstance().appComponent.injectChargingRFIDActivity(this)

        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
        setContentView(R.layout.activity_charging_rfid)
        setupToolbar()
        // This must run after setContentView, because it finds the animation view by id.
        updateAnimation()
    }
}
