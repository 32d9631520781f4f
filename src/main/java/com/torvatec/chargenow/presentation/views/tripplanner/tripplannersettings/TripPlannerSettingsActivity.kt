/*
 * Collects the inputs for a route plan (start and destination, car, charge percentages, route
 * toggles, departure time, amenity filters) and opens the trip planner with them. onCreate injects
 * dependencies, reads launch extras and binds listeners. Each onResume subscribes to the
 * presenter's event stream, and handleViewState turns every event into a view update. The trip
 * options arrive as an event, are kept in tripPlanningOptions, are changed in place by toggles and
 * sliders, and are pushed back through updateOptions on slider changes and in onPause. The
 * find-route button is enabled only while both a car and both locations are selected.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.passThrough
import com.torvatec.chargenow.extension.timeInSeconds
import com.torvatec.chargenow.filter.FilterGroup
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.data.abrp.AbrpPreference
import com.torvatec.chargenow.data.abrp.ChargingNetwork
import com.torvatec.chargenow.persistence.filter.FilterOption
import com.torvatec.chargenow.usercar.UserCar
import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem
import com.torvatec.chargenow.searchitems.POISearchItem
import com.torvatec.chargenow.searchitems.RouteSearchItem
import com.torvatec.chargenow.tripplanning.AmenitySearch
import com.torvatec.chargenow.tripplanning.TripPlanningOptions
import com.torvatec.chargenow.presentation.customviews.CarSelectionSectionView
import com.torvatec.chargenow.presentation.customviews.input.DCSTripPlannerInput
import com.torvatec.chargenow.presentation.views.filter.FilterAmenitiesActivity
import com.torvatec.chargenow.presentation.views.filter.FilterWalkingDistanceActivity
import com.torvatec.chargenow.presentation.views.search.poisearch.POISearchActivity
import com.torvatec.chargenow.presentation.views.tripplanner.PlanningLocation
import com.torvatec.chargenow.presentation.views.tripplanner.PlanningPoints
import com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak.AddAmenityBreakActivity
import com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings.ChargeSliderSelectorView.SliderVariant
import com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings.ChargeSliderSelectorView.SliderVariant.CurrentCharge
import com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings.ChargeSliderSelectorView.SliderVariant.CurrentChargeWithActiveDongleConnection
import com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings.ChargeSliderSelectorView.SliderVariant.DestinationCharge
import com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings.ChargeSliderSelectorView.SliderVariant.StopCharge
import com.torvatec.chargenow.presentation.views.tripplanner.tripplanner.TripPlannerActivity
import com.torvatec.chargenow.presentation.views.vehicle.CarSelectionOpeningMode
import com.torvatec.chargenow.map.SnackbarHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.ibm.icu.text.SimpleDateFormat
import com.ibm.icu.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_trip_planner_settings.*
import rx.subscriptions.CompositeSubscription

class TripPlannerSettingsActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: TripPlannerSettingsPresenter

    @Inject
    lateinit var subscriptions: CompositeSubscription

    @Inject
    lateinit var formattingUtils: QuantityFormatter

    /**
     * Assigned only in onTripOptionsLoaded. Anything that reads or writes it before the first
     * OnTripPlanningOptions event throws, which is why onPause checks isInitialized first.
     */
    private lateinit var tripPlanningOptions: TripPlanningOptions

    /**
     * These two flags together gate the find-route button. Each setter computes the enabled state
     * from its new value and the other flag, then stores its own flag.
     */
    private var carSelected = false
    private var locationsSelected = false

    companion object {
        fun createIntent(context: Context) = Intent(context, TripPlannerSettingsActivity::class.java)

        /**
         * The route id is handed to viewModel.setSearchQuery in readIntentExtras. The matching
         * route comes back later as a RouteItem event.
         */
        fun createIntentWithRouteId(context: Context, routeId: String) = Intent(context, TripPlannerSettingsActivity::class.java).apply {
            putExtra("tripPlannerSettingsRouteIdKey", routeId)
        }

        fun createIntentWithDestination(context: Context, tripDestination: POISearchItem) = Intent(context, TripPlannerSettingsActivity::class.java).apply {
            putExtra("tripPlannerSettingsDestinationKey", tripDestination)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because readIntentExtras and setupViews already use the injected
        // viewModel. Touching an unset lateinit field would throw.
        DaggerInjector.getInstance().appComponent.injectTripPlannerSettingsActivity(this)
        super.onCreate(savedInstanceState)
        // This entry animation is mirrored by the exit animation applied in onBackPressed.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
        setContentView(R.layout.activity_trip_planner_settings)
        readIntentExtras()
        setupViews()
    }

    private fun readIntentExtras() {
        // A destination extra is put into the input directly. A route id extra only starts a
        // lookup whose result fills both locations through applyRouteLocations.
        intent.extras?.getParcelable<POISearchItem>("tripPlannerSettingsDestinationKey")?.let {
            trip_planner_input.setDestination(it)
        }
        intent.extras?.getString("tripPlannerSettingsRouteIdKey")?.let {
            viewModel.setSearchQuery(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribing before viewModel.onResume lets handleViewState see any events that onResume
        // triggers.
        subscribeToViewModel()
        viewModel.onResume()

        // Re-read on every resume, so a change to the system clock format made while the screen
        // was away is applied.
        departure_selector_view.setup24hFormat(DateFormat.is24HourFormat(this))
    }

    override fun onPause() {
        // clear() unsubscribes the current subscriptions but keeps the container usable, so the
        // next onResume can add a fresh one.
        subscriptions.clear()
        if (this::tripPlanningOptions.isInitialized) {
            viewModel.updateOptions(tripPlanningOptions)
        }
        super.onPause()
    }

    /**
     * Back closes an open overlay first: the slider takes priority, then the departure selector.
     * The screen is left only when neither is visible.
     */
    override fun onBackPressed() {
        if (slider_view.visible) {
            hideSliderSelector()
        } else if (departure_selector_view.visible) {
            hideDepartureSelector()
        } else {
            viewModel.loadOptions()
            super.onBackPressed()
            // Exit animation mirroring the slide-in from onCreate.
            overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }

    private fun subscribeToViewModel() {
        // The error callback is empty, so a failing stream ends without any visible reaction.
        // Events flow again only after the next onResume subscribes anew.
        subscriptions.addAll(viewModel.observeEvents().subscribe({ handleViewState(it) }, { }))
    }

    private fun setupViews() {
        bindToolbar()
        bindTripPlannerInput()
        bindFindRouteButton()
        bindSliderListeners()
        bindCarSelection()
        bindFilterClicks()
    }

    /**
     * Request codes 0 and 1 match the start and destination searches launched in
     * bindTripPlannerInput. 120 matches the amenity-break screen. Both result extras are checked,
     * so if a result carried a POI item and a current-location item, the current-location item
     * would be applied last and win.
     */
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 0: start search, 1: destination search
            0, 1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.getParcelableExtra<POISearchItem>("selectedPoiItemKey")?.let { poiSearchItem ->
                        when (requestCode) {
                            0 -> trip_planner_input.setStart(poiSearchItem)
                            1 -> trip_planner_input.setDestination(poiSearchItem)
                        }
                    }
                    data?.getParcelableExtra<CurrentLocationSearchItem>("selectedCurrentLocationItemKey")?.let { currentLocationSearchItem ->
                        when (requestCode) {
                            0 -> trip_planner_input.setStart(currentLocationSearchItem)
                            1 -> trip_planner_input.setDestination(currentLocationSearchItem)
                        }
                    }
                }
            }
            // amenity break selection
            120 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.getParcelableExtra<AmenitySearch>("AMENITY_SEARCH_KEY")?.let { amenitySearch ->
                        viewModel.setSelectedOption(amenitySearch)
                        trip_planner_input.setupAmenityBreak(amenitySearch)
                    }
                }
            }
            // Only a cancelled car selection is acted on here, by showing a generic error
            // snackbar. A successful result needs no handling in this method.
            CarSelectionOpeningMode.FROM_SETTINGS.requestCode -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    SnackbarHelper.showErrorSnackbarById(trip_planner_root_view, R.string.generic_error)
                }
            }
        }
    }

    private fun setCarSelectedState(carPickedUp: Boolean) {
        trip_settings_find_route_button.isEnabled = carPickedUp && locationsSelected
        carSelected = carPickedUp
    }

    /**
     * CurrentCharge values are truncated with toInt, so a presenter value of 45.9 opens the slider
     * at 45. Events not listed fall into the else branch and are ignored.
     */
    private fun handleViewState(event: TripPlannerSettingsEvent) {
        when (event) {
            is TripPlannerSettingsEvent.CurrentLocationItem -> setStartIfEmpty(event.currItem)
            is TripPlannerSettingsEvent.OnTripPlanningOptions -> onTripOptionsLoaded(event.options)
            is TripPlannerSettingsEvent.EditCurrentCharge -> showSliderSelector(CurrentCharge(event.stateOfChargePercentage.toInt()))
            is TripPlannerSettingsEvent.CurrentDongleCharge -> showCurrentRange(event.dongleChargePercentage)
            is TripPlannerSettingsEvent.ShowAmenityOption -> showAmenityFilterSummary(event.amenities)
            is TripPlannerSettingsEvent.ShowSelectedDepartureTime -> showDepartureTime(event.selectedDepartureTime)
            is TripPlannerSettingsEvent.ShowWalkingDistance -> showWalkingDistance(event.distanceInMeter)
            is TripPlannerSettingsEvent.EditCurrentChargeWithActiveDongleConnection -> showSliderSelector(CurrentChargeWithActiveDongleConnection(
                    savedValue = event.savedChargePercentage.toInt(),
                    dongleValue = event.dongleChargePercentage.toInt(),
                    carName = event.carName
            ))
            is TripPlannerSettingsEvent.RouteItem -> applyRouteLocations(event.item)
            else -> Unit
        }.passThrough()
    }

    /**
     * Start and destination clicks open the POI search with request codes 0 and 1. Those codes
     * decide which field handleActivityResult fills. Resetting the amenity break clears the
     * presenter's selected option.
     */
    private fun bindTripPlannerInput() {
        trip_planner_input.setOnStartClickListener {
            startActivityForResult(
                    POISearchActivity.createRouteSourceIntent(this),
                    0)
        }
        trip_planner_input.setOnAmenityBreakClickListener {
            startActivityForResult(
                    AddAmenityBreakActivity.createIntent(this, viewModel.getSelectedOption()),
                    120)
        }
        trip_planner_input.setOnAmenityBreakResetClickListener {
            viewModel.setSelectedOption(null)
        }
        trip_planner_input.setOnDestinationClickListener {
            startActivityForResult(
                    POISearchActivity.createSearchIntent(this),
                    1)
        }
        // The input reports whether both locations are complete, which feeds the find-route gating
        // together with carSelected.
        trip_planner_input.listener = object : DCSTripPlannerInput.InputStateListener {
            override fun onReady() {
                setLocationsSelectedState(true)
            }

            override fun onIncomplete() {
                setLocationsSelectedState(false)
            }
        }
    }

    private fun setLocationsSelectedState(locationsPickedUp: Boolean) {
        trip_settings_find_route_button.isEnabled = carSelected && locationsPickedUp
        locationsSelected = locationsPickedUp
    }

    /**
     * A current-location event fills the start only while the start is empty, so a start the user
     * already picked is never overwritten.
     */
    private fun setStartIfEmpty(currentItem: CurrentLocationSearchItem) {
        if (trip_planner_input.startSearchItem == null) {
            trip_planner_input.setStart(currentItem)
        }
    }

    private fun bindCarSelection() {
        trip_car_selection.setOnCarSelectionChangedListener(object : CarSelectionSectionView.OnCarSelectionChangedListener {
            override fun onCarChanged(newCar: UserCar) {
                setCarSelectedState(true)
            }

            // Clearing the car disables the find-route button regardless of the locations.
            override fun onCarCleared() {
                setCarSelectedState(false)
                slider_view.enableSavedValue()
            }
        })
    }

    private fun bindSliderListeners() {
        // A confirmed slider value is applied to the options and pushed before the panel closes.
        // The close button only hides the panel.
        slider_view.setOnClickListener { variant, percentage ->
            onSliderValueChanged(variant, percentage)
            hideSliderSelector()
        }
        slider_view.setOnCloseClickListener {
            hideSliderSelector()
        }
    }

    /**
     * These screens are started without a request code, so nothing comes back through
     * handleActivityResult. Their summaries change only through ShowAmenityOption and
     * ShowWalkingDistance events.
     */
    private fun bindFilterClicks() {
        trip_settings_filter_amenities.setOnClickListener {
            startActivity(FilterAmenitiesActivity.createIntent(this))
        }
        trip_settings_filter_walking_distance.setOnClickListener {
            startActivity(FilterWalkingDistanceActivity.createIntent(this))
        }
    }

    private fun bindToolbar() {
        trip_settings_toolbar.setOnLeftButtonClickListener {
            onBackPressed()
        }
    }

    /**
     * The nested lets make a click do nothing unless both waypoints exist. The plan gets a start
     * carrying the departure time, a destination with no time, and no intermediate points. Options
     * are saved before the planner is opened.
     */
    private fun bindFindRouteButton() {
        trip_settings_find_route_button.setOnClickListener {
            trip_planner_input.startWaypoint?.let { startWaypoint ->
                trip_planner_input.destinationWaypoint?.let { destinationWaypoint ->
                    val planningPoints = PlanningPoints(
                            departure_selector_view.getSelectedDateTime().let { departureTime ->
                                when {
                                    // A departure that counts as now is replaced by Calendar.getInstance(), not
                                    // by the selected value. Only the start carries a departure
                                    // timestamp.
                                    isDepartureNow(departureTime) -> PlanningLocation(
                                            startWaypoint,
                                            Calendar.getInstance().timeInSeconds)
                                    else -> PlanningLocation(
                                            startWaypoint,
                                            departureTime.timeInSeconds)
                                }},
                            PlanningLocation(destinationWaypoint),
                            emptyList()
                    )
                    viewModel.saveOptions()
                    startActivity(TripPlannerActivity.createIntent(this, planningPoints, viewModel.getSelectedOption()))
                }
            }
        }
    }

    /**
     * Runs on every OnTripPlanningOptions event. setOnClickListener replaces the previous listener
     * rather than adding one. The handlers read the tripPlanningOptions field at click time, so
     * they always change the most recently loaded object. Toggle changes stay in that object until
     * onPause or a slider change pushes it.
     */
    private fun bindSettingsClicks() {
        listOf(
                toggle_consider_weather,
                toggle_consider_caf,
                toggle_avoid_tolls,
                toggle_avoid_motorways,
                toggle_avoid_ferries,
                toggle_ionity
        ).forEach { view ->
            view.setOnClickListener {
                // The click handler flips the toggle's checked state itself, then copies the new
                // state into the options.
                view.setChecked(!view.isChecked())
                // The "avoid" toggles are stored as the inverted "allow" options.
                when (it.id) {
                    R.id.toggle_consider_weather -> tripPlanningOptions.considerWeather = view.isChecked()
                    R.id.toggle_consider_caf -> tripPlanningOptions.considerChargingAvailabilityForecast = view.isChecked()
                    R.id.toggle_avoid_tolls -> tripPlanningOptions.allowToll = !view.isChecked()
                    R.id.toggle_avoid_motorways -> tripPlanningOptions.allowMotorway = !view.isChecked()
                    R.id.toggle_avoid_ferries -> tripPlanningOptions.allowFerry = !view.isChecked()
                    // Turning the toggle on replaces networkPreferences with a map holding only
                    // the IONITY preference. Turning it off sets the map to null, which also drops
                    // any other network entries.
                    R.id.toggle_ionity -> tripPlanningOptions.networkPreferences =
                            if (view.isChecked()) mapOf(ChargingNetwork.IONITY to AbrpPreference.PREFER) else null
                }
            }
        }

        // The chosen time goes to the presenter. The label updates only when a
        // ShowSelectedDepartureTime event comes back.
        departure_selector_view.setOnDoneClickListener {
            viewModel.setDepartureTime(it)
            hideDepartureSelector()
        }
        departure_selector_view.setOnCloseClickListener { hideDepartureSelector() }
        // The current charge is edited through the presenter. It answers with EditCurrentCharge or
        // EditCurrentChargeWithActiveDongleConnection, while the stop and destination sliders open
        // straight from the stored options.
        percentage_current_range.setOnClickListener { viewModel.editCurrentCharge() }
        percentage_min_station.setOnClickListener {
            // toInt truncates, so a stored 19.8 opens the slider at 19.
            showSliderSelector(StopCharge(tripPlanningOptions.stationSoc.toInt()))
        }
        percentage_min_destination.setOnClickListener {
            showSliderSelector(DestinationCharge(tripPlanningOptions.arrivalSoc.toInt()))
        }
        departure_time_text.setOnClickListener { showDepartureSelector() }
    }

    /**
     * Both current-charge variants write initialSoc. The percentage labels are redrawn only by
     * refreshOptionViews, which runs when OnTripPlanningOptions arrives.
     */
    private fun onSliderValueChanged(variant: SliderVariant, value: Int) {
        when (variant) {
            is CurrentCharge, is CurrentChargeWithActiveDongleConnection -> tripPlanningOptions.initialSoc = value.toFloat()
            is StopCharge -> tripPlanningOptions.stationSoc = value.toFloat()
            is DestinationCharge -> tripPlanningOptions.arrivalSoc = value.toFloat()
        }
        viewModel.updateOptions(tripPlanningOptions)
    }

    /**
     * Storing the options first matters because refreshOptionViews and the click handlers bound
     * next both read the field.
     */
    private fun onTripOptionsLoaded(tripPlanningOptions: TripPlanningOptions) {
        this.tripPlanningOptions = tripPlanningOptions
        refreshOptionViews()
        bindSettingsClicks()
    }

    /**
     * Labels use roundToInt, so 79.5 shows as 80, whereas the sliders open at the truncated value
     * 79. The avoid toggles show the inverse of the allow flags.
     */
    private fun refreshOptionViews() {
        percentage_current_range.optionalText = formattingUtils.formatIntegerMeasure(tripPlanningOptions.initialSoc.roundToInt())
        percentage_min_destination.optionalText = formattingUtils.formatIntegerMeasure(tripPlanningOptions.arrivalSoc.roundToInt())
        percentage_min_station.optionalText = formattingUtils.formatIntegerMeasure(tripPlanningOptions.stationSoc.roundToInt())
        toggle_consider_weather.setChecked(tripPlanningOptions.considerWeather)
        toggle_consider_caf.setChecked(tripPlanningOptions.considerChargingAvailabilityForecast)
        toggle_avoid_ferries.setChecked(!tripPlanningOptions.allowFerry)
        toggle_avoid_motorways.setChecked(!tripPlanningOptions.allowMotorway)
        toggle_avoid_tolls.setChecked(!tripPlanningOptions.allowToll)
        // A null preference map counts as unchecked. Any IONITY entry counts as checked, whatever
        // its preference value.
        toggle_ionity.setChecked(tripPlanningOptions.networkPreferences?.containsKey(ChargingNetwork.IONITY) ?: false)
    }

    /**
     * The find-route button is hidden while the selector is open. onBackPressed checks the
     * selector's visibility to decide whether to close it.
     */
    private fun showDepartureSelector() {
        departure_selector_view.show(trip_planner_root_view)
        trip_settings_find_route_button.visibility = View.GONE
    }

    private fun hideDepartureSelector() {
        departure_selector_view.hide(trip_planner_root_view)
        trip_settings_find_route_button.visibility = View.VISIBLE
    }

    /**
     * Turns a stored route's start and end into POISearchItems, using each point's name, address
     * and latLng.
     */
    private fun applyRouteLocations(routeSearchItem: RouteSearchItem) {
        val start = routeSearchItem.eRoute.start
        val destination = routeSearchItem.eRoute.destination
        trip_planner_input.setStart(POISearchItem("", start.name, start.address, start.latLng))
        trip_planner_input.setDestination(POISearchItem("", destination.name, destination.address, destination.latLng))
    }

    private fun showSliderSelector(sliderVariant: SliderVariant) {
        slider_view.showSlider(trip_planner_root_view, sliderVariant)
        trip_settings_find_route_button.visibility = View.GONE
    }

    private fun hideSliderSelector() {
        slider_view.hideSlider(trip_planner_root_view)
        trip_settings_find_route_button.visibility = View.VISIBLE
    }

    /**
     * Only the label changes. initialSoc in the options keeps its previous value.
     */
    private fun showCurrentRange(dongleChargePercentage: Float) {
        percentage_current_range.optionalText = formattingUtils.formatIntegerMeasure(dongleChargePercentage.roundToInt())
    }

    /**
     * An ICU SimpleDateFormat built without arguments, which formats with the default pattern for
     * the default locale.
     */
    private fun showDepartureTime(selectedDepartureTime: Calendar) {
        departure_time_text.optionalText = (when {
            isDepartureNow(selectedDepartureTime) -> getString(R.string.trip_planner_now)
            else -> SimpleDateFormat().format(selectedDepartureTime)
        })
    }

    /**
     * Writes the distance into the options unguarded, so this event must come after the options
     * have been loaded.
     */
    private fun showWalkingDistance(distanceInMeter: Int) {
        trip_settings_filter_walking_distance.setFilterGroupSelectionText(formattingUtils.formatDistance(distanceInMeter))
        container_amenity_filter.visibility = View.VISIBLE

        tripPlanningOptions.amenityMaxDistance = distanceInMeter
    }

    /**
     * Exactly one option shows that option's string, resolved by looking up its textResKey as a
     * string resource. A selection matching the whole AMENITIES group shows the "all" text, two or
     * more otherwise show the count (3 options give "3"), and none shows empty text. The
     * one-option check comes first, so a group of size one shows the name rather than "all".
     */
    private fun showAmenityFilterSummary(amenities: List<FilterOption>) {
        val amenityFilterText = when {
            amenities.size == 1 -> ResourceHelper.getString(
                    resources.getIdentifier(amenities.first().textResKey, "string", packageName))
            amenities.size == FilterGroup.AMENITIES.getFilterOptionsList().size -> getString(R.string.filter_all)
            amenities.isNotEmpty() -> amenities.size.toString()
            else -> ""
        }
        trip_settings_filter_amenities.setFilterGroupSelectionText(amenityFilterText)
        container_amenity_filter.visibility = View.VISIBLE
    }

    /**
     * Compares whole minutes since the epoch, so any time in the current minute or earlier counts
     * as now. At 10:07:30, a selection of 10:07:59 counts as now and 10:08:00 does not.
     */
    private fun isDepartureNow(selectedDepartureTime: Calendar) =
            TimeUnit.MILLISECONDS.toMinutes(selectedDepartureTime.timeInMillis) <= TimeUnit.MILLISECONDS.toMinutes(Calendar.getInstance().timeInMillis)
}
