/*
 * Hosts a debug screen whose switches, sliders and buttons read and write values through the
 * injected settings, car, dongle and pool services. onCreate injects the fields, inflates the
 * layout and sets up the toolbar, then initDebugControls loads stored values into each control and
 * attaches listeners that write changes back. Other rows open charging screens directly, clear
 * saved cars, or run a sample pool query. The reset row confirms through a dialog, resets the
 * toggle settings and relaunches the app in a new process.
 */
package com.torvatec.chargenow.presentation.views.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Switch
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.data.poolquerynext.SearchCriteria
import com.torvatec.chargenow.selectedcar.SelectedCarStore
import com.torvatec.chargenow.dongle.model.DongleTelemetryApi
import com.torvatec.chargenow.pool.service.PoolQueryService
import com.torvatec.chargenow.app.config.ToggleSettings
import com.torvatec.chargenow.app.config.TrackingSettings
import com.torvatec.chargenow.presentation.customviews.SettingsTextSectionView
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.torvatec.chargenow.presentation.views.charging.ChargingNoAuthActivity
import com.torvatec.chargenow.presentation.views.charging.ChargingRFIDActivity
import com.torvatec.chargenow.presentation.views.charging.charging.ChargingActivity
import com.torvatec.chargenow.map.DialogFactory
import com.torvatec.chargenow.map.ToastManager
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.material.slider.Slider
import javax.inject.Inject
import kotlin.math.floor

class DebugSettingsActivity : AbstractSettingsActivity() {

    /**
     * Holds the switch and slider values: the in-app navigation switch maps to its tracking flag,
     * and the two sliders use its getMaxZoom and getZoomLevel values as they stand.
     */
    @Inject
    lateinit var debugSettingsService: TrackingSettings

    @Inject
    lateinit var announcementService: ToggleSettings

    @Inject
    lateinit var userCarService: SelectedCarStore

    @Inject
    lateinit var dongleService: DongleTelemetryApi

    @Inject
    lateinit var poolService: PoolQueryService

    /**
     * Resets the toggle settings before restarting. The 1500 ms delay leaves the toast on screen
     * before relaunchApp ends the process, and Handler() binds to the calling thread's looper,
     * here the main thread of the dialog click.
     */
    private fun performRestart() {
        announcementService.resetSettings()
        Toast.makeText(
            this,
            "Restarting the app",
            Toast.LENGTH_LONG
        ).show()
        Handler().postDelayed({
            relaunchApp(this)
        }, 1500)
    }

    /**
     * If the package has no launch intent, nothing happens and the process keeps running.
     * Otherwise makeRestartActivityTask starts the launcher activity as the root of a cleared
     * task, and exit(0) stops this process so the app comes back in a new one.
     */
    private fun relaunchApp(context: Context) {
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            val restartIntent = Intent.makeRestartActivityTask(intent.component)
            context.startActivity(restartIntent)
            Runtime.getRuntime().exit(0)
        }
    }

    /**
     * Each control gets its stored value before its listener is attached, so that first assignment
     * does not write the value back to the settings.
     */
    private fun initDebugControls() {
        //In-app navigation switch
        findViewById<Switch>(R.id.setting_in_app_navigation).isChecked =
            debugSettingsService.isTrackingEnabled()
        findViewById<Switch>(R.id.setting_in_app_navigation)
            .setOnCheckedChangeListener { _, isChecked ->
                debugSettingsService.setTrackingEnabled(isChecked)
            }
        //Route simulation switch
        findViewById<Switch>(R.id.setting_route_simulation).isChecked =
            debugSettingsService.isRouteSimulationEnabled()
        // On every change, the speed views and the refresh period views, four in all, are shown
        // when the switch is on and removed from the layout (GONE) when it is off.
        findViewById<Switch>(R.id.setting_route_simulation)
            .setOnCheckedChangeListener { _, isChecked ->
                debugSettingsService.setRouteSimulationEnabled(isChecked)
                //show/hide speed and refresh period
                findViewById<SettingsTextSectionView>(R.id.setting_route_simulation_speed)
                    .let {
                        findViewById<ConstraintLayout>(R.id.setting_route_simulation_speed_slider_view)
                            .let {
                                findViewById<SettingsTextSectionView>(R.id.setting_route_refresh_period)
                                    .let {
                                        findViewById<ConstraintLayout>(R.id.setting_route_refresh_period_slider_view)
                                            .let {
                                                arrayOf(
                                                    findViewById<SettingsTextSectionView>(R.id.setting_route_simulation_speed),
                                                    findViewById<ConstraintLayout>(R.id.setting_route_simulation_speed_slider_view),
                                                    findViewById<SettingsTextSectionView>(
                                                        R.id.setting_route_refresh_period
                                                    ),
                                                    findViewById<ConstraintLayout>(R.id.setting_route_refresh_period_slider_view)
                                                ).forEach {
                                                    it.visibility =
                                                        if (isChecked) View.VISIBLE else View.GONE
                                                }
                                            }
                                    }
                            }
                    }
            }
        // The speed label shows the raw float and follows the slider on every move; a value of 5f
        // shows as "5.0".
        val routeSimulationSpeed = debugSettingsService.getMaxZoom()
        findViewById<SettingsTextSectionView>(R.id.setting_route_simulation_speed)
            .optionalText = routeSimulationSpeed.toString()
        findViewById<Slider>(R.id.setting_route_simulation_speed_slider).value =
            routeSimulationSpeed
        findViewById<Slider>(R.id.setting_route_simulation_speed_slider)
            .addOnChangeListener { _, value, _ ->
                findViewById<SettingsTextSectionView>(R.id.setting_route_simulation_speed)
                    .optionalText = value.toString()
                debugSettingsService.setMaxZoom(value)
            }
        // Same pattern for the refresh period, backed by the zoom level value.
        val routeRefreshPeriod = debugSettingsService.getZoomLevel()
        findViewById<SettingsTextSectionView>(R.id.setting_route_refresh_period)
            .optionalText = routeRefreshPeriod.toString()
        findViewById<Slider>(R.id.setting_route_refresh_period_slider).value =
            routeRefreshPeriod
        findViewById<Slider>(R.id.setting_route_refresh_period_slider)
            .addOnChangeListener { _, value, _ ->
                findViewById<SettingsTextSectionView>(R.id.setting_route_refresh_period)
                    .optionalText = value.toString()
                debugSettingsService.setZoomLevel(value)
            }
        //dev methods
        findViewById<SettingsTextSectionView>(R.id.open_charging_screen).setOnClickListener {
            startActivity(ChargingActivity.createIntent(this))
        }
        findViewById<SettingsTextSectionView>(R.id.open_charging_no_auth_screen)
            .setOnClickListener {
                startActivity(ChargingNoAuthActivity.createIntent(this))
            }
        findViewById<SettingsTextSectionView>(R.id.open_charging_rfid_screen)
            .setOnClickListener {
                startActivity(ChargingRFIDActivity.createIntent(this))
            }

        //reset one time screens
        findViewById<SettingsTextSectionView>(R.id.reset_one_time_button).setOnClickListener {
            showResetOneTimeDialog()
        }

        //delete car
        findViewById<SettingsTextSectionView>(R.id.reset_car_selection).setOnClickListener {
            // Only the positive button acts: it clears the car selection, then disconnects the
            // dongle, then confirms with a toast. Cancel just dismisses.
            DialogFactory.createBaseDialog(this).run {
                title(text = "Delete all saved cars?")
                negativeButton(R.string.dialog_cancel) { dialog ->
                    dialog.dismiss()
                }
                positiveButton(R.string.dialog_okay) { dialog ->
                    dialog.dismiss()
                    userCarService.clearSelection()
                    dongleService.disconnect()
                    Toast.makeText(
                        this@DebugSettingsActivity,
                        "All saved cars and dongle connections deleted.",
                        Toast.LENGTH_LONG
                    ).show()
                }
                show()
            }
        }
        findViewById<SettingsTextSectionView>(R.id.dev_method).setOnClickListener {
            // Shows a whole number from 0 to 99 as a Double string: random 0.4237 gives 42.37,
            // floor gives 42.0, and the toast shows "42.0".
            ToastManager.show(this,  floor(Math.random() * 100).toString());
        }
        // The left button keeps the back action set by initSettingsToolbar; this adds a right
        // button labelled Debug.
        findViewById<CustomToolbar>(R.id.settings_toolbar).run {
            setRightText("Debug")
            setOnRightButtonClickListener {
                // Searches POI clusters in a fixed bounding box, maps the returned pools to their
                // ids and loads them as one list. Each result or error only goes to standard
                // output.
                poolService
                    .searchPoiClusters(SearchCriteria(
                        48.16215498028112,
                        11.416155709863292,
                        48.10808138297434,
                        11.747805490136729,
                        6, true, true))
                    .flatMap { poiClusterResponse ->
                        poolService.getPoolsAsList(poiClusterResponse.pools.map { p -> p.poolId }, true)
                    }.subscribe({ pool -> println(pool) }, { error -> println(error) })
            }
        }
    }

    private fun showResetOneTimeDialog() {
        DialogFactory.createBaseDialog(this).run {
            title(text = "Reset One-Time Screens?")
            message(text = "Do you want to reset one-time screens like the onboarding screen and the data privacy screen?\n\nThis will restart the app.")
            negativeButton(R.string.dialog_cancel) { dialog ->
                dialog.dismiss()
            }
            // The dialog is dismissed first; performRestart then shows its toast and schedules the
            // relaunch.
            positiveButton(R.string.dialog_okay) { dialog ->
                dialog.dismiss()
                performRestart()
            }
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before the lifecycle
        // starts. Reading one before that would throw UninitializedPropertyAccessException.
        DaggerInjector.getInstance().appComponent.injectDebugSettingsActivity(this)
        super.onCreate(savedInstanceState)
        // The layout must be inflated before both init calls, since they find their views by id.
        // No title is passed, so the toolbar title is left unchanged.
        setContentView(R.layout.activity_debug_settings)
        initSettingsToolbar()
        initDebugControls()
    }

    companion object Launcher {
        /**
         * Builds an explicit intent that callers use to open this screen.
         */
        fun createIntent(context: Context) = Intent(context, DebugSettingsActivity::class.java)
    }
}
