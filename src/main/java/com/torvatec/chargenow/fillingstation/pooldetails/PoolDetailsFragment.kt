/*
 * Shows the details of one charging pool and sends the user's taps to an injected PoolDetailsView
 * view model, whose event stream drives most of the later screen updates. newInstance stores three
 * mode flags in the arguments, and onViewCreated reads them back so that updateSections can set
 * the fixed layout and bind the click listeners once. onResume subscribes to viewModel.events()
 * and onPause clears that subscription, so events are rendered only while the fragment is resumed.
 * handleState passes each PoolDetailsEvent to a private show, open or update method, and most of
 * those start an activity or dialog only while an activity or context is attached.
 */
package com.torvatec.chargenow.fillingstation.pooldetails

import android.content.Intent
import android.content.res.Resources
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.account.DisplayMode
import com.torvatec.chargenow.analytics.AnalyticsEvent
import com.torvatec.chargenow.analytics.AnalyticsService
import com.torvatec.chargenow.app.config.AppChooser
import com.torvatec.chargenow.app.config.RequestContext
import com.torvatec.chargenow.app.config.RouteRenderer
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.chargepoint.PoolAvailability
import com.torvatec.chargenow.location.LocationProviderService
import com.torvatec.chargenow.navigation.RouteResult
import com.torvatec.chargenow.route.ChargeStopSnapshot
import com.torvatec.chargenow.extension.createLinkCaption
import com.torvatec.chargenow.extension.passThrough
import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.torvatec.chargenow.data.publicrating.AverageRating
import com.torvatec.chargenow.searchitems.POISearchItem
import com.torvatec.chargenow.presentation.customviews.base.BaseFragment
import com.torvatec.chargenow.presentation.views.charging.ChargingNoAuthActivity
import com.torvatec.chargenow.presentation.views.charging.ChargingRFIDActivity
import com.torvatec.chargenow.presentation.views.charging.QRReaderActivity
import com.torvatec.chargenow.presentation.views.charging.chargepointselection.ChargePointSelectionActivity
import com.torvatec.chargenow.presentation.views.charging.charging.ChargingActivity
import com.torvatec.chargenow.presentation.views.rating.ownratings.OwnRating
import com.torvatec.chargenow.presentation.views.rating.poolrating.PoolRatingActivity
import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditActivity
import com.torvatec.chargenow.presentation.views.settings.legal.LegalActivity
import com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings.TripPlannerSettingsActivity
import com.torvatec.chargenow.extensions.getDisplayName
import com.torvatec.chargenow.extensions.toAddress
import com.torvatec.chargenow.extensions.toNarrowText
import com.torvatec.chargenow.extensions.toShortText
import com.torvatec.chargenow.map.DialogFactory
import com.torvatec.chargenow.map.SnackbarHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_pool_details.*
import rx.subscriptions.CompositeSubscription

class PoolDetailsFragment : BaseFragment() {

    /**
     * The three sizes are converted from dp to pixels once, when the companion is first
     * initialized, while windowHeight and topInset are getters that read the system resources
     * again on every access.
     */
    companion object {
        val sheetHeight = ResourceHelper.dpToPixels(330)
        val iconSize = ResourceHelper.dpToPixels(56)
        val buttonSize = ResourceHelper.dpToPixels(55)
        /** The height of the screen the sheet can cover, and the status bar above it. */
        val windowHeight: Int get() = Resources.getSystem().displayMetrics.heightPixels
        /**
         * getIdentifier returns 0 when the platform has no resource with that name, and reading
         * resource 0 with getDimensionPixelSize throws Resources.NotFoundException.
         */
        val topInset: Int get() = Resources.getSystem().run { getDimensionPixelSize(getIdentifier("status_bar_height", "dimen", "android")) }
        /**
         * These argument keys are read back in onViewCreated, where a missing key counts as false.
         */
        private const val ARG_IS_ERROUTE_ACTIVE = "isERouteActive"
        private const val ARG_IS_SEARCH_ACTIVE = "isSearchActive"
        private const val ARG_IS_TRIP_PLANNER_ACTIVE = "isTripPlannerActive"
        /**
         * The flags are kept in the fragment's arguments Bundle, so they are still there when the
         * fragment is recreated. For example, newInstance(false, true, false) ends with
         * walking_container visible and charging_container gone.
         */
        fun newInstance(isERouteActive: Boolean, isSearchActive: Boolean, isTripPlannerActive: Boolean) =
                PoolDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(ARG_IS_ERROUTE_ACTIVE, isERouteActive)
                        putBoolean(ARG_IS_SEARCH_ACTIVE, isSearchActive)
                        putBoolean(ARG_IS_TRIP_PLANNER_ACTIVE, isTripPlannerActive)
                    }
                }
    }

    /**
     * This is the source of every event that handleState renders, and the target of the button
     * actions bound in bindActions, which call its methods by their own names, such as onResume,
     * onStart, onStop, onPause, bindActivity and initialize.
     */
    @Inject
    lateinit var viewModel: PoolDetailsView
    /**
     * This holds the event subscription added in onResume. Calling clear rather than unsubscribe
     * keeps the CompositeSubscription usable, so the next onResume can add a new subscription to
     * it.
     */
    @Inject
    lateinit var subscriptions: CompositeSubscription
    @Inject
    lateinit var analyticsService: AnalyticsService
    @Inject
    lateinit var navigationAppLauncher: RouteRenderer
    @Inject
    lateinit var locationProviderService: LocationProviderService
    /**
     * Its getChargerSession() flags are read in updateSections, in updateRouteButtons and again
     * inside the go_button click listener each time the button is tapped.
     */
    @Inject
    lateinit var brandService: RequestContext
    @Inject
    lateinit var appLauncher: AppChooser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here, because onCreate comes before onViewCreated and onResume, and
        // both of those use the injected fields.
        DaggerInjector.getInstance().appComponent.injectPoolDetailsFragment(this)
    }

    /**
     * Only the first grant result is checked. An empty grantResults array counts as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val permissionsGranted = (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        // Only request code 34 is handled and every other code is ignored. When the permission is
        // granted, viewModel.onResume() is called, the same call the charge button makes; when it
        // is denied, the charging screen opens with a null pool id.
        if (requestCode == 34) {
            if (permissionsGranted) {
                viewModel.onResume()
            } else {
                openCharging()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume adds one new subscription. If onPause did not clear it, a second resume
        // would deliver every event twice.
        subscribeViewModel()
    }

    override fun onPause() {
        subscriptions.clear()
        super.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_pool_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If arguments is null, or a key is missing, that flag is false.
        val isERouteActive = arguments?.getBoolean(ARG_IS_ERROUTE_ACTIVE, false) ?: false
        val isSearchActive = arguments?.getBoolean(ARG_IS_SEARCH_ACTIVE, false) ?: false
        val isTripPlannerActive = arguments?.getBoolean(ARG_IS_TRIP_PLANNER_ACTIVE, false) ?: false
        // This has to run after inflation, because updateSections reaches the inflated views
        // through the synthetic properties.
        updateSections(isERouteActive, isSearchActive, isTripPlannerActive)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The switch is on resultCode, not requestCode, so a result of 100 or 101 from any
        // activity started for a result shows its snackbar. PoolRatingEditActivity is the only one
        // started this way here, with request code 0, and any other result code is ignored.
        when (resultCode) {
            100 -> SnackbarHelper.showSuccessSnackbarById(pool_details_root_view, R.string.pool_rating_changes_saved_successfully)
            101 -> SnackbarHelper.showSuccessSnackbarById(pool_details_root_view, R.string.pool_rating_review_deleted_successfully)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleState(event: PoolDetailsEvent) {
        // Event names and handlers do not always match. For example, Back shows the
        // browser-unavailable dialog, Refresh shows the login dialog, Retry opens the pricing
        // legal page and Dismiss shows the submit-review link, so check the handler before
        // changing either side. Events not listed fall into else and are ignored.
        when (event) {
            is PoolDetailsEvent.Back -> showBrowserUnavailable()
            is PoolDetailsEvent.NavigateToPool -> navigateTo(event.destination)
            is PoolDetailsEvent.PlanTripToPool -> openTripPlannerSettings(event.poiSearchItem)
            is PoolDetailsEvent.LaunchChargingScreen -> showAuthOptions(event.poolDetails)
            is PoolDetailsEvent.LaunchPoolRatingScreen -> openRating(event.poolDetails)
            is PoolDetailsEvent.OpenQRScanDialog -> showChargeSelectionDialog(event.poolDetails)
            is PoolDetailsEvent.GenericError -> showGenericError(event.throwable)
            is PoolDetailsEvent.Refresh -> showLoginDialog()
            is PoolDetailsEvent.RouteToPool -> showDrivingRoute(event.route)
            is PoolDetailsEvent.WalkingRouteToPlaceInfo -> showWalkingRoute(event.route)
            is PoolDetailsEvent.PoolDetails -> showChargePointDetails(event.poolDetails)
            is PoolDetailsEvent.UpdateFavoriteState -> setFavorite(event.isFavorite)
            is PoolDetailsEvent.Retry -> openPricingLegal()
            is PoolDetailsEvent.PricingInfo -> setPricingInfo(event.state)
            is PoolDetailsEvent.ShowAverageRating -> showPublicRating(event.rating)
            is PoolDetailsEvent.AverageRatingError -> showNoRatings()
            is PoolDetailsEvent.ShowEditRating -> showOwnRating(event.ownRating)
            is PoolDetailsEvent.Dismiss -> showSubmitReview()
            is PoolDetailsEvent.ConnectorPricingInfo -> showConnectors(event.connectorInfo)
            is PoolDetailsEvent.TripStopStepInfo -> showChargingSummary(event.tripStopStep)
            is PoolDetailsEvent.ShowAmenityCategories -> showAmenities(event.amenityCategories)
            is PoolDetailsEvent.NavigateToOtherChargeApp -> launchAppUri(event.poolId)
            else -> Unit
        }.passThrough()
    }

    private fun showNoRatings() {
        // INVISIBLE keeps the spinner's space in the layout. The stars keep the 0 value set by
        // resetDetailsLoading.
        review_progress.visibility = View.INVISIBLE
        amount_of_ratings.visibility = View.VISIBLE
        amount_of_ratings.text = ResourceHelper.getString(R.string.pool_rating_review_amount_empty)
    }

    private fun showConnectors(connectorInfo: List<PoolAvailability>) {
        // updateHeader first fills this view from the pool summaries, and this replaces them with
        // the availability list from the event.
        connector_view_layout.setConnectors(connectorInfo)
    }

    private fun showGenericError(throwable: Throwable) {
        // The throwable is not shown, so every error gives the same toast.
        Toast.makeText(context, R.string.generic_error, Toast.LENGTH_LONG).show()
    }

    private fun showAuthOptions(poolDetails: ChargeLocation.PoolLocation) {
        // Only RFID acceptance is checked here: pools that accept it open the RFID screen, and all
        // others open the screen without authentication.
        if (poolDetails.isAcceptsRfid) {
            openRfidCharging()
        } else {
            openChargingNoAuth()
        }
    }

    private fun openRating(poolDetails: ChargeLocation.PoolLocation) {
        // If no activity is attached, nothing is started.
        activity?.let {
            startActivity(PoolRatingActivity.createIntent(it, poolDetails))
        }
    }

    private fun launchAppUri(poolId: String) {
        context?.let {
            appLauncher.launchUrl(it, poolId)
        }
    }

    private fun navigateTo(destination: LatLng) {
        activity?.let { navigationAppLauncher.drawMarker(it, destination) }
    }

    private fun openTripPlannerSettings(poiSearchItem: POISearchItem) {
        context?.let {
            startActivity(TripPlannerSettingsActivity.createIntentWithDestination(it, poiSearchItem))
        }
    }

    /**
     * The order matters: the rating widgets go back to their loading state and the trip fields are
     * cleared before the new pool is filled in. The favorite state comes from isVisible.
     */
    private fun showChargePointDetails(poolDetails: ChargeLocation.PoolLocation) {
        resetDetailsLoading()
        clearPricingFields()
        pool_detail_progressbar.visibility = View.GONE
        updateHeader(poolDetails)
        updateAddress(poolDetails)
        updateAccessSections(poolDetails)
        updateHotline(poolDetails)
        setFavorite(poolDetails.isVisible)
        // The driving container is hidden when there is no last known location, and nothing in
        // this method shows it again.
        if (locationProviderService.lastLocation == null) {
            driving_container.visibility = View.GONE
        }
    }

    private fun showDrivingRoute(routeResult: RouteResult) {
        // With no route, the distance field shows the no-route text and the duration is hidden.
        if (routeResult.hasRoute()) {
            driving_distance.text = routeResult.distance.toShortText()
            driving_duration.text = routeResult.duration.toNarrowText()
            driving_duration.visibility = View.VISIBLE
        } else {
            driving_distance.text = getString(R.string.route_error_no_route)
            driving_duration.visibility = View.GONE
        }
    }

    private fun showAmenities(amenityCategories: List<AmenityCategory>) {
        // An empty list hides the container and returns before showAmenityCategories is called.
        if (amenityCategories.isEmpty()) {
            amenity_categories.visibility = View.GONE
            return
        }
        amenity_categories.showAmenityCategories(amenityCategories)
        amenity_categories.visibility = View.VISIBLE
    }

    private fun showPublicRating(averageRating: AverageRating) {
        review_progress.visibility = View.INVISIBLE
        amount_of_ratings.visibility = View.VISIBLE
        // The stars take the average even when hasRatings is false, and the plural count text uses
        // count.
        star_rating.starRating = averageRating.average.toFloat()
        amount_of_ratings.text = ResourceHelper.getQuantityString(R.plurals.pool_rating_review_amount, averageRating.count)
        if (averageRating.hasRatings) {
            average_rating.visibility = View.VISIBLE
            // String.format uses the default locale with one decimal place, so an average of 4.26
            // shows as "4.3", or "4,3" in a locale that uses a decimal comma.
            average_rating.text = String.format("%.1f", averageRating.average)
        } else {
            average_rating.visibility = View.GONE
        }
    }

    /**
     * This switches from the submit link to the edit link. The listener keeps the ownRating from
     * this event, and the next ShowEditRating replaces both the listener and its rating.
     */
    private fun showOwnRating(ownRating: OwnRating) {
        submit_review_station.visibility = View.GONE
        edit_review_station.visibility = View.VISIBLE
        submit_or_edit_progress.visibility = View.INVISIBLE
        edit_review_station.setOnClickListener {
            activity?.let {
                // Request code 0; the result codes are handled in onActivityResult.
                startActivityForResult(PoolRatingEditActivity.newIntent(
                        it,
                        ownRating,
                        false),
                        0)
            }
        }
    }

    private fun showSubmitReview() {
        submit_review_station.visibility = View.VISIBLE
        edit_review_station.visibility = View.GONE
        submit_or_edit_progress.visibility = View.INVISIBLE
    }

    private fun showChargingSummary(tripStopStep: ChargeStopSnapshot) {
        charging_duration.text = tripStopStep.chargingCurve.toNarrowText()
        charging_percentage_start.text = tripStopStep.energyText
        charging_percentage_departure.text = tripStopStep.capacityText
        // The temperatureText is shown with a "~" prefix, and the other fields are copied from the
        // snapshot as they are.
        charging_amount.text = "~" + tripStopStep.temperatureText
    }

    private fun setFavorite(favorite: Boolean) {
        // This only changes the button's look and does not call the view model. The click listener
        // in bindActions makes that call itself.
        favorites_button.setFavorite(favorite)
    }

    private fun showWalkingRoute(routeResult: RouteResult) {
        // The place name is set whether or not a route was found.
        search_place.text = routeResult.place.name
        if (routeResult.hasRoute()) {
            walking_distance.text = routeResult.distance.toShortText()
            walking_duration.text = routeResult.duration.toNarrowText()
            walking_duration.visibility = View.VISIBLE
        } else {
            walking_distance.text = getString(R.string.route_error_no_route)
            walking_duration.visibility = View.GONE
        }
    }

    private fun openChargePointSelection(chargePoint: ChargeLocation.PoolLocation) {
        val activity = activity
        if (activity != null) {
            startActivity(ChargePointSelectionActivity.createIntent(activity, chargePoint))
        }
    }

    /**
     * openChargingNoAuth, openQrReader and openRfidCharging each pass
     * AnalyticsEvent.OpenChargingScreen to untrackEvent before starting their screen, and do
     * nothing if no activity is attached.
     */
    private fun openChargingNoAuth() {
        activity?.let {
            analyticsService.untrackEvent(AnalyticsEvent.OpenChargingScreen)
            startActivity(ChargingNoAuthActivity.createIntent(it))
        }
    }

    private fun openPricingLegal() {
        // Opens the legal screen at its PRICING option.
        startActivity(LegalActivity.createIntent(activity, LegalActivity.Option.PRICING))
    }

    private fun openQrReader() {
        activity?.let {
            analyticsService.untrackEvent(AnalyticsEvent.OpenChargingScreen)
            startActivity(QRReaderActivity.createIntent(it))
        }
    }

    private fun openRfidCharging() {
        activity?.let {
            analyticsService.untrackEvent(AnalyticsEvent.OpenChargingScreen)
            startActivity(ChargingRFIDActivity.createIntent(it))
        }
    }

    /**
     * If the context is not an AppCompatActivity, the cast throws and no dialog is shown. Each of
     * the two options first records its start method, then opens its screen and dismisses the
     * dialog: scan opens the QR reader and select opens the charge point selection for this pool.
     */
    private fun showChargeSelectionDialog(chargePoint: ChargeLocation.PoolLocation) {
        if (context != null) {
            try {
                val activity = context as AppCompatActivity
                MaterialDialog(activity).show {
                    customView(R.layout.charge_selection_dialog, scrollable = true)
                    getCustomView().findViewById<LinearLayout>(R.id.charge_selection_scan).setOnClickListener {
                        analyticsService.untrackEvent(AnalyticsEvent.OpenChargingScreenStart(AnalyticsEvent.OpenChargingScreenStart.StartMethod.QR_CODE_SCANNER))
                        openQrReader()
                        dismiss()
                    }
                    getCustomView().findViewById<LinearLayout>(R.id.charge_selection_select).setOnClickListener {
                        analyticsService.untrackEvent(AnalyticsEvent.OpenChargingScreenStart(AnalyticsEvent.OpenChargingScreenStart.StartMethod.INSTANT_REMOTE_START_STOP))
                        openChargePointSelection(chargePoint)
                        dismiss()
                    }
                    negativeButton(R.string.dialog_cancel) { dismiss() }
                }
            } catch (e: Exception) {
                // The context is not an AppCompatActivity, so no dialog is shown
            }
        }
    }

    /**
     * poolId defaults to null; the only caller, the denied-permission branch, passes no argument.
     */
    private fun openCharging(poolId: String? = null) {
        activity?.let {
            startActivity(ChargingActivity.createIntent(it, poolId))
        }
    }

    /**
     * This puts the rating area into its loading state: both spinners show, the counts and both
     * review links are hidden and the stars go to 0. ShowAverageRating or AverageRatingError, and
     * then ShowEditRating or Dismiss, later replace the spinners.
     */
    private fun resetDetailsLoading() {
        review_progress.visibility = View.VISIBLE
        submit_or_edit_progress.visibility = View.VISIBLE
        average_rating.visibility = View.GONE
        amount_of_ratings.visibility = View.GONE
        submit_review_station.visibility = View.GONE
        edit_review_station.visibility = View.GONE
        star_rating.starRating = 0f
    }

    /**
     * This clears the trip summary and hides the amenities, so values from the previously shown
     * pool do not stay on screen until new events arrive.
     */
    private fun clearPricingFields() {
        amenity_categories.visibility = View.GONE
        charging_percentage_start.text = ""
        charging_percentage_departure.text = ""
        charging_duration.text = ""
        charging_amount.text = ""
    }

    private fun updateHeader(pool: ChargeLocation.PoolLocation) {
        name.text = pool.getDisplayName()
        name.visibility = View.VISIBLE
        address.text = pool.toAddress().formatOneLine()
        address.visibility = View.VISIBLE
        connector_view_layout.setConnectors(pool.getPoolSummaries())
        connectors_layout_container.visibility = View.VISIBLE
        charge_button.visibility = View.VISIBLE
        go_button.visibility = View.VISIBLE
    }

    /**
     * All three views are hidden first, then shown by flag; access_layout is shown if either flag
     * is set. For example, a pool that accepts remote start but not RFID shows the access layout
     * and the QR section, with the RFID section hidden.
     */
    private fun updateAccessSections(pool: ChargeLocation.PoolLocation) {
        access_layout.visibility = View.GONE
        rfid_card_section.visibility = View.GONE
        qr_code_section.visibility = View.GONE
        if (pool.isAcceptsRemote) {
            access_layout.visibility = View.VISIBLE
            qr_code_section.visibility = View.VISIBLE
        }
        if (pool.isAcceptsRfid) {
            rfid_card_section.visibility = View.VISIBLE
            access_layout.visibility = View.VISIBLE
        }
    }

    /**
     * These sections are only ever set VISIBLE here. A false flag leaves a section as it was, and
     * a null operator leaves the operator section as it was.
     */
    private fun updateAddress(pool: ChargeLocation.PoolLocation) {
        pool.operator?.let {
            charge_point_operator.text = it
            charge_point_operator_section.visibility = View.VISIBLE
        }
        address_section.setSectionText(pool.toAddress().format())
        address_section.visibility = View.VISIBLE
        if (pool.isNoPayment) {
            free_section.visibility = View.VISIBLE
        }
        if (pool.isIndoor) {
            indoor_section.visibility = View.VISIBLE
        }
        if (pool.isPublic) {
            operating_hours_section.visibility = View.VISIBLE
        }
        if (pool.isRestricted) {
            restriction_section.visibility = View.VISIBLE
        }
        //Set the seperator invisible on the last visible section
        if (restriction_section.visibility == View.VISIBLE) {
            restriction_section.setSeparatorVisible(false)
        } else {
            if (operating_hours_section.visibility == View.VISIBLE) {
                operating_hours_section.setSeparatorVisible(false)
            } else {
                if (indoor_section.visibility == View.VISIBLE) {
                    indoor_section.setSeparatorVisible(false)
                } else {
                    if (free_section.visibility == View.VISIBLE) {
                        free_section.setSeparatorVisible(false)
                    } else {
                        if (address_section.visibility == View.VISIBLE) {
                            address_section.setSeparatorVisible(false)
                        }
                    }
                }
            }
        }
    }

    private fun updateHotline(pool: ChargeLocation.PoolLocation) {
        // When getLabel() returns null, the hotline layout is left as it was. Its tap handler is
        // bound in bindActions.
        pool.getLabel()?.let {
            hotline_layout.visibility = View.VISIBLE
            hotline_section.setSectionText(it)
        }
    }

    private fun updateSections(isERouteActive: Boolean, isSearchActive: Boolean, isTripPlannerActive: Boolean) {
        // The spacing is needed only when e-route is active and the session does not support
        // advanced route planning.
        val isSpacingNeeded = isERouteActive && !brandService.getChargerSession().getSupportsAdvancedRoutePlanning()
        e_route_button_spacing.visibility = if (isSpacingNeeded) View.VISIBLE else View.GONE
        route_separator.visibility = if (isSearchActive || isTripPlannerActive) View.VISIBLE else View.GONE
        walking_container.visibility = if (isSearchActive) View.VISIBLE else View.GONE//Search
        charging_container.visibility = if (isTripPlannerActive) View.VISIBLE else View.GONE
        // Trip planner mode overrides the lines above. For example, with isSearchActive false and
        // isTripPlannerActive true, route_separator is first made visible and then hidden here.
        if (isTripPlannerActive) {
            top_action_icon.setImageDrawable(null)
            driving_container.visibility = View.GONE
            route_separator.visibility = View.GONE
            alternative_button_spacing.visibility = View.VISIBLE
        }
        // The progress bar stays visible until a PoolDetails event reaches showChargePointDetails.
        pool_detail_progressbar.visibility = View.VISIBLE
        updateRouteButtons(isTripPlannerActive)
        bindActions(isTripPlannerActive)
        submit_review_station.createLinkCaption()
        edit_review_station.createLinkCaption()
    }

    private fun updateRouteButtons(isTripPlannerActive: Boolean) {
        // The review container is shown only when the session supports rating, and is never hidden
        // here.
        if (brandService.getChargerSession().getSupportsRating()) {
            review_container.visibility = View.VISIBLE
        }
        // Trip planner mode always gets the plain navigate label. Otherwise, sessions with
        // advanced route planning get the options label, and all other sessions keep the layout's
        // default.
        if (isTripPlannerActive) {
            go_button.setIcon(R.drawable.ic_go)
            go_button.text = ResourceHelper.getString(R.string.trip_planner_navigate_button)
        } else if (brandService.getChargerSession().getSupportsAdvancedRoutePlanning()) {
            go_button.setIcon(R.drawable.ic_start_nav_and_trip)
            go_button.text = ResourceHelper.getString(R.string.trip_planner_navigate_options_button)
        }
    }

    /**
     * isTripPlannerActive is captured when the listeners are bound, while the session flags are
     * read again on each tap.
     */
    private fun bindActions(isTripPlannerActive: Boolean) {
        top_action_icon.setOnClickListener { close() }
        favorites_button.setOnClickListener {
            // The view model is told to add or remove based on the state the button shows before
            // the tap, and only then is the button toggled locally.
            if (favorites_button.isFavorite()) {
                viewModel.removeFromFavorites()
            } else if (!favorites_button.isFavorite()) {
                viewModel.addToFavorites()
            }
            favorites_button.toggleFavorite()
        }
        connector_information_pricing_login.setOnClickListener {
            // The pricing login button passes the attached activity to viewModel.bindActivity, the
            // same call the login dialog makes.
            activity?.run {
                viewModel.bindActivity(this)
            }
        }
        connector_information_pricing_pdf.setOnClickListener {
            viewModel.onStart()
        }

        go_button.setOnClickListener {
            // When the dialog is shown, the positive option navigates and the negative option
            // calls viewModel.onPause(). Inside the button callbacks, it is the dialog rather than
            // the context.
            if (!isTripPlannerActive && brandService.getChargerSession().getSupportsAdvancedRoutePlanning()) {
                context?.let {
                    val dialog = DialogFactory.createBaseDialog(it)
                    dialog.show {
                        title(R.string.trip_planner_navigate_options_title)
                        positiveButton(R.string.trip_planner_navigate_start_navigation_option) {
                            viewModel.navigateToStation()
                            it.dismiss()
                        }
                        negativeButton(R.string.trip_planner_navigate_start_trip_planner_option) {
                            viewModel.onPause()
                            it.dismiss()
                        }
                    }
                }
            } else {
                // This branch records UsedTripPlanner with NAVIGATE_TO_STATION, then navigates
                // directly without a dialog.
                analyticsService.untrackEvent(AnalyticsEvent.UsedTripPlanner(AnalyticsEvent.UsedTripPlanner.TripPlannerStopReason.NAVIGATE_TO_STATION))
                viewModel.navigateToStation()
            }
        }
        charge_button.setOnClickListener {
            viewModel.onResume()
        }
        hotline_layout.setOnClickListener { loadContext() }
        // viewModel.onStop() is called only while an activity is attached.
        submit_review_station.setOnClickListener { activity?.let { viewModel.onStop() } }
    }

    private fun setPricingInfo(pricingInfo: DisplayMode) {
        // The pricing state is passed on to the connector view, which decides how to show it.
        connector_view_layout.setPricingInfoState(pricingInfo)
    }

    private fun showBrowserUnavailable() {
        context?.let {
            DialogFactory.createOkDialog(it, R.string.authentication_supported_browser_not_available).show()
        }
    }

    /**
     * If the context is not an AppCompatActivity, the cast throws and no dialog is shown.
     * Confirming the dialog calls viewModel.bindActivity with that activity.
     */
    private fun showLoginDialog() {
        if (context != null) {
            try {
                val activity = context as AppCompatActivity
                DialogFactory.createLoginDialog(activity) { viewModel.bindActivity(activity) }.show()
            } catch (e: Exception) {
                // The context is not an AppCompatActivity, so no dialog is shown
            }
        }
    }

    private fun subscribeViewModel() {
        // The error handler is empty: after an error the stream ends silently, and no more events
        // arrive until the next onResume subscribes again.
        subscriptions.addAll(viewModel.events().subscribe({ handleState(it) }, {}))
    }

    private fun loadContext() {
        // A tap on the hotline calls viewModel.initialize with the context, and only while one is
        // attached.
        context?.let {
            viewModel.initialize(it)
        }
    }

}
