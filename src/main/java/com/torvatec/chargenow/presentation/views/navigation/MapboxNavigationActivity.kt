/*
 * Runs turn-by-turn navigation on a Mapbox map. It reads a destination and waypoints from its
 * launch intent, asks the injected view model to plan the route once the map is ready, and renders
 * each NavigationViewState the view model emits. onCreate injects dependencies, sets up Mapbox and
 * the map view, then either starts the map or requests location permission; a granted
 * fine-location result starts the map later. View states arrive through one subscription kept in
 * the injected CompositeSubscription. Lifecycle callbacks are forwarded to the map view, and
 * button clicks go back to the view model.
 */
package com.torvatec.chargenow.presentation.views.navigation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.torvatec.chargenow.app.config.CountHolder
import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.location.permission.LocationPermissionStatus
import com.torvatec.chargenow.extension.exhaustive
import com.torvatec.chargenow.extension.toVisibility
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extensions.toNarrowText
import com.torvatec.chargenow.data.abrp.AbrpRoute
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.gms.maps.model.LatLng
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.navigation.ui.route.NavigationMapRoute

import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_mapbox_navigation.*

import rx.subscriptions.CompositeSubscription

class MapboxNavigationActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: NavigationView

    @Inject
    lateinit var subscriptions: CompositeSubscription

    @Inject
    lateinit var permissionService: LocationPermissionStatus

    /**
     * Formats distances, durations and clock times for the details view and the unexpected-changes
     * panel.
     */
    private val formatter: QuantityFormatter = DisplayFormatter()

    /**
     * Set only by drawRoute when a PrepareNavigationRoute state arrives; showRoutes reads it, so
     * that state must come before any ShowNavigationRoutes or the access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigationMapRoute: NavigationMapRoute
    /**
     * Flipped on every sound button click and used only to choose the sound icon.
     */
    private var soundOn = true

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run first, because every later step in onCreate and the view-state
        // subscription use the injected fields.
        DaggerInjector.getInstance().appComponent.injectMapboxNavigationActivity(this)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay)
        // Mapbox is initialised with the API key before setContentView, because the layout
        // contains the Mapbox map view that inflation creates.
        Mapbox.getInstance(this, ResourceHelper.getString(R.string.mapbox_api_key))
        setContentView(R.layout.activity_mapbox_navigation)
        // The map view needs its own lifecycle calls. This one and the forwarding calls in
        // onStart, onResume, onPause, onStop, onLowMemory and onDestroy keep it in step with the
        // activity.
        navigation_map_view.onCreate(savedInstanceState)
        if (permissionService.isGranted()) {
            initMap()
        } else {
            requestLocationPermission()
        }
        // The subscription starts whether or not permission was granted, so view states can arrive
        // before the map is ready.
        subscribeToViewModel()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        when (requestCode) {
            // Only the first result is checked, which is ACCESS_FINE_LOCATION in the order
            // requestLocationPermission asks. If it is denied, initMap never runs and the map
            // stays without a route.
            PERMISSIONS_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initMap()
            }
        }
    }

    override fun onBackPressed() {
        // When handleBackPressed() returns true the press is swallowed and the activity stays open.
        if (!navigation_instructions_view.handleBackPressed()) {
            // The view model is switched to its overview before the activity closes, the same as
            // the close button and onDestroy do.
            viewModel.showOverview()
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        navigation_map_view.onResume()
        // Asks the view model to recenter the camera each time the activity comes back to the
        // foreground.
        viewModel.recenterCamera()
    }

    override fun onStart() {
        super.onStart()
        navigation_map_view.onStart()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        navigation_map_view.onLowMemory()
    }

    override fun onStop() {
        // The map view is stopped before super.onStop, and the same order is used in onPause and
        // onDestroy.
        navigation_map_view.onStop()
        super.onStop()
    }

    override fun onPause() {
        navigation_map_view.onPause()
        viewModel.startNavigation()
        super.onPause()
    }

    override fun onDestroy() {
        navigation_map_view.onDestroy()
        viewModel.showOverview()
        // Clearing unsubscribes the view-state stream, so no handleViewState call touches views
        // after the activity is destroyed.
        subscriptions.clear()
        super.onDestroy()
    }

    private fun subscribeToViewModel() {
        subscriptions.add(
                viewModel.observeViewStates()
                        // Errors of the view state stream are ignored
                        .subscribe({ viewState -> handleViewState(viewState) }, { }))
    }

    private fun initMap() {
        // Everything that needs the map runs inside the ready callback. Before it fires, no route
        // is requested and the buttons have no click listeners.
        navigation_map_view.getMapAsync { mapboxMap ->
            bindInstructionListener()
            // The waypoints and destination are parsed here. A missing extra throws a
            // RuntimeException inside the map callback.
            viewModel.showRouteOnMap(mapboxMap, parseWaypoints(), parseDestination())
            bindClickListeners()
            navigation_map_view.isSoundEffectsEnabled
        }
    }

    private fun drawRoute(mapboxNavigation: com.mapbox.navigation.core.MapboxNavigation, mapboxMap: MapboxMap) {
        // Builds the route line layer on this map view with the route style. It is tied to the
        // navigation object's progress so the drawn line follows progress updates, and alternative
        // routes are drawn as well.
        val builder = NavigationMapRoute.Builder(navigation_map_view, mapboxMap, this)
        builder.withStyle(R.style.mapbox_route)
        navigationMapRoute = builder.build()
        navigationMapRoute.addProgressChangeListener(mapboxNavigation)
        navigationMapRoute.showAlternativeRoutes(true)
    }

    private fun parseDestination(): Point {
        // LatLng stores latitude first, but Point.fromLngLat takes longitude first. For example,
        // LatLng(48.1, 11.5) becomes Point.fromLngLat(11.5, 48.1).
        return intent.extras?.getParcelable<LatLng>(DESTINATION_EXTRA)
                ?.let { Point.fromLngLat(
                            it.longitude,
                            it.latitude) }
                ?: throw RuntimeException("Destination is required for the In App Navigation")
    }

    private fun parseWaypoints(): List<Point> {
        // Only a missing extra throws. createIntent always puts this list, so an intent built
        // there gives an empty list when there are no stops.
        val points = intent.getParcelableArrayListExtra<LatLng>(
                WAYPOINTS_EXTRA) ?: throw RuntimeException(
                "Waypoints are required for the In App Navigation")
        return points.map { Point.fromLngLat(
                it.longitude, it.latitude) }
    }

    private fun handleViewState(viewState: NavigationViewState) {
        // Each state is sent to one small update method. States not listed fall into the else
        // branch and change nothing.
        when (viewState) {
            is NavigationViewState.PrepareNavigationRoute -> {
                drawRoute(viewState.mapboxNavigation, viewState.mapboxMap)
            }
            is NavigationViewState.ShowNavigationRoutes -> {
                showRoutes(viewState.routes)
            }
            is NavigationViewState.UpdateNavigationInstructions -> {
                onNavigationUpdate(viewState.routeProgress)
            }
            is NavigationViewState.ShowNavigationDetails -> {
                updateStreetVisibility(
                        viewState.isShowContinueNavigation, viewState.isShowStreetName)
            }
            is NavigationViewState.ShowBannerInstructions -> {
                navigation_instructions_view.updateBannerInstructionsWith(viewState.bannerInstructions)
            }
            is NavigationViewState.UpdateLoading -> {
                navigation_details_view.setLoading(viewState.isLoading)
            }
            is NavigationViewState.ShowNextStationPanel -> {
                showNextStationPanel(viewState.model)
            }
            is NavigationViewState.ShowUnexpectedChangesPanel -> {
                showUnexpectedChanges(viewState.route)
            }
            is NavigationViewState.ShowAvailabilityUpdate -> {
                navigation_availability_change_panel.bind(viewState.model)
            }
            is NavigationViewState.ShowStateOfCharge -> {
                updateSpeed(viewState.plannedStateOfChargePercentage, viewState.isRecommendedRouteTaken)
            }
            is NavigationViewState.ShowStateOfChargeWithDongleConnection -> {
                updateRemaining(viewState.dongleStateOfChargePercentage,
                        viewState.plannedStateOfChargePercentage,
                        viewState.isRecommendedRouteTaken
                    )
            }
            is NavigationViewState.ShowMaxSpeedBanner -> {
                updateDistance(viewState.maxSpeedInKmh)
            }
            is NavigationViewState.Idle -> clearDetails()
            else -> Unit
        }.exhaustive
    }

    private fun clearDetails() {
        navigation_details_view.hideWarning()
    }

    private fun updateStreetVisibility(showContinueNavigation: Boolean, showStreetName: Boolean) {
        // GONE rather than INVISIBLE, so a hidden label or button takes no space in the layout.
        navigation_continue.visibility = if (showContinueNavigation) View.VISIBLE else View.GONE
        navigation_current_street.visibility = if (showStreetName) View.VISIBLE else View.GONE
    }

    private fun showNextStationPanel(model: NextStationPanelModel) {
        // A new panel is built for every such state and added to panel_container, so several
        // panels can stack until a button removes them.
        val nextStationPanel = NextStationPanel(this)
        nextStationPanel.setupPanel(model)
        addPanelToContainer(nextStationPanel)
        nextStationPanel.setConfirmClickListener {
            // Confirming clears the route and removes every panel in the container, not just this
            // one.
            viewModel.clearRoute()
            panel_container.removeAllViews()
        }
    }

    private fun showUnexpectedChanges(route: AbrpRoute.AbrpRouteInfo) {
        val unexpectedChangesPanel = UnexpectedChangesPanel(this)
        // The ETA shown is the duration of the last step in route.steps. last() throws
        // NoSuchElementException when steps is empty.
        val etaTimestamp = route.steps.last().duration
        val etaText = formatter.formatDuration(etaTimestamp, QuantityFormatter.FormatWidth.NARROW)
        // The stop count leaves out the first and last steps. For example, 5 steps give "3 stops".
        val stopsText = ResourceHelper.getQuantityString(R.plurals.routing_count_of_stops, route.steps.size - 2)
        unexpectedChangesPanel.setupPanel(etaText, stopsText)
        addPanelToContainer(unexpectedChangesPanel)
        unexpectedChangesPanel.setConfirmNewRouteClickListener {
            // Accepting the new route hands it to the view model to draw. Staying on the current
            // route only hides the summary. Both remove all panels.
            viewModel.drawRoute(route)
            panel_container.removeAllViews()
        }
        unexpectedChangesPanel.setStayOnRouteClickListener {
            viewModel.hideSummary()
            panel_container.removeAllViews()
        }
    }

    private fun addPanelToContainer(view: View) {
        // Each panel fills the container in both directions.
        panel_container.addView(view,
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
    }

    private fun showRoutes(routes: List<DirectionsRoute>) {
        // The overview and sound buttons appear only after routes arrive. Showing routes also ends
        // the loading state.
        navigation_route_overview.visibility = View.VISIBLE
        navigation_sound.visibility = View.VISIBLE
        navigation_details_view.setLoading(false)
        navigationMapRoute.addRoutes(routes)
    }

    private fun onNavigationUpdate(routeProgress: com.mapbox.navigation.base.trip.model.RouteProgress) {
        updateNavigationInfo(routeProgress)
        navigation_instructions_view.updateDistanceWith(routeProgress)
        navigation_instructions_view.updateBannerInstructionsWith(routeProgress.bannerInstructions())
    }

    private fun updateNavigationInfo(routeProgress: com.mapbox.navigation.base.trip.model.RouteProgress) {
        // Any null in the chain of current leg, step progress, step or name counts as no road
        // name, which hides the street label.
        val currentRoadName = routeProgress.currentLegProgress()?.currentStepProgress()?.step()?.name()
        if (currentRoadName.isNullOrEmpty()) {
            navigation_current_street.visibility = View.GONE
        } else {
            // The street label is made visible only while the continue button is not showing. When
            // the continue button is showing, only the label text is updated.
            if (navigation_continue.visibility != View.VISIBLE) {
                navigation_current_street.visibility = View.VISIBLE
            }
            navigation_current_street.text = currentRoadName
        }
        // distanceRemaining is truncated to whole units by toInt before formatting, and
        // durationRemaining is truncated the same way before CountHolder wraps it.
        navigation_details_view.setDistance(formatter.formatDistance(routeProgress.distanceRemaining().toInt()))
        navigation_details_view.setDuration(CountHolder(routeProgress.durationRemaining().toInt()).toNarrowText())
        // The ETA is the current time plus durationRemaining() taken as seconds. For example, 90.5 puts the
        // ETA 90500 ms from now.
        navigation_details_view.setETA(formatter.formatTime(Date(Date().time + (routeProgress.durationRemaining() * 1000).toLong())))
    }

    private fun bindInstructionListener() {
        navigation_instructions_view.setInstructionListListener { isShown ->
            navigation_sound.visibility = isShown.not().toVisibility()
            navigation_route_overview.visibility = isShown.not().toVisibility()
        }
    }

    private fun bindClickListeners() {
        // The close icon is found inside navigation_details_view, not in the activity layout. It
        // switches the view model to the overview and finishes the activity.
        navigation_details_view.findViewById<ImageView>(R.id.navigation_close).setOnClickListener {
            viewModel.showOverview()
            finish()
        }
        navigation_continue.setOnClickListener { viewModel.finishNavigation() }
        navigation_route_overview.setOnClickListener { adjustInstructionPadding() }
        navigation_sound.setOnClickListener {
            // The icon is toggled locally first, then viewModel.stopNavigation is called on every
            // click, whichever icon is now showing.
            toggleSoundIcon()
            viewModel.stopNavigation()
        }
        navigation_availability_change_panel.setOnContinueClickListener {
            navigation_availability_change_panel.visibility = View.GONE
        }
        navigation_availability_change_panel.setOnAlternativeClickListener { model ->
            navigation_availability_change_panel.visibility = View.GONE
            // When the panel's model or its alternativeRoute is null, the click only hides the
            // panel.
            model?.alternativeRoute?.let { viewModel.drawRoute(it) }
        }
    }

    private fun toggleSoundIcon() {
        soundOn = soundOn.not()
        navigation_sound.setImageDrawable(
                if (soundOn) ResourceHelper.getDrawable(R.drawable.mapbox_ic_sound_on)
                else ResourceHelper.getDrawable(R.drawable.mapbox_ic_sound_off))
    }

    private fun adjustInstructionPadding() {
        // post defers the work until after the pending layout pass, so measuredHeight reflects the
        // instruction view's current size. The left, right and bottom values are dp constants
        // converted to pixels, while the second argument is already in pixels.
        navigation_instructions_view.post {
            viewModel.setCameraPadding(
                    ResourceHelper.dpToPixels(NAV_ROUTE_LEFT_SIDE_PADDING_VALUE),
                    navigation_instructions_view.measuredHeight,
                    ResourceHelper.dpToPixels(NAV_ROUTE_RIGHT_SIDE_PADDING_VALUE),
                    ResourceHelper.dpToPixels(NAV_ROUTE_BOTTOM_PADDING_VALUE))
        }
    }

    private fun updateSpeed(plannedStateOfChargePercentage: Float, recommendedRouteTaken: Boolean) {
        // The planned charge percentage is truncated to an Int, so 79.9 is shown as 79.
        navigation_details_view.showPlannedCharge(
                plannedStateOfChargePercentage.toInt(), recommendedRouteTaken)
    }

    private fun updateRemaining(dongleStateOfChargePercentage: Float,
                                plannedStateOfChargePercentage: Float,
                                recommendedRouteTaken: Boolean) {
        // Both percentages are truncated to Ints before the details view shows them together with
        // the recommended-route flag.
        navigation_details_view.showDongleCharge(
                dongleStateOfChargePercentage.toInt(),
                plannedStateOfChargePercentage.toInt(),
                recommendedRouteTaken)
    }

    private fun updateDistance(maxSpeedInKmh: Double) {
        navigation_details_view.showSpeedWarning(maxSpeedInKmh)
    }

    private fun requestLocationPermission() {
        // The runtime request is made only on API 23 and above. Below that, nothing is requested
        // and initMap is not called from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                    arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION),
                    PERMISSIONS_CODE)
        }
    }

    companion object IntentFactory {

        /**
         * The padding values are in dp and converted by ResourceHelper.dpToPixels in
         * adjustInstructionPadding.
         */
        private const val NAV_ROUTE_LEFT_SIDE_PADDING_VALUE = 10
        private const val NAV_ROUTE_RIGHT_SIDE_PADDING_VALUE = 60
        private const val NAV_ROUTE_BOTTOM_PADDING_VALUE = 300
        /**
         * The request code is matched in onRequestPermissionsResult, and results with any other
         * code are ignored.
         */
        private const val PERMISSIONS_CODE = 1
        private const val WAYPOINTS_EXTRA = "waypoints"
        private const val DESTINATION_EXTRA = "destination"

        /**
         * The stops default to an empty list, and they are copied into an ArrayList because
         * putParcelableArrayListExtra needs one.
         */
        fun createIntent(context: Context,
                         destination: LatLng,
                         stops: List<LatLng> = listOf()): Intent {
            return Intent(context, MapboxNavigationActivity::class.java)
                    .apply {
                        putParcelableArrayListExtra(WAYPOINTS_EXTRA, ArrayList(stops))
                        putExtra(DESTINATION_EXTRA, destination)
                    }

        }
    }
}
