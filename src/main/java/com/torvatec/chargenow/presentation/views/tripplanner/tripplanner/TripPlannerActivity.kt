/*
 * Runs the trip-planner screen. It reads the planning points and an optional amenity search from
 * the launching intent, shows them on a Google MapView, and reacts to a state stream from the
 * injected view model. onCreate injects dependencies, reads the extras, starts loading the map
 * asynchronously, and wires the click, bottom-sheet and routing listeners. Each onResume
 * subscribes to the view model and asks it for trip details, and onPause drops that subscription,
 * so states are handled only while the screen is resumed. A Trips state ends the loading
 * animation, builds one tab per route and draws every route on the map; selecting a tab or stop
 * drives the bottom sheet and the toolbars.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.analytics.AnalyticsService
import com.torvatec.chargenow.analytics.AnalyticsEvent.SelectedTrip
import com.torvatec.chargenow.analytics.AnalyticsEvent.UsedTripPlanner
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.RouteRenderer
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.app.config.ToggleSettings
import com.torvatec.chargenow.app.config.TokenStore
import com.torvatec.chargenow.route.ChargeStopSnapshot
import com.torvatec.chargenow.route.RoutePlan
import com.torvatec.chargenow.route.RouteWaypoint
import com.torvatec.chargenow.extension.initAnimation
import com.torvatec.chargenow.extension.passThrough
import com.torvatec.chargenow.extension.playEnd
import com.torvatec.chargenow.extension.playFromStartThenLoop
import com.torvatec.chargenow.extension.playStartEndLoop
import com.torvatec.chargenow.data.abrp.Amenity
import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.torvatec.chargenow.tripplanning.AmenitySearch
import com.torvatec.chargenow.presentation.customviews.bottompanel.BottomPanelViewModel
import com.torvatec.chargenow.presentation.views.filter.FilterActivity
import com.torvatec.chargenow.presentation.views.tripplanner.PlanningPoints
import com.torvatec.chargenow.presentation.views.tripplanner.routing.RoutingProposalFragment
import com.torvatec.chargenow.extensions.getDisplayName
import com.torvatec.chargenow.extensions.toNarrowText
import com.torvatec.chargenow.extensions.toShortText
import com.torvatec.chargenow.map.DialogFactory
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.tabs.TabLayout

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_trip_planner.*
import kotlinx.android.synthetic.main.e_route_tab.view.*

import monitoring.user.action.tracking.ActionTracker

import rx.subscriptions.CompositeSubscription

class TripPlannerActivity : AppCompatActivity() {

    companion object {

        /**
         * Builds the launch intent. The two extra keys must match the ones readIntentExtras reads
         * back. A null amenitySearch is stored as a null extra, so readIntentExtras keeps whatever
         * value it already holds.
         */
        fun createIntent(
            context: Context,
            planningPoints: PlanningPoints,
            amenitySearch: AmenitySearch?
        ) = Intent(context, TripPlannerActivity::class.java).apply {
            putExtra("tripPlanningPointsKey", planningPoints)
            putExtra("tripPlanningAmenitySearchKey", amenitySearch)
        }
    }

    /**
     * All injected fields are filled by Dagger at the start of onCreate, before super.onCreate
     * runs.
     */
    @Inject lateinit var viewModel: TripPlannerView
    /**
     * Holds the view-model subscription. It is cleared in onPause and refilled in onResume, so a
     * resume never adds a second live subscription.
     */
    @Inject lateinit var subscriptions: CompositeSubscription
    @Inject lateinit var navigationAppLauncher: RouteRenderer
    @Inject lateinit var telephoneService: TokenStore
    @Inject lateinit var analyticsService: AnalyticsService
    @Inject lateinit var announcementService: ToggleSettings

    /**
     * Tracks the bottom sheet's open state through the controller's listener. When the
     * trip-details panel closes, this value decides whether the activity finishes.
     */
    private var sheetOpen: Boolean = false
    /**
     * Set when the route is handed to the external renderer. The next onResume resets it and logs
     * the return to the proposal screen.
     */
    private var navigationStarted: Boolean = false

    /**
     * Guards the delayed marker reveals in resetMapView. It becomes true once a Trips state
     * arrives and false again on resetTripPlanning.
     */
    private var routesLoaded = false

    /**
     * Assigned only inside the getMapAsync callback. showErrorDialog is the only place that checks
     * whether it is initialized yet.
     */
    private lateinit var mapUtils: TripRouteMapView
    private lateinit var bottomSheetController: TripBottomSheetController
    private lateinit var planningPoints: PlanningPoints
    private var amenitySearch: AmenitySearch? = null

    /**
     * This and the following lambdas are passed to mapUtils.handleMarkerClick in bindMap as its
     * callbacks.
     */
    private val onMapReset: () -> Unit = { viewModel.refreshView() }

    private val onRouteCancel: () -> Unit = { viewModel.collapsePanel() }

    /**
     * This lambda property is distinct from the onStopSelected(stop, index) method. A call with
     * one Int uses the property; a call with a stop and an index uses the method.
     */
    private val onStopSelected: (Int) -> Unit = { index ->
        amenity_details.hideAnimated()
        viewModel.selectStop(index)
    }
    private val onAmenitySelected: (Amenity) -> Unit = { amenity -> viewModel.showAmenityDetails(amenity) }
    private val onAmenityDismissed: () -> Unit = { amenity_details.hideAnimated() }

    /**
     * Injection has to come before super.onCreate. readIntentExtras has to come before the map
     * callback, because resetMapView's delayed tasks read planningPoints.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerInjector.getInstance()
            .appComponent
            .injectTripPlannerActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_planner)

        readIntentExtras()
        initMap()
        setupClickListeners()
        setupBottomSheet()

        // MapView needs every lifecycle event forwarded to it, which is why each lifecycle
        // override below calls e_route_map.
        e_route_map.onCreate(savedInstanceState)

        showRouteToolbar()
    }

    override fun onDestroy() {
        e_route_map.onDestroy()
        // Detaches the controller that setupBottomSheet attached to the shared
        // BottomPanelViewModel.
        ViewModelProviders.of(this).get(BottomPanelViewModel::class.java).detach()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        e_route_map.onLowMemory()
    }

    override fun onPause() {
        e_route_map.onPause()
        // clear() unsubscribes everything but leaves the CompositeSubscription usable, so onResume
        // can add to it again.
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        e_route_map.onResume()
        // The subscription is made before the view model is resumed and asked for trips, so states
        // emitted by those calls reach dispatchViewState.
        subscribeToViewModel()
        viewModel.onResume()
        // If the panel is already expanded, the current view is kept; otherwise the extras are
        // re-read and trip details are requested again.
        if (!viewModel.isPanelExpanded()) {
            loadTripPlanning()
        }

        if (navigationStarted) {
            navigationStarted = false
            ActionTracker.track("Return to proposal screen")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        e_route_map.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        e_route_map.onStart()
    }

    override fun onStop() {
        e_route_map.onStop()
        super.onStop()
    }

    /**
     * Fades out the two loading animations, then slides in the route tab strip and the
     * single-route layout. Both are forced to alpha 1 here, inside the delayed slide transition on
     * root_view.
     */
    private fun animateRouteTransition() {
        val transition = Fade().apply {
            duration = 500
            addTarget(car_animation)
            addTarget(horizontal_animation)
        }

        TransitionManager.beginDelayedTransition(root_view, transition)

        car_animation.visibility = View.GONE
        horizontal_animation.visibility = View.GONE

        val transition2 = Slide().apply {
            duration = 500
            addTarget(route_tab_layout)
            addTarget(single_route_layout)
        }

        TransitionManager.beginDelayedTransition(root_view, transition2)

        route_tab_layout.alpha = 1f
        single_route_layout.alpha = 1f
    }

    /**
     * Expands the stop view when the view model allows the stop and collapses it otherwise. The
     * map then focuses on the stop's pool, offset by the sheet's peek height. The second parameter
     * comes from state.stopCount in dispatchViewState and from the listener's index in
     * setupBottomSheet. For example, stop.index 0 with a count of 3 formats the subtitle with 1
     * and 3.
     */
    private fun onStopSelected(stop: ChargeStopSnapshot, index: Int) {
        if (viewModel.canSelectStop(stop)) {
            bottomSheetController.expandStop()
        } else {
            bottomSheetController.collapseStop()
        }
        mapUtils.focusStation(stop.poolData, bottomSheetController.peekHeight(), true, false)

        stop_toolbar.setTitle(ResourceHelper.getFormattedString(
            R.string.trip_planner_toolbar_stop_title,
            stop.poolData.getDisplayName()
        ))
        stop_toolbar.setSubtitle(ResourceHelper.getFormattedString(
            R.string.trip_planner_toolbar_stop_subtitle,
            stop.index + 1,
            index
        ))
    }

    private fun showStartToast(start: RouteWaypoint) {
        val message = "Start - ${start.waypoint.name}"
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun showDestinationToast(destination: RouteWaypoint) {
        val message = "Destination - ${destination.waypoint.name}"
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun showAmenitiesOnMap(amenities: List<Amenity>) {
        mapUtils.showAmenities(amenities)
    }

    private fun onError(error: Throwable) {
        showError()
    }

    private fun showError() {
        showErrorDialog(R.string.trip_planner_message_error)
    }

    private fun showUnsupportedArea() {
        showErrorDialog(
            R.string.trip_planner_message_unsupported_area,
            R.string.trip_planner_message_title_no_route_found
        )
    }

    /**
     * Returns the screen to its loading state. routesLoaded is cleared before resetMapView so that
     * the delayed marker reveals run again.
     */
    private fun resetTripPlanning() {
        bottomSheetController.setExpanded(false)
        routesLoaded = false
        resetMapView()
        showRouteToolbar()
        viewModel.clearSelection()
    }

    /**
     * Re-reads the extras on every call. An amenity search extra that is absent therefore does not
     * wipe out a value already read.
     */
    private fun loadTripPlanning() {
        readIntentExtras()
        viewModel.showTripDetails(planningPoints, amenitySearch)
    }

    /**
     * Routes each emitted state to exactly one UI handler. Timeout only logs a tracking action,
     * and the AmenityCount location goes to showSelectedRoute.
     */
    private fun dispatchViewState(state: TripPlannerState) {
        return when (state) {
            is TripPlannerState.Trips -> onRoutesLoaded(state.trips)
            is TripPlannerState.Start -> showStartToast(state.start)
            is TripPlannerState.Destination -> showDestinationToast(state.destination)
            is TripPlannerState.ChargingStop -> onStopSelected(state.stop, state.stopCount)
            is TripPlannerState.AmenityCount -> showSelectedRoute(state.location)
            is TripPlannerState.Error -> onError(state.error)
            is TripPlannerState.Timeout -> logFindMyRoute()
            is TripPlannerState.ChargingStationError -> showError()
            is TripPlannerState.EmptyResponse -> showUnsupportedArea()
            is TripPlannerState.NoTrips -> showNoRouteFound()
            is TripPlannerState.InvalidRoute -> showInvalidRouteDialog()
            is TripPlannerState.AmenityList -> showAmenitiesOnMap(state.amenities)
            is TripPlannerState.AmenitySelected -> showAmenityDetails(state.amenity, state.place)
            is TripPlannerState.AmenityStop -> showBreakOverlay(state.category, state.duration)
            is TripPlannerState.Empty -> hideBreakOverlay()
            is TripPlannerState.AmenityBreakEnded -> showBreakAfterRouteEndDialog()
            is TripPlannerState.ChargingNotNeeded -> showNoChargingNeededDialog()
            is TripPlannerState.AlternativeButton -> showAlternativeDialog(state.destinationAddress)
            is TripPlannerState.FilterState -> onFilterActiveChanged(state.active)
        }.passThrough()
    }

    private fun onFilterActiveChanged(active: Boolean) {
        updateFilterIcon(active)
    }

    private fun hideBreakOverlay() {
        amenity_break_overlay.hideAnimated()
    }

    private fun showBreakOverlay(category: AmenityCategory, duration: Int) {
        amenity_break_overlay.setupOverlay(category, duration)
        amenity_break_overlay.showAnimated()
    }

    private fun showAmenityDetails(amenity: Amenity, location: ChargeLocation) {
        amenity_details.showAnimated()
        amenity_details.setupAmenity(amenity, location)
    }

    /**
     * With isVibrationEnabled set, asks for confirmation before resetting, and clearAlerts runs
     * right after the dialog is shown, not after the user's choice. Otherwise the planner resets
     * at once.
     */
    private fun showAlternativeDialog(alternative: String) {
        if (announcementService.isVibrationEnabled) {
            DialogFactory
                .createBaseDialog(this)
                .title(R.string.trip_planner_message_title_find_alternative)
                .message(
                    text = ResourceHelper.getFormattedString(
                        R.string.trip_planner_message_find_alternative,
                        alternative
                    )
                )
                .positiveButton(R.string.general_continue) {
                    resetTripPlanning()
                    it.dismiss()
                }
                .negativeButton(R.string.dialog_cancel) { it.dismiss() }
                .show()
            announcementService.clearAlerts()
        } else {
            resetTripPlanning()
        }
    }

    private fun showNoChargingNeededDialog() {
        DialogFactory
            .createBaseDialog(this)
            .title(R.string.trip_planner_title_no_charging_needed)
            .message(R.string.trip_planner_message_no_charging_needed)
            .positiveButton(R.string.dialog_okay) { dialog -> dialog.dismiss() }
            .show()
    }

    private fun showBreakAfterRouteEndDialog() {
        DialogFactory
            .createBaseDialog(this)
            .title(R.string.trip_planner_title_break_after_route_end)
            .message(R.string.trip_planner_message_break_after_route_end)
            .positiveButton(R.string.dialog_okay) { dialog -> dialog.dismiss() }
            .show()
    }

    /**
     * A null location is ignored. The last focusStation flag is true here, whereas onStopSelected
     * passes false.
     */
    private fun showSelectedRoute(route: ChargeLocation?) {
        if (route == null) return
        mapUtils.focusStation(
            route,
            bottomSheetController.peekHeight(),
            true,
            true
        )
    }

    /**
     * routesLoaded is set first so that any marker reveals still pending from resetMapView skip
     * their work.
     */
    private fun onRoutesLoaded(routes: List<RoutePlan>) {
        routesLoaded = true

        setupTabListeners()
        animateAndShowRoutes(routes)
    }

    private fun showNoRouteFound() {
        showErrorDialog(
            R.string.trip_planner_message_no_route_found,
            R.string.trip_planner_message_title_no_route_found
        )
    }

    private fun showInvalidRouteDialog() {
        DialogFactory
            .createBaseDialog(this)
            .title(R.string.trip_planner_message_title_route_with_errors)
            .message(R.string.trip_planner_message_invalid_route)
            .positiveButton(R.string.dialog_okay) { dialog -> dialog.dismiss() }
            .show()
    }

    private fun logFindMyRoute() {
        ActionTracker.track("Find my route")
    }

    /**
     * Inflates a custom tab view with the route's formatted battery level and energy range. The
     * tab is added unselected, so adding it fires no selection callback. The route is drawn on the
     * map here too, which puts every route on the map at once.
     */
    private fun addRouteTab(title: String, route: RoutePlan) {
        val inflater = LayoutInflater.from(this)
        val tabView = inflater.inflate(R.layout.e_route_tab, route_tab_layout, false)

        tabView.txt_header.text = title
        tabView.txt_duration.text =
            route.batteryLevel.toNarrowText()
        tabView.txt_distance.text =
            route.energyRange.toShortText()

        val tab = route_tab_layout.newTab()
        tab.customView = tabView
        route_tab_layout.addTab(tab, false)

        mapUtils.drawTripRoute(route)
    }

    /**
     * Each emitted state goes to dispatchViewState. The error callback is empty, so an error ends
     * the stream without any UI reaction.
     */
    private fun subscribeToViewModel() {
        subscriptions.addAll(
            viewModel.observeStops().subscribe(
                {
                    dispatchViewState(it)
                },
                {}
            )
        )
    }

    /**
     * Shows the loading state: the route toolbar, both animations playing, and the route
     * selection, stop toolbar and break overlay hidden.
     */
    private fun showRouteToolbar() {
        route_toolbar.visibility = View.VISIBLE
        route_selection_container.visibility = View.GONE
        stop_toolbar.visibility = View.GONE
        car_animation.visibility = View.VISIBLE
        horizontal_animation.visibility = View.VISIBLE
        amenity_break_overlay.hideAnimated()
        car_animation.playFromStartThenLoop()
        horizontal_animation.speed = 1f
        horizontal_animation.playStartEndLoop()
    }

    /**
     * Creates the controller over panel_content, registers the panel, stop and routing listeners,
     * then attaches the controller to the activity-scoped BottomPanelViewModel that onDestroy
     * detaches.
     */
    private fun setupBottomSheet() {
        bottomSheetController = TripBottomSheetController(panel_content, supportFragmentManager)
        bottomSheetController.setOnSheetOpenChangedListener { sheetOpen = it }
        bottomSheetController.setPanelListener(object : PanelActionListener {
            // Closing the pool details hides the trip details, the amenity card, the filter and
            // the alternative button. Closing the trip details while the sheet is not open
            // finishes the activity with a slide-out-to-bottom animation.
            override fun onPanelClosed(panel: PanelState) {
                if (panel is PanelState.PoolDetailsState) {
                    viewModel.hideTripDetails()
                    amenity_details.hideAnimated()
                    map_filter.visibility = View.GONE
                    alternative_button.visibility = View.GONE
                } else if (panel is PanelState.TripDetailsState && !sheetOpen) {
                    closeActivity()
                    overridePendingTransition(
                        R.anim.stay,
                        R.anim.slide_out_to_bottom
                    )
                }
            }

            override fun onTripDetailsClosed() {
                route_selection_container.visibility = View.VISIBLE
                route_toolbar.visibility = View.VISIBLE
                stop_toolbar.visibility = View.GONE
            }

            override fun onPoolDetailsClosed() {
                map_filter.visibility = View.VISIBLE
                route_selection_container.visibility = View.GONE
                route_toolbar.visibility = View.GONE
                stop_toolbar.visibility = View.VISIBLE
                car_animation.visibility = View.GONE
                horizontal_animation.visibility = View.GONE
                alternative_button.visibility = View.VISIBLE
            }
        })
        bottomSheetController.setStopsListener(object : TripBottomSheetController.ChargeLocationListener {
            // The map padding and the filter button's margin both follow the sheet offset, so map
            // content and the filter stay above the sheet.
            override fun onSheetOffsetChanged(offset: Int) {
                mapUtils.setMapPaddingBottom(offset, false)
                updateFilterMargin(offset)
            }

            override fun onFilterSelected(cpoOperatorId: String?, plugNameFilter: String?) {
            }

            override fun onFilterStateChanged(active: Boolean) {
            }
        })
        bottomSheetController.setRoutingListener(object : RoutingProposalFragment.RoutingProposalListener {
            // Marks navigation as started so onResume can log the return, records the analytics
            // event, and hands start, destination and stops to the route renderer.
            override fun onRouteChanged(
                start: LatLng,
                destination: LatLng,
                stops: List<LatLng>
            ) {
                navigationStarted = true
                analyticsService.trackEvent(UsedTripPlanner(UsedTripPlanner.TripPlannerStopReason.START_NAVIGATION))
                navigationAppLauncher.drawRoute(this@TripPlannerActivity, start, destination, stops)
            }

            override fun onStopSelected(stop: ChargeStopSnapshot, index: Int) {
                this@TripPlannerActivity.onStopSelected(stop, index)
            }

            // Draws the view model's current trip, if there is one, once the routing view reports
            // that it is ready.
            override fun onViewReady() {
                viewModel.currentTrip?.run { mapUtils.showTripRoute(this) }
            }
        })
        val bottomSheetViewModel =
            ViewModelProviders.of(this).get(BottomPanelViewModel::class.java)
        bottomSheetViewModel.attach(bottomSheetController)
    }

    private fun setupClickListeners() {
        route_toolbar.setOnLeftButtonClickListener {
            closeActivity()
        }

        stop_toolbar.setOnRightButtonClickListener {
            // Closes the stop view and the amenity card together, so neither stays open without
            // the other.
            bottomSheetController.closeStop()
            amenity_details.hideAnimated()
        }

        map_filter.setOnClickListener { startActivity(FilterActivity.createIntent(this)) }

        amenity_details.setCallClickListener { number ->
            telephoneService.saveToken(this, number)
        }

        amenity_break_overlay.setOnClickListener {
            // Taps on the break overlay are ignored while the amenity card is displayed.
            if (amenity_details.isDisplayed()) return@setOnClickListener
            viewModel.showPlanner()
        }

        alternative_button.setOnClickListener { viewModel.hideAmenityDetails() }
    }

    /**
     * If the style resource is missing, the exception is swallowed and the map keeps its default
     * style. mapUtils is created only here, once the map is ready, and resetMapView then starts
     * the staged marker reveal.
     */
    private fun initMap() {
        e_route_map.getMapAsync { googleMap ->
            try {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.maps_styling))
            } catch (e: Resources.NotFoundException) {
            }
            mapUtils = TripRouteMapView(googleMap)
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.bindMap()
            resetMapView()
        }
    }

    /**
     * Returning true from the marker listener consumes the click, so the map's default marker
     * behaviour does not run and handleMarkerClick alone decides what happens.
     */
    private fun GoogleMap.bindMap() {
        setOnMarkerClickListener { marker ->
            mapUtils.handleMarkerClick(
                marker,
                e_route_map.height,
                onMapReset,
                onRouteCancel,
                onStopSelected,
                onAmenitySelected,
                onAmenityDismissed
            )
            true
        }
        setOnMapClickListener {
            amenity_details.hideAnimated()
            viewModel.clearSelection()
        }
        setOnMapLongClickListener {
            amenity_details.hideAnimated()
            viewModel.clearSelection()
        }
        setOnCameraMoveStartedListener {
            // Only user gestures hide the amenity card. Camera moves started by focusStation or
            // resetMapView leave it open.
            if (it == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                amenity_details.hideAnimated()
            }
        }
    }

    /**
     * Removes the previous listeners and tabs so that repeated Trips states do not stack duplicate
     * tabs or callbacks.
     */
    private fun setupTabListeners() {
        route_tab_layout.clearOnTabSelectedListeners()
        route_tab_layout.removeAllTabs()

        route_tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position becomes the active step. The selected tab's texts turn
                // primary-colored and the unselected tab's texts turn white.
                viewModel.setActiveStep(tab.position)

                bottomSheetController.showRouteDetails()

                val tabView = tab.customView
                if (tabView != null) {
                    tabView.txt_duration.setTextColor(
                        ResourceHelper.getColor(R.color.text_primary)
                    )
                    tabView.txt_distance.setTextColor(
                        ResourceHelper.getColor(R.color.text_primary)
                    )
                }
            }

            // Reselecting a tab runs the selection logic again, so tapping the current route
            // reopens its details.
            override fun onTabReselected(tab: TabLayout.Tab) {
                onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabView = tab.customView
                if (tabView != null) {
                    tabView.txt_duration
                        .setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
                    tabView.txt_distance
                        .setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
                }
            }
        })
    }

    /**
     * The horizontal animation is reset and sped up to 100x while the car animation plays to its
     * end. Only after that do the routes appear.
     */
    private fun animateAndShowRoutes(routes: List<RoutePlan>) {
        horizontal_animation.initAnimation()
        horizontal_animation.speed = 100f
        car_animation.playEnd {
            animateRouteTransition()
            showRoutes(routes)
        }
    }

    /**
     * With several routes, the first tab is titled "best" and each other tab shows the difference
     * of its batteryLevel.count from route 0. For example, counts 120 and 135 give "+ " followed
     * by 15 formatted narrow. A single route gets an empty title.
     */
    private fun showRoutes(routes: List<RoutePlan>) {
        mapUtils.clearMap()

        routes.forEachIndexed { index, route ->
            val title: String = if (routes.size > 1) {
                if (index == 0) {
                    getString(R.string.route_best)
                } else {
                    val bestTime = routes[0].batteryLevel.count
                    val thisTime = routes[index].batteryLevel.count
                    "+ " + DisplayFormatter().formatDuration(
                        thisTime - bestTime,
                        QuantityFormatter.FormatWidth.NARROW
                    )
                }
            } else ""
            addRouteTab(title, route)
        }

        // With one route there is no tab selection to trigger onTabSelected, so step 0 and the
        // route details are set directly. With several routes, selecting tab 0 runs the tab
        // listener instead.
        if (routes.size == 1) {
            routes.firstOrNull()?.let { route ->
                route_tab_layout.visibility = View.GONE
                single_route_layout.visibility = View.VISIBLE
                single_route_duration.text = route.batteryLevel.toNarrowText()
                single_route_distance.text = route.energyRange.toShortText()
                viewModel.setActiveStep(0)
                bottomSheetController.showRouteDetails()
            }
        } else {
            single_route_layout.visibility = View.GONE
            route_tab_layout.visibility = View.VISIBLE
            route_tab_layout.selectTab(route_tab_layout.getTabAt(0))
        }
    }

    /**
     * Moves the camera to the target latitude, longitude and zoom held in dimen resources, then
     * clears the map.
     */
    private fun resetMapView() {
        mapUtils.animateCameraToCoordinates(
            LatLng(
                ResourceHelper.getFloat(R.dimen.TRIP_PLANNER_TARGET_LAT).toDouble(),
                ResourceHelper.getFloat(R.dimen.TRIP_PLANNER_TARGET_LON).toDouble()
            ),
            ResourceHelper.getFloat(R.dimen.TRIP_PLANNER_TARGET_ZOOM),
            true,
            true
        )
        mapUtils.clearMap()
        // Reveal start, destination and stops one after another until routes arrive
        Handler().postDelayed(
            {
                if (routesLoaded) return@postDelayed
                mapUtils.showOriginMarker(planningPoints.start.latLng)
            },
            1000
        )
        Handler().postDelayed(
            {
                if (routesLoaded) return@postDelayed
                mapUtils.showDestinationMarker(planningPoints.destination.latLng)
            },
            2000
        )
        Handler().postDelayed(
            {
                if (routesLoaded) return@postDelayed
                planningPoints.stops.forEach { mapUtils.addStopMarker(it.latLng) }
            },
            3000
        )
    }

    /**
     * The filter button sits 30 px above the sheet offset; an offset of 400 gives a bottom margin
     * of 430. The right margin is kept and the other margins are set to 0.
     */
    private fun updateFilterMargin(margin: Int) {
        val param = map_filter.layoutParams as ConstraintLayout.LayoutParams
        param.setMargins(0, 0, param.rightMargin, margin + 30)
        map_filter.layoutParams = param
    }

    /**
     * Back first closes an open amenity card. After that, the controller decides, receiving
     * closeActivity as a callback; only when it returns true does the default back handling run.
     */
    override fun onBackPressed() {
        if (amenity_details.visibility == View.VISIBLE) {
            amenity_details.hideAnimated()
            viewModel.clearSelection()
            return
        }
        if (bottomSheetController.handleBackPressed(::closeActivity)) {
            super.onBackPressed()
        }
    }

    /**
     * If a current trip exists, records a SelectedTrip event with its energy range value and leg
     * count. It then notifies the view model and finishes.
     */
    private fun closeActivity() {
        viewModel.currentTrip?.let { route ->
            analyticsService.trackEvent(SelectedTrip(route.energyRange.value, route.legCount))
        }
        viewModel.showTripPlanner()
        finish()
    }

    private fun updateFilterIcon(active: Boolean) {
        val drawable = if (active) {
            ResourceHelper.getDrawable(R.drawable.ic_map_filter_active_badge)
        } else {
            ResourceHelper.getDrawable(R.drawable.ic_map_filter)
        }
        map_filter_icon.setImageDrawable(drawable)
    }

    /**
     * When the planning points are missing, an error dialog is shown whose OK button closes the
     * activity, and planningPoints is left as it was. A missing amenity search extra keeps the
     * earlier value.
     */
    private fun readIntentExtras() {
        val points = intent.extras?.getParcelable<PlanningPoints>("tripPlanningPointsKey")
        if (points != null) {
            planningPoints = points
        } else {
            showErrorDialog(R.string.trip_planner_message_error)
        }
        amenitySearch = intent.extras?.getParcelable<AmenitySearch>("tripPlanningAmenitySearchKey")
            ?: amenitySearch
    }

    /**
     * Detaches the tab listeners and hides the tabs before showing the dialog. The map is cleared
     * only when mapUtils already exists, since the map may still be loading. OK dismisses the
     * dialog and closes the activity.
     */
    private fun showErrorDialog(
        @StringRes messageId: Int,
        @StringRes titleId: Int? = null
    ) {
        route_tab_layout.clearOnTabSelectedListeners()
        route_tab_layout.visibility = View.GONE
        if (::mapUtils.isInitialized) {
            mapUtils.clearMap()
        }
        DialogFactory
            .createBaseDialog(this)
            .message(messageId)
            .apply {
                titleId?.let {
                    title(it)
                }
            }
            .positiveButton(R.string.dialog_okay) { dialog ->
                dialog.dismiss()
                closeActivity()
            }
            .show()
    }
}
