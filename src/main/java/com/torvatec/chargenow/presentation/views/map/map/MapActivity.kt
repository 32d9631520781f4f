/*
 * Hosts a Google map and a bottom sheet panel, and turns events from the injected MapViewModel
 * into map drawing, panel changes, dialogs and screen launches. onCreate injects fields, restores
 * saved state and builds the views. The map itself arrives later through getMapAsync. Until then
 * mapController and googleMap stay null, and most map calls are skipped through safe calls.
 * onResume subscribes handleViewEvent to the view model's action stream, and onPause clears that
 * subscription, so events are handled only while the activity is resumed. Fields such as
 * selectedStation, routeOverviewAction and mapControlsSuppressed carry state between event
 * handlers and map callbacks.
 */
package com.torvatec.chargenow.presentation.views.map.map

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.data.abrp.Amenity
import com.torvatec.chargenow.analytics.AnalyticsEvent
import com.torvatec.chargenow.analytics.AnalyticsService
import com.torvatec.chargenow.location.permission.LocationHelper
import com.torvatec.chargenow.navigation.RouteResult
import com.torvatec.chargenow.app.config.BuildType
import com.torvatec.chargenow.app.config.RequestContext
import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.app.config.StationProvider
import com.torvatec.chargenow.app.config.ToggleSettings
import com.torvatec.chargenow.app.config.TokenStore
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.extension.passThrough
import com.torvatec.chargenow.searchitems.POISearchItem
import com.torvatec.chargenow.searchitems.Route
import com.torvatec.chargenow.searchitems.Waypoint
import com.torvatec.chargenow.presentation.customviews.CustomLoadingIndicator
import com.torvatec.chargenow.presentation.customviews.bottompanel.BottomPanelView
import com.torvatec.chargenow.presentation.customviews.bottompanel.BottomPanelViewModel
import com.torvatec.chargenow.presentation.customviews.dialogs.featureannouncement.FeatureAnnouncementDialog
import com.torvatec.chargenow.presentation.customviews.dialogs.onboarding.WaypointOnboardingDialog
import com.torvatec.chargenow.presentation.customviews.toolbar.MapToolbar
import com.torvatec.chargenow.presentation.views.charging.QRReaderActivity
import com.torvatec.chargenow.presentation.views.filter.FilterActivity
import com.torvatec.chargenow.presentation.views.search.search.SearchActivity
import com.torvatec.chargenow.presentation.views.settings.settings.SettingsActivity
import com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings.TripPlannerSettingsActivity
import com.torvatec.chargenow.presentation.views.welcome.PrivacyNoteActivity
import com.torvatec.chargenow.eroute.stops.ERouteFragment
import com.torvatec.chargenow.map.DialogFactory
import com.torvatec.chargenow.map.SnackbarHelper
import com.torvatec.chargenow.map.ToastManager
import com.torvatec.chargenow.model.map.CameraTarget
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.distribute.Distribute
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_map.*
import rx.subscriptions.CompositeSubscription

/**
 * Shows the map with stations, routes and the bottom sheet panels.
 */
class MapActivity : AppCompatActivity() {

    @Inject
    lateinit var telephoneService: TokenStore

    @Inject
    lateinit var brandService: RequestContext

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var buildConfigService: StationProvider

    @Inject
    lateinit var announcementService: ToggleSettings

    @Inject
    lateinit var settingsService: SchedulerProvider

    /**
     * Source of the MapEvent stream handled in handleViewEvent, and the receiver of user actions
     * such as addToRoute, selectStation and updateViewport.
     */
    @Inject
    lateinit var viewModel: MapViewModel

    /**
     * Filled in onResume by subscribeRoutes and cleared in onPause, so a new subscription is made
     * on every resume.
     */
    @Inject
    lateinit var subscriptions: CompositeSubscription

    /**
     * Assigned in initBottomSheet during onCreate; onResume, onBackPressed, onDestroy and the map
     * callbacks all read it and depend on that having run.
     */
    private lateinit var bottomSheetController: MapPanelController
    /**
     * Holds a station only while setSelectedStation or showSelectedStation runs;
     * updateSelectedStation sets it back to null once it has handled a pool or gas station.
     */
    private var selectedStation: ChargeLocation? = null
    /**
     * Null until the getMapAsync callback in initMap builds it, so any map call made before then
     * is dropped.
     */
    private var mapController: MapOverlayRenderer? = null
    private lateinit var mapFragment: SupportMapFragment
    private var googleMap: GoogleMap? = null

    /**
     * Replaced by showSearchResult and showPoiDetails with a closure that redraws the current
     * e-route; the route overview button runs it, and it does nothing by default.
     */
    private var routeOverviewAction: () -> Unit = {}
    /**
     * Passed to the renderer's onMarkerClick: a station marker becomes a selection in the view
     * model.
     */
    private val stationHandler: (station: ChargeLocation) -> Unit = { station -> viewModel.selectStation(station) }
    /**
     * A cluster marker zooms the camera into that cluster.
     */
    private val markerHandler: (marker: Marker) -> Unit = { marker -> mapController?.zoomToCluster(marker) }
    /**
     * The map fragment's view height goes to zoomToAmenity, with 0 used when the fragment has no
     * view yet.
     */
    private val amenityHandler: (marker: Marker, amenity: Amenity) -> Unit =
        { marker, amenity ->
            viewModel.showAmenityDetails(amenity)
            mapController?.zoomToAmenity(marker, map_fragment.view?.height ?: 0)
        }
    private val dismissHandler: () -> Unit = {}

    /**
     * Read from a dimension resource in readCompassMargin and used as both the top and left margin
     * of the compass.
     */
    private var compassMargin = 0
    /**
     * Starts true and is restored from saved state. setupMapListeners sets it to false when no
     * permission request is needed but location is switched off. While it is true, the map does
     * not animate to the last location and onNewIntent skips deep links.
     */
    private var firstLoad = true
    /**
     * Set just before a programmatic e-route camera move, so onCameraMoving does not show the
     * route overview button for that move; cleared when the camera goes idle.
     */
    private var mapControlsSuppressed = false
    /**
     * The last value applied by setStatusBarColored, so the status bar color animates only when
     * the value changes.
     */
    private var statusBarColored = false
    /**
     * Null until the first location event arrives. It is saved in onSaveInstanceState and restored
     * in restoreState.
     */
    private var currentLocation: Location? = null
    /**
     * Set by handleDeepLink for a QR code link, and consumed in onResume, which resets the map
     * request once.
     */
    private var qrCodeLinkPending = false
    /**
     * Never reset, so after one announcement dialog has been shown, neither announcement dialog
     * shows again in this activity instance.
     */
    private var announcementShowing = false

    /**
     * Called by the panel's visibility callback and by onMapTap with false. When resetMap is true
     * nothing happens; otherwise the e-route or the search details are closed, whichever the panel
     * currently shows.
     */
    private fun closeDetailsFragments(resetMap: Boolean) {
        if (bottomSheetController.currentFragmentTag == "eRouteFragment" && !resetMap) {
            closeERoute()
        }
        if (bottomSheetController.currentFragmentTag == "searchDetailsFragment" && !resetMap) {
            closeSearchDetails()
        }
    }

    /**
     * The panel is shown before it is filled, and it is hidden again on back press, map tap, long
     * press or a gesture move.
     */
    private fun showAmenityDetails(amenity: Amenity, location: ChargeLocation) {
        amenity_details_main.showAnimated()
        amenity_details_main.setupAmenity(amenity, location)
    }

    private fun updateAmenities(amenities: List<Amenity>) {
        mapController?.showAmenities(amenities)
    }

    /**
     * Moves the camera to the target and zoom from the event. The request is dropped, not queued,
     * while the renderer is still animating.
     */
    private fun showRoute(cameraTarget: CameraTarget) {

        // dont enqueue a new request, if animation is still running
        mapController?.let {
            if (it.isAnimating) {
                return
            }
            it.animateCameraToCoordinates(cameraTarget.target, cameraTarget.zoom, true, true)
        }
    }

    /**
     * After a delay of 1500 ms, shows the dongle announcement unless state is already saved or
     * another announcement is showing. Showing a fragment dialog after onSaveInstanceState would
     * throw, so the state check must come before show.
     */
    private fun showConnectDongleDialog() {
        Handler().postDelayed({
            val ft = supportFragmentManager.beginTransaction()
            val dialog = FeatureAnnouncementDialog.newInstance(FeatureAnnouncementDialog.FeatureType.DongleConnect)
            if (supportFragmentManager.isStateSaved || announcementShowing) {
                return@postDelayed
            }

            //Show dialog
            dialog.show(ft, "connectDongleAnnouncementDialog")

            // Other view model prompts are dismissed once this dialog is on screen.
            viewModel.dismissAll()
            announcementShowing = true
        }, 1500)
    }

    /**
     * Each event is routed through handleViewEvent. The error callback is empty, so an error ends
     * the stream without a message, and events flow again only after the next onResume subscribes
     * anew.
     */
    private fun subscribeRoutes() {

        subscriptions.addAll(
            viewModel.observeActions().subscribe(
                { event -> handleViewEvent(event) },
                { }
            )
        )
    }

    /**
     * Opens the e-route panel, then stores the overview closure and runs it at once, so the route
     * is drawn and framed right away. The same closure runs again whenever the route overview
     * button is pressed.
     */
    private fun showSearchResult(route: Route, animate: Boolean) {
        bottomSheetController.showERoute()

        routeOverviewAction = {
            mapController?.let {
                // Set before the camera move so the overview button stays hidden until the camera
                // goes idle.
                mapControlsSuppressed = true
                it.showERoute(route, bottomSheetController.routeId, true)
            }
        }
        routeOverviewAction()

        // The onboarding dialog appears only for animated results.
        showWaypointOnboarding(animate)
    }

    /**
     * Turns the compass into a square whose side is its current height, pinned to the top left
     * corner of its RelativeLayout parent and inset by compassMargin on both sides.
     */
    private fun layoutCompass(compass: View) {
        val compassParams = RelativeLayout.LayoutParams(compass.height, compass.height)

        compassParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        compassParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        // addRule with 0 as the subject removes any right or bottom alignment the view already
        // had, so only the top left rules apply.
        compassParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
        compassParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
        compassParams.topMargin = compassMargin
        compassParams.leftMargin = compassMargin

        compass.layoutParams = compassParams
    }

    /**
     * Draws the e-route at once with false as the third argument, and keeps a closure that passes
     * true for the overview button. The animated flag decides whether the add-to-route button is
     * updated with isAdded or hidden.
     */
    private fun showPoiDetails(route: Route, animated: Boolean, isAdded: Boolean) {
        mapController?.showERoute(route, bottomSheetController.routeId, false)
        routeOverviewAction = {
            mapController?.let {
                mapControlsSuppressed = true
                it.showERoute(route, bottomSheetController.routeId, true)
            }
        }

        if (animated) {
            updateAddToRouteButton(isAdded)
        } else {
            hideAddToRouteButton()
        }
    }

    private fun handleRouteError(throwable: Throwable) {
        // Any route failure clears everything drawn on the map.
        mapController?.clearMap()
    }

    /**
     * Reads the route id that createRouteIntent puts into the intent. The extra is removed before
     * the route opens, so a later onResume with the same intent does not open it again.
     */
    private fun handleTripPlannerIntent() {
        val routeId = intent?.extras?.getString("selectedTripPlannerRouteId")
        if (routeId != null) {
            intent.removeExtra("selectedTripPlannerRouteId")
            openRouteById(routeId)
        }
    }

    private fun showRouteOptions() {
        // When the dialog's callback fires, the view model gets this activity through
        // onRouteOptions.
        DialogFactory.createRouteOptionsDialog(this) { viewModel.onRouteOptions(this) }.show()
    }

    /**
     * Shows the waypoint onboarding dialog 750 ms later, only for animated results, and skips it
     * if state has been saved by then.
     */
    private fun showWaypointOnboarding(animate: Boolean) {
        if (!animate) {
            return
        }

        Handler().postDelayed({
            if (supportFragmentManager.isStateSaved) {
                return@postDelayed
            }
            val ft = supportFragmentManager.beginTransaction()
            WaypointOnboardingDialog().show(ft, "waypointOnboardingDialog")
        }, 750)
    }

    /**
     * Works like showConnectDongleDialog, with the vehicle setup announcement and its own tag.
     */
    private fun showSetupVehicleDialog() {
        Handler().postDelayed({
            val ft = supportFragmentManager.beginTransaction()
            val dialog = FeatureAnnouncementDialog.newInstance(FeatureAnnouncementDialog.FeatureType.SetupVehicle)
            if (supportFragmentManager.isStateSaved || announcementShowing) {
                return@postDelayed
            }

            //Show dialog
            dialog.show(ft, "setupVehicleAnnouncementDialog")

            viewModel.dismissAll()
            announcementShowing = true
        }, 1500)
    }

    /**
     * Clears the route in the panel, hides the overview button, tells the view model, and finally
     * wipes the map.
     */
    private fun closeERoute() {
        bottomSheetController.resetRoute()
        map_controls.setRouteOverviewVisible(false)
        viewModel.hideMap()
        mapController?.clearMap()
    }

    private fun closeRouteOverview() {
        // The map is cleared only when no e-route is shown. The location marker stays while a
        // searched place is shown.
        if (!viewModel.hasERoute) {
            if (!viewModel.hasSearchResult) {
                mapController?.removeLocationMarker()
            }
            mapController?.clearMap()
            mapController?.deselectStation()
        }
        // These two steps run even while an e-route stays on the map.
        hideAddToRouteButton()
        setMapStyleVisible(true)
    }

    /**
     * Resets the search panel, recenters through the view model, and removes both the drawn
     * overlays and the searched location marker.
     */
    private fun closeSearchDetails() {
        bottomSheetController.resetSearch()
        viewModel.recenter()
        mapController?.clearMap()
        mapController?.removeLocationMarker()
    }

    /**
     * The non-animated path into updateSelectedStation; showSelectedStation is the animated one.
     */
    private fun setSelectedStation(station: ChargeLocation) {
        selectedStation = station
        updateSelectedStation(false)
    }

    private fun updateFilterIcon(active: Boolean) {
        // The filter icon shows the active badge drawable only while filters are active.
        map_filter_icon.setImageDrawable(
            if (active) ResourceHelper.getDrawable(R.drawable.ic_map_filter_active_badge)
            else ResourceHelper.getDrawable(R.drawable.ic_map_filter)
        )
    }

    private fun showRouteResult(routeResult: RouteResult, station: ChargeLocation) {
        // Skipped while an e-route is shown. The padding below assumes no e-route and an active
        // route.
        if (viewModel.hasERoute) {
            return
        }
        if (routeResult.isSuccess()) {
            mapController?.showWalkingRoute(routeResult.routePoints, true)
            // Padding comes from the panel height for the station type. A pool uses the pool
            // padding and a gas station the station padding, both asked with no e-route and an
            // active search result. For any other type the method returns after the walking route
            // is drawn, without fitting the camera to it.
            val padding = when (station) {
                is ChargeLocation.PoolLocation ->
                    bottomSheetController.getPoolBottomPadding(false, true)
                is ChargeLocation.GasStationLocation ->
                    bottomSheetController.getStationBottomPadding(false, true)
                else -> return
            }
            mapController?.fitRoute(routeResult.routePoints, padding)
        } else {
            ToastManager.showToast(this, R.string.route_error_no_route)
        }
    }


    private fun setupMapControls() {
        // Map type and appearance choices go straight to the renderer, so they are lost if the map
        // is not ready.
        map_style_controls.setOnMapTypeChangedListener(object : MapStyleControls.OnMapTypeChangedListener {
            override fun onMapTypeChanged(mapType: MapStyleControls.MapType) {
                mapController?.setMapType(mapType)
            }
        })
        map_style_controls.setOnMapAppearanceChangedListener(object : MapStyleControls.OnMapAppearanceChangedListener {
            override fun onMapAppearanceChanged(mapAppearance: MapStyleControls.MapAppearance) {
                mapController?.setMapAppearance(mapAppearance)
            }
        })

        map_controls.setOnLocationClickListener(View.OnClickListener { viewModel.moveToUserLocation() })
        // The overview button runs whichever closure showSearchResult or showPoiDetails stored
        // last.
        map_controls.setOnRouteOverviewClickListener(View.OnClickListener { routeOverviewAction() })

        map_filter.setOnClickListener(View.OnClickListener {
            startActivity(FilterActivity.createIntent(this@MapActivity))
        })

        // The number from the amenity panel's call action is passed on to
        // telephoneService.saveToken together with this activity.
        amenity_details_main.setCallClickListener { number -> telephoneService.saveToken(this, number) }
    }

    private fun resetMapRequest() {
        viewModel.reset()
    }

    /**
     * Called only from setupMapListeners when a location is already known and from the first
     * location update; it does nothing while the map is null.
     */
    @SuppressLint("MissingPermission")
    private fun enableMyLocation() {
        googleMap?.isMyLocationEnabled = true
    }

    private fun requestLocationPermission() {
        // The request code 3 must match the check in onRequestPermissionsResult, or the grant
        // result is ignored.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            3
        )
    }

    private fun setupToolbar() {
        // Whether advanced route planning is supported is passed to the toolbar, and the same flag
        // decides elsewhere whether the add-to-route button is managed here.
        bottom_toolbar.setAdvancedRoutePlanningSupport(brandService.chargerSession.supportsAdvancedRoutePlanning)

        bottom_toolbar.setOnMapToolBarClickedListener(object : MapToolbar.Listener {
            override fun onSearchClicked() {
                analyticsService.trackEvent(AnalyticsEvent.ClickOnFavorites)
                bottomSheetController.showERoute()
            }

            override fun onListPoiClicked() {
                resetMapRequest()
            }

            override fun onMapQrClicked() {
                startActivity(TripPlannerSettingsActivity.createIntent(this@MapActivity))
            }

            override fun onMoreClicked() {
                // Request code 0 is the only code that handleSearchResult accepts.
                startActivityForResult(SearchActivity.createIntent(this@MapActivity), 0)
            }

            override fun onFavoritesClicked() {
                startActivity(SettingsActivity.createIntent(this@MapActivity))
            }

            override fun onTripClicked() {
                bottomSheetController.showFavorite()
            }
        })
    }

    /**
     * Finds the map's own my-location button by its view tag and hides its sibling controls.
     * Nothing happens if the button is not found or has no parent.
     */
    private fun hideMyLocationButton() {
        val contentContainer = findViewById<View>(android.R.id.content) ?: return
        val myLoc = contentContainer.findViewWithTag<View>("GoogleMapMyLocationButton")

        if (myLoc != null && myLoc.parent != null) {
            hideMapChildViews(myLoc.parent as ViewGroup)
        }
    }

    private fun updateMapCamera() {
        // The viewport is sent only when the renderer exists.
        val map = mapController ?: return
        viewModel.updateViewport(map.viewport)
    }

    /**
     * Sets or clears the given bits in the window flags. With flags 0b0101 and bits 0b0100, on
     * gives 0b0101 and off gives 0b0001. The attributes must be assigned back to the window for
     * the change to take effect.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * If the map is not ready, the POI is dropped and no panel opens. Otherwise the search details
     * panel opens and the camera jumps to the POI.
     */
    private fun showSearchPoi(poi: POISearchItem) {
        if (isMapNotReady()) {
            return
        }
        bottomSheetController.showSearchDetails()
        mapController?.moveCameraTo(poi.latLng)
    }

    private fun hideMapChildViews(root: ViewGroup) {
        // Posted so the loop runs on a later main thread pass instead of inside the current one.
        // Every child except the one at index 4 is made invisible; that child is re-laid out as
        // the compass.
        root.post {
            for (i in 0 until root.childCount) {
                val childView = root.getChildAt(i)
                if (i == 4) { // at 4 index the compass icon sits
                    layoutCompass(childView)
                } else {
                    childView.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * statusBarColored starts as false, so passing true here always starts the animation to
     * transparent.
     */
    private fun setTranslucentStatusBar() {
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        setStatusBarColored(true)
    }

    private fun applyControlsBottomMargin(margin: Int) {
        // Only the bottom margin changes: right is kept, while left and top are set to 0.
        val params = map_controls_container.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, 0, params.rightMargin, margin)
        map_controls_container.layoutParams = params
    }

    /**
     * Starts from the status bar view's current solid color, or from transparent when its
     * background is not a ColorDrawable, and blends in ARGB space to the target over 400 ms.
     */
    private fun animateStatusBarColor(colorTo: Int) {
        val colorFrom = if (status_bar_base.background is ColorDrawable) {
            (status_bar_base.background as ColorDrawable).color
        } else {
            Color.TRANSPARENT
        }
        val colorAnimation = ValueAnimator.ofArgb(colorFrom, colorTo)
        colorAnimation.addUpdateListener { animator -> status_bar_base.setBackgroundColor(animator.animatedValue as Int) }
        colorAnimation.duration = 400
        colorAnimation.start()
    }

    private fun showChargingDismissedSnackbar() {
        // The message is anchored to the root content view.
        SnackbarHelper.showSuccessSnackbarById(
            content,
            R.string.charging_was_dismissed_to_show_pool
        )
    }

    /**
     * only manually animate add to route button when advanced route planning is not active
     */
    private fun animateAddToRouteButton() {
        if (brandService.chargerSession.supportsAdvancedRoutePlanning) {
            return
        }
        add_to_route_button.showProgress()
    }

    /**
     * only manually animate add to route button when advanced route planning is not active
     */
    private fun updateAddToRouteButton(isAdded: Boolean) {
        if (brandService.chargerSession.supportsAdvancedRoutePlanning) {
            return
        }

        add_to_route_button.apply {
            showAdded()
            setAdded(isAdded)
        }

        // When isBluetoothConnected is true and the station is not on the route, alerts are turned
        // off through setAlertEnabled(false) and the waypoint tooltip is shown.
        if (announcementService.isBluetoothConnected && !isAdded) {
            announcementService.setAlertEnabled(false)
            waypoint_onboarding_tooltip.showAnimated()
        }
    }

    private fun showFilterResetMessage() {
        // Shown from updateFilterState after the viewport has been refreshed.
        DialogFactory.createMessageDialog(
            this,
            R.string.filter_was_reset_to_show_pool
        ).show()
    }

    /**
     * Handles only results of the search screen, which is started with request code 0. One result
     * can hold both a POI and a route id, and both are then handled. With advanced route planning
     * a route id opens the trip planner settings; otherwise the view model opens the route here.
     */
    private fun handleSearchResult(requestCode: Int, data: Intent) {
        if (requestCode == 0) {
            var screenshot = data.getParcelableExtra<POISearchItem>("selectedSearchPoiKey")
            val tripId = data.getStringExtra("selectedERouteKey")

            if (screenshot != null) {
                // The current selection is cleared before the POI is shown.
                viewModel.clearSelection()
                showSearchPoi(screenshot)
            }

            if (tripId != null) {
                if (brandService.chargerSession.supportsAdvancedRoutePlanning) {
                    startActivity(TripPlannerSettingsActivity.createIntentWithRouteId(this, tripId))
                } else {
                    openRouteById(tripId)
                }
            }
        }
    }

    private fun setMapStyleVisible(visible: Boolean) {
        // Shows or hides the expand button of the map style controls; it is hidden while station
        // details are open.
        map_style_controls.setExpandFabVisible(visible)
    }

    /**
     * Runs when the camera stops: the new viewport goes to the view model, and suppression ends so
     * later moves can show the overview button again.
     */
    private fun onCameraIdle2() {
        updateMapCamera()
        mapControlsSuppressed = false
    }

    private fun showBrowserUnavailable() {
        DialogFactory.createMessageDialog(
            this@MapActivity,
            R.string.authentication_supported_browser_not_available
        ).show()
    }

    /**
     * Called on every camera move. Once an e-route exists and the move was not started by the app,
     * the overview button appears so the user can return to the whole route.
     */
    private fun onCameraMoving() {
        if (viewModel.hasERoute && !mapControlsSuppressed) {
            map_controls.setRouteOverviewVisible(true)
        }
    }

    private fun showPrivacyNoteIfNeeded() {
        // isBluetoothEnabled decides whether the privacy note activity starts, and it is checked
        // on every onCreate.
        if (announcementService.isBluetoothEnabled) {
            startActivity(PrivacyNoteActivity.createIntent(this))
        }
    }

    private fun onMapMoveStarted(reason: Int) {
        // Only user gestures close the amenity details; camera moves started by the app leave them
        // open.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            if (amenity_details_main.visibility == View.VISIBLE) {
                amenity_details_main.hideAnimated()
                viewModel.closeAmenityDetails()
            }
        }
    }

    /**
     * Applies the station in selectedStation to the map and the panel. Null shows the style
     * controls and stops. Otherwise the station is selected on the map, the style controls are
     * hidden, and padding and the panel tag are chosen by type. Any type other than pool or gas
     * station returns there, leaving selectedStation as it was. A pool while an e-route exists,
     * for example, gets the pool padding computed for an e-route and the tag
     * "poolDetailsFragment".
     */
    private fun updateSelectedStation(animate: Boolean) {
        val station = selectedStation

        if (station == null) {
            setMapStyleVisible(true)
            return
        } else {
            mapController?.selectStation(station)
        }

        setMapStyleVisible(false)

        val isPool = station is ChargeLocation.PoolLocation
        val padding: Int
        val fragmentTag: String
        when (station) {
            is ChargeLocation.PoolLocation -> {
                padding = bottomSheetController.getPoolBottomPadding(viewModel.hasERoute, viewModel.hasSearchResult)
                fragmentTag = "poolDetailsFragment"
            }
            is ChargeLocation.GasStationLocation -> {
                padding = bottomSheetController.getStationBottomPadding(viewModel.hasERoute, viewModel.hasSearchResult)
                fragmentTag = "gasStationDetailsFragment"
            }
            else -> return
        }

        // Only open detail fragment with new selection
        if (bottomSheetController.currentFragmentTag != fragmentTag) {
            // The panel is hidden and marked as pending before the new details fragment is shown
            // further below.
            bottomSheetController.setPendingTag(fragmentTag)
            bottomSheetController.hide()
            bottomSheetController.setStationDetailsPending(true)
            bottomSheetController.setSearchPending(true)
            hideAddToRouteButton()
        }

        // With an e-route, the button shows the station's isDetailed value as its added state;
        // without one, the button is hidden.
        if (viewModel.hasERoute) {
            updateAddToRouteButton(station.isDetailed)
        } else {
            hideAddToRouteButton()
        }

        // Now show the details panel with the given station
        if (bottomSheetController.currentFragmentTag != fragmentTag) {
            if (isPool) {
                bottomSheetController.showPoolDetails(viewModel.hasERoute, viewModel.hasSearchResult)
            } else if (station is ChargeLocation.GasStationLocation) {
                bottomSheetController.showGasStationDetails(viewModel.hasERoute, viewModel.hasSearchResult)
            }
        }

        // While a search result is shown, the camera stays where it is and does not focus the
        // station.
        if (!viewModel.hasSearchResult) {
            mapController?.focusStation(station, padding, brandService.chargerSession.supportsAmenities, animate)
        }
        // Cleared so the next call without a new station takes the null branch.
        selectedStation = null
    }

    private fun hideAddToRouteButton() {
        // With advanced route planning the button is left as it is.
        if (brandService.chargerSession.supportsAdvancedRoutePlanning) {
            return
        }
        add_to_route_button.visibility = View.GONE
    }

    /**
     * Fades the launch view out over 900 ms and makes it GONE when the animation ends, so it no
     * longer covers the map. Nothing happens if it is already hidden.
     */
    private fun fadeOutLaunchView() {
        if (launch_view.visibility == View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out)
            animation.duration = 900
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit
                override fun onAnimationEnd(animation: Animation) {
                    launch_view.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) = Unit
            })
            launch_view.startAnimation(animation)
        }
    }

    /**
     * only setup add to route button when advanced route planning is not active
     */
    private fun setupRouteButton() {

        if (brandService.chargerSession.supportsAdvancedRoutePlanning) {
            return
        }

        add_to_route_button.setOnClickListener(View.OnClickListener { onAddToRouteClicked() })
        // The button starts hidden and appears only through updateAddToRouteButton.
        hideAddToRouteButton()
    }

    private fun configureAppCenter() {

        // Only the BETA build type sets verbose logging and starts AppCenter with the Distribute
        // and Crashes services; every other build type does nothing.
        when (buildConfigService.chargingStation) {
            BuildType.BETA -> {
                AppCenter.setLogLevel(Log.VERBOSE)
                Distribute.setEnabledForDebuggableBuild(true)
                AppCenter.start(application, getString(R.string.MS_APPCENTER_SECRET), Distribute::class.java, Crashes::class.java)
            }
            else -> Unit
        }
    }

    /**
     * Init sliding panel: handles swipe and sets fragment for showing eg. to show details
     */
    private fun initBottomSheet() {
        bottomSheetController = MapPanelController(panel_content, supportFragmentManager, viewModel, brandService).apply {
            // The panel's visibility changes pass showsOverlay as resetMap, so the route or search
            // is closed only when the panel reports false.
            setVisibleCallback { showsOverlay -> closeDetailsFragments(showsOverlay) }
            listener = object : BottomPanelView.Listener {
                override fun onPanelHeightChanged(height: Int) {
                    // The map's bottom padding follows the panel height. The map controls move up
                    // with it only for the five fragment tags listed; other panels leave the
                    // controls' margin unchanged.
                    mapController?.setMapPaddingBottom(height, true)
                    val currentTag = bottomSheetController.currentFragmentTag
                    if (currentTag == "fillingStationListFragment" ||
                        currentTag == "eRouteFragment" ||
                        currentTag == "favoriteFragment" ||
                        currentTag == "searchDetailsFragment" ||
                        currentTag == "poolDetailsFragment") {
                        applyControlsBottomMargin(height)
                    }
                }

                override fun onPanelStateChanged(prevFragment: String?, newFragment: String?) {
                    // Handle cases when the details panel is closed
                    if (!bottomSheetController.isFillingStationList(newFragment)) {
                        viewModel.onDetailsClosed()
                        amenity_details_main.hideAnimated()
                    }
                }

                override fun onPanelExpandedChanged(isExpanded: Boolean) {
                    // An expanded panel makes the status bar transparent, and a collapsed one
                    // gives it the primary color.
                    setStatusBarColored(isExpanded)
                }
            }
            setRouteListener(object : ERouteFragment.StopListener {
                override fun onStopClicked(stop: Waypoint) {
                    // Tapping a stop collapses the panel and moves the camera to that stop.
                    bottomSheetController.collapse()
                    mapController?.animateToCoordinates(stop.latLng)
                }
            })
        }

        // The panel view model gets this controller here and lets it go in onDestroy.
        val panelViewModel = ViewModelProviders.of(this)[BottomPanelViewModel::class.java]
        panelViewModel.attach(bottomSheetController)
    }

    private fun initMap() {
        // The map callback runs after onCreate has returned. It sets googleMap and mapController
        // before setupMapListeners, which needs both.
        mapFragment = map_fragment as SupportMapFragment
        mapFragment.getMapAsync(OnMapReadyCallback { map ->
            // Set theme for Google Maps
            try {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.maps_styling))
            } catch (e: Resources.NotFoundException) {
                // keep the default map style
            }
            // Update fields
            this.googleMap = map

            this.mapController = MapOverlayRenderer(map).apply {
                // The status bar height at this time is used until setupWindowInsets passes a new
                // value.
                setStatusBarHeight(status_bar_base.height)
            }

            setupMapListeners()
        })
    }

    /**
     * Registers every map callback, turns off the map's own location and toolbar buttons, and
     * restores the map padding. Only when firstLoad is already false does the camera animate to a
     * known location. My-location display is turned on only when a location exists. The built-in
     * location controls are hidden last.
     */
    private fun setupMapListeners() {
        googleMap?.setOnMarkerClickListener { handleMarkerClick(it) }
        googleMap?.setOnMapClickListener { onMapTap() }
        googleMap?.setOnMapLongClickListener { onMapLongPress() }
        googleMap?.setOnCameraIdleListener { onCameraIdle2() }
        googleMap?.setOnCameraMoveListener { onCameraMoving() }
        googleMap?.setOnCameraMoveStartedListener { onMapMoveStarted(it) }

        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        // No permission request is needed, yet location services are off, so firstLoad becomes
        // false and an earlier known location can still be animated to below.
        if (!LocationHelper.INSTANCE.needsPermissionRequest(this) && !LocationHelper.INSTANCE.isLocationEnabled(this)) {
            firstLoad = false
        }

        mapController?.restoreMapPadding(true, true)

        // Animate only, when not initial
        if (!firstLoad) {
            currentLocation?.let { mapController?.animateToLocation(it) }
        }

        // only enable myLocation, if location is already known
        if (currentLocation != null) {
            enableMyLocation()
        }
        hideMyLocationButton()
    }

    private fun onLocationUpdate(location: Location) {
        // Only the change from no location to a first location turns on the my-location layer;
        // later updates just replace currentLocation.
        val firstUpdate = currentLocation == null
        currentLocation = location

        val logMessage = "onLocationUpdate: ${location.latitude}, ${location.longitude}"

        if (firstUpdate) {
            enableMyLocation()
        }
    }

    private fun handleViewEvent(event: MapEvent) {
        // Because this when is the receiver of passThrough, it is an expression and must cover
        // every MapEvent type without an else branch. Adding a new event type therefore needs a
        // branch here before the code compiles.
        when (event) {
            is MapEvent.CloseRouteOverview -> closeRouteOverview()
            is MapEvent.ShowLoading -> showLoading(event.action)
            is MapEvent.UpdateLocation -> onLocationUpdate(event.location)
            is MapEvent.UpdateFilterState -> updateFilterState(event.filtersActive, event.showReset)
            is MapEvent.ChargingDismissed -> showChargingDismissedSnackbar()
            is MapEvent.AmenitiesUpdated -> updateAmenities(event.amenities)
            is MapEvent.AmenityDetails -> showAmenityDetails(event.amenity, event.station)
            is MapEvent.ShowSetupVehicle -> showSetupVehicleDialog()
            is MapEvent.ShowConnectDongle -> showConnectDongleDialog()
            is MapEvent.ShowRoute -> showRoute(event.route)
            is MapEvent.ShowClusters -> mapController?.updateClusters(event.clusters)
            is MapEvent.ShowWaypointStations -> showWaypointStations(event.stations)
            is MapEvent.SetSelectedStation -> setSelectedStation(event.station)
            is MapEvent.ShowSelectedStation -> showSelectedStation(event.station)
            is MapEvent.ShowRouteResult -> showRouteResult(event.routeResult, event.station)
            is MapEvent.ShowRouteOnMap -> showRouteOnMap(event.route)
            is MapEvent.ShowSearchResult -> showSearchResult(event.route, event.animated)
            is MapEvent.ShowPoiDetails -> showPoiDetails(event.route, event.animated, event.isAdded)
            is MapEvent.ShowRouteOptions -> showRouteOptions()
            is MapEvent.MaxWaypointsReached -> showMaxWaypointsError()
            is MapEvent.ShowRouteError -> handleRouteError(event.throwable)
            is MapEvent.OpenQrReader -> openQrReader()
            is MapEvent.RequestLocationPermission -> requestLocationPermission()
            is MapEvent.RequestLocationSettings -> LocationHelper.INSTANCE.showLocationSettingsDialog(this)
            is MapEvent.ShowBrowserUnavailable -> showBrowserUnavailable()
        }.passThrough()
    }

    private fun showRouteOnMap(routeResult: RouteResult) {
        // Skipped while an e-route is shown, so a driving route does not replace the e-route.
        if (viewModel.hasERoute) {
            return
        }
        if (routeResult.isSuccess()) {
            // hasSearchResult is passed to the renderer along with the route points.
            mapController?.showDrivingRoute(routeResult.routePoints, viewModel.hasSearchResult)
        } else {
            ToastManager.showToast(this, R.string.route_error_no_route)
        }
    }

    private fun openRouteById(tripId: String) {
        // The view model loads the route; its result returns as events through the action stream.
        viewModel.openRoute(tripId)
    }

    private fun showWaypointStations(stations: List<ChargeLocation>) {
        // The given stations replace the station markers drawn along the route.
        mapController?.updateStations(stations)
    }

    /**
     * The icon always follows filterActive. When showMessage is true, the viewport is sent again
     * with true as its second argument, and then the reset dialog opens.
     */
    private fun updateFilterState(filterActive: Boolean, showMessage: Boolean) {
        updateFilterIcon(filterActive)

        if (showMessage) {
            mapController?.let { viewModel.updateViewport(it.viewport, true) }
            showFilterResetMessage()
        }
    }

    private fun showLoading(action: CustomLoadingIndicator.LoadingAction) {
        loading_indicator.handleAction(action)
    }

    private fun showMaxWaypointsError() {
        // The button goes back to the not-added state before the dialog explains the waypoint
        // limit.
        updateAddToRouteButton(false)
        DialogFactory.createMessageDialog(
            this,
            R.string.routing_maximum_waypoints_reached
        ).show()
    }

    private fun openQrReader() {
        // The analytics event is logged before the QR scanner screen starts.
        analyticsService.trackEvent(AnalyticsEvent.UseQRScanner)
        startActivity(QRReaderActivity.createIntent(this))
    }


    /**
     * Handles the result of the search screen
     *
     * @param requestCode - request code of the started activity
     * @param resultCode  - result code, only RESULT_OK is handled
     * @param data        - selected search item or route
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A missing data intent or any result other than RESULT_OK is ignored.
        if (data == null) {
            return
        }
        if (resultCode != RESULT_OK) {
            return
        }
        handleSearchResult(requestCode, data)
    }

    /**
     * Back press closes the innermost layer first: the amenity details, then the onboarding
     * tooltip, and then the panel. The activity itself closes only when the panel controller
     * returns true.
     */
    override fun onBackPressed() {
        if (amenity_details_main.visibility == View.VISIBLE) {
            amenity_details_main.hideAnimated()
            viewModel.closeAmenityDetails()
            return
        }
        if (waypoint_onboarding_tooltip.visibility == View.VISIBLE) {
            waypoint_onboarding_tooltip.hideAnimated()
            return
        }
        if (bottomSheetController.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because every later step reads injected fields.
        DaggerInjector.getInstance().appComponent.injectMapActivity(this)

        setContentView(R.layout.activity_map)
        // The saved location and firstLoad are restored here, before the map callback reads them
        // in setupMapListeners.
        restoreState(savedInstanceState)
        configureAppCenter()

        this.viewModel.closePanel()

        showPrivacyNoteIfNeeded()
        setupWindowInsets()
        setTranslucentStatusBar()
        initMap()
        initViews()
        // The panel controller is built after initViews but before the first onResume, which reads
        // its current tag.
        initBottomSheet()
        fadeOutLaunchView()
    }

    /**
     * Removes the map callbacks, then removes the map fragment with commitAllowingStateLoss,
     * because a plain commit can throw once state has been saved. Afterwards the panel is hidden,
     * the view model is told the map is gone, and the panel view model lets the controller go.
     */
    override fun onDestroy() {
        googleMap?.let {
            // Remove map listeners
            it.setOnCameraIdleListener(null)
            it.setOnMapClickListener(null)
            it.setOnMarkerClickListener(null)
            it.setOnCameraMoveListener(null)
        }
        val fm = supportFragmentManager
        val mapFragment = fm.findFragmentById(R.id.map_fragment)

        if (mapFragment != null) {
            val ft = fm.beginTransaction()
            ft.remove(mapFragment)
            ft.commitAllowingStateLoss()
        }
        bottomSheetController.hide()
        viewModel.hideMap()
        ViewModelProviders.of(this)[BottomPanelViewModel::class.java].detach()

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent replaces the old one, so handleDeepLink and handleTripPlannerIntent read
        // it. onResume runs handleDeepLink again, but the first call clears the data, so the
        // second does nothing.
        setIntent(intent)
        if (!firstLoad) handleDeepLink()
    }

    override fun onPause() {
        // Clearing the subscriptions stops event handling until the next onResume.
        viewModel.onPause()
        subscriptions.clear()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any single granted permission counts. For example, if coarse is granted (0) and fine is
        // denied (-1), the result is true; an empty result array gives false.
        if (requestCode == 3) {
            var hasPermission = false
            for (grantResult in grantResults) {
                hasPermission = hasPermission || grantResult == PackageManager.PERMISSION_GRANTED
            }
            viewModel.setLocationPermission(hasPermission)
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribing before viewModel.onResume lets events raised on resume reach this activity.
        subscribeRoutes()
        viewModel.onResume()

        // With no fragment showing, the panel is hidden so it does not stay open empty.
        if (bottomSheetController.currentFragmentTag == null) {
            bottomSheetController.hide()
        }

        handleDeepLink()
        // A QR code link found by handleDeepLink resets the map request here, once.
        if (qrCodeLinkPending) {
            qrCodeLinkPending = false
            resetMapRequest()
        }
        handleTripPlannerIntent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.apply {
            // Restored by restoreState; a null location is saved too.
            putParcelable("currentLocation", currentLocation)
            putBoolean("firstLoad", firstLoad)
        }
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // Each value is read only when its key exists; otherwise the field keeps its default.
        if (savedInstanceState.keySet().contains("currentLocation")) {
            currentLocation = savedInstanceState.getParcelable<Location>("currentLocation")
        }

        if (savedInstanceState.keySet().contains("firstLoad")) {
            firstLoad = savedInstanceState.getBoolean("firstLoad", false)
        }
    }

    private fun setupWindowInsets() {
        // Sets the status bar view's height to the system's top inset and passes that height to
        // the renderer if it already exists. The insets are dispatched on to the view and then
        // returned.
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            insets?.systemWindowInsetTop?.let {
                // Adjust status bar view height to the top inset
                status_bar_base.apply {
                    val statusBarParams = layoutParams as ConstraintLayout.LayoutParams
                    statusBarParams.height = it
                    layoutParams = statusBarParams
                }
                val statusBarHeight = it
                mapController?.setStatusBarHeight(statusBarHeight)
            }

            ViewCompat.onApplyWindowInsets(view, insets)
            insets
        }
    }

    private fun readCompassMargin() {
        // The dimension is truncated to whole pixels; 12.7 becomes 12.
        compassMargin = resources.getDimension(R.dimen.map_controls_compass_margin).toInt()
    }

    private fun initViews() {
        // The compass margin must be read before hideMapChildViews lays out the compass, which
        // happens later in the map callback.
        readCompassMargin()
        setupRouteButton()
        setupToolbar()
        setupMapControls()
    }

    private fun isMapNotReady(): Boolean {
        // True until the map callback has set both fields.
        return googleMap == null || mapController == null
    }

    /**
     * only handle pressed button event when advanced route planning is not active
     */
    private fun onAddToRouteClicked() {
        waypoint_onboarding_tooltip.hideAnimated()

        // The button's current state decides whether the station is removed from or added to the
        // route; both paths first show progress on the button.
        if (add_to_route_button.isAdded()) {
            animateAddToRouteButton()
            viewModel.removeFromRoute()
        } else {
            animateAddToRouteButton()
            viewModel.addToRoute()
        }
    }

    private fun handleDeepLink() {
        // Only intents with data are handled. A QR code host is deferred to onResume. A pool
        // details host selects and opens the pool named by the dcsPoolId query parameter, and does
        // nothing if that parameter is missing. Other hosts are ignored. The data is always
        // cleared, so the same link is not handled twice.
        val uri = intent.data ?: return

        if (uri.host == getString(R.string.DEEP_LINK_HOST_QR_CODE)) {
            qrCodeLinkPending = true
        } else if (uri.host == getString(R.string.DEEP_LINK_HOST_POOL_DETAILS)) {
            uri.getQueryParameter("dcsPoolId")?.let {
                viewModel.selectPool(it)
                viewModel.openSelectedPool()
            }
        }
        intent.data = null
    }

    private fun showSelectedStation(station: ChargeLocation) {
        // The animated path into updateSelectedStation.
        selectedStation = station
        updateSelectedStation(true)
    }

    private fun setStatusBarColored(on: Boolean) {
        if (statusBarColored == on) return
        statusBarColored = on
        // true animates the status bar to transparent and false to the primary color; a repeated
        // value does nothing.
        animateStatusBarColor(if (on) Color.TRANSPARENT else ResourceHelper.getColor(R.color.primary))
    }

    private fun handleMarkerClick(marker: Marker): Boolean {
        // Without a renderer this returns false, which lets the map do its default marker
        // handling.
        return mapController?.onMarkerClick(marker, stationHandler, markerHandler, amenityHandler, dismissHandler) ?: false
    }

    private fun onMapTap() {
        val currentTag = bottomSheetController.currentFragmentTag
        // A tap hides the panel and closes details only when neither the e-route nor the search
        // details are showing and the amenity panel is closed. If the amenity panel is open, the
        // tap only closes it.
        val isRouteOrSearch = currentTag == "eRouteFragment" || bottomSheetController.currentFragmentTag == "searchDetailsFragment"
        val amenityVisible = amenity_details_main.visibility == View.VISIBLE
        if (!isRouteOrSearch && !amenityVisible) {
            bottomSheetController.hide()
            closeDetailsFragments(false)
        }
        if (amenityVisible) {
            amenity_details_main.hideAnimated()
            viewModel.closeAmenityDetails()
        }
    }

    private fun onMapLongPress() {
        if (amenity_details_main.visibility == View.VISIBLE) {
            amenity_details_main.hideAnimated()
            viewModel.closeAmenityDetails()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MapActivity::class.java)
        }

        /**
         * Launches map activity with flags
         *
         * @param context    context
         * @param resetStack true: clears the activity stack and restarts this activity
         * @return intent
         */
        fun createIntentWithFlags(context: Context, resetStack: Boolean): Intent {
            val mainActivity = Intent(context, MapActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing MapActivity and
            // delivers the intent to it through onNewIntent.
            if (resetStack) {
                mainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            return mainActivity
        }

        /**
         * The route id extra is read by handleTripPlannerIntent in onResume. The flags bring back
         * an existing instance, whose onNewIntent stores this intent first.
         */
        fun createRouteIntent(context: Context, routeId: String) =
            Intent(context, MapActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("selectedTripPlannerRouteId", routeId)
            }
    }
}
