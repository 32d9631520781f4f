/*
 * Lets the user choose a route start and destination, sends them to the presenter, and shows the
 * returned route options as tabs and as polylines on an embedded map view. Each input field opens
 * POISearchActivity for a result. handlePoiResult passes the chosen item to the presenter and to
 * the field. locationTarget records which field, if any, shows the current location, so that
 * swapping or replacing points keeps the icons consistent. Presenter events are subscribed in
 * onResume, cleared in onPause and routed by dispatchViewState. The map view receives each
 * lifecycle callback, and its renderer exists only after the map is delivered asynchronously.
 */
package com.torvatec.chargenow.presentation.views.search.routesearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.navigation.RouteDirections
import com.torvatec.chargenow.navigation.RouteOption
import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem
import com.torvatec.chargenow.searchitems.POISearchItem
import com.torvatec.chargenow.searchitems.Route
import com.torvatec.chargenow.presentation.customviews.CustomLoadingIndicator
import com.torvatec.chargenow.presentation.customviews.input.DCSRoutePlannerInputField
import com.torvatec.chargenow.presentation.views.map.map.MapActivity
import com.torvatec.chargenow.presentation.views.search.poisearch.POISearchActivity
import com.torvatec.chargenow.extensions.toNarrowText
import com.torvatec.chargenow.extensions.toShortText
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_search_route.*
import rx.subscriptions.CompositeSubscription

/**
 * Screen that pairs the two route input fields with a map preview and a row of route-option tabs.
 */
class RouteSearchActivity : AppCompatActivity() {

  /**
   * Set by the injector call at the start of onCreate, which must run before onResume uses either
   * field.
   */
  lateinit var viewModel: RouteSearchPresenter
  lateinit var subscriptions: CompositeSubscription
  /**
   * Assigned only inside the getMapAsync callback in setupMap. showRoutes, showNoRouteError,
   * addRouteTab and the tab listener all read it, so they depend on the map having been delivered
   * first.
   */
  private lateinit var mapUtils: RoutePolylineRenderer

  /**
   * Records which field currently stands for the device location. The set and use methods update
   * it, and swapRoutePoints flips it.
   */
  private var locationTarget = LocationTarget.NONE

  companion object {

    /**
     * The item stored under "searchLocation" is applied as the destination by
     * applySearchLocationExtra once the first current-location event arrives.
     */
    fun createIntent(context: Context, searchItem: POISearchItem): Intent {
      val intent = Intent(context, RouteSearchActivity::class.java)
      intent.putExtra("searchLocation", searchItem)
      return intent
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so the presenter and subscriptions are in place before
    // any other setup.
    DaggerInjector.getInstance().appComponent.injectRouteSearchActivity(this)
    super.onCreate(savedInstanceState)
    // Slides the screen in from the bottom; finishWithTransition plays the matching slide-out.
    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
    setContentView(R.layout.activity_search_route)
    setupMap()
    setupTabListener()
    bindClickListeners()
    // The map view gets each activity lifecycle call from here on, and onSaveInstanceState writes
    // its state into the same bundle.
    e_route_map.onCreate(savedInstanceState)
    // Starts with no loading indicator showing.
    loading_indicator.handleAction(CustomLoadingIndicator.LoadingAction.TERMINATE_ALL)
  }

  override fun onStart() {
    super.onStart()
    e_route_map.onStart()
  }

  override fun onResume() {
    super.onResume()
    // A fresh subscription is made on every resume and dropped in onPause, so events reach the
    // views only while the screen is in the foreground. The location request is answered by a
    // CurrentLocationAvailableEvent.
    subscribeViewModel()
    viewModel.requestCurrentLocation()
    e_route_map.onResume()
  }

  override fun onLowMemory() {
    super.onLowMemory()
    e_route_map.onLowMemory()
  }

  override fun onPause() {
    // clear() unsubscribes the current entries but leaves the CompositeSubscription usable, so the
    // next onResume can add to it again.
    subscriptions.clear()
    e_route_map.onPause()
    super.onPause()
  }

  override fun onStop() {
    e_route_map.onStop()
    super.onStop()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    e_route_map.onSaveInstanceState(outState)
  }

  override fun onDestroy() {
    e_route_map.onDestroy()
    super.onDestroy()
  }

  override fun onBackPressed() {
    finishWithTransition()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    handlePoiResult(requestCode, resultCode, data)
  }

  private fun subscribeViewModel() {
    subscriptions.addAll(
        viewModel.observeEvents()
            .subscribe({ dispatchViewState(it) }, { })
    )
  }

  /**
   * Cancelled results and results without data are ignored. The two extras are checked separately,
   * so if both are present the POI is applied first and the current location then overrides it.
   * Example: request code 1 with only the current-location extra calls
   * useCurrentLocationAsDestination.
   */
  private fun handlePoiResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK && data != null) {
      val poiSearchItem = data.getParcelableExtra<POISearchItem>("selectedPoiItemKey")
      val currentLocationSearchItem = data
          .getParcelableExtra<CurrentLocationSearchItem>("selectedCurrentLocationItemKey")
      // request code 0 picks the start point, 1 the destination
      if (requestCode == 0) {
        if (poiSearchItem != null) {
          setStart(poiSearchItem)
        }
        if (currentLocationSearchItem != null) {
          useCurrentLocationAsStart()
        }
      } else if (requestCode == 1) {
        if (poiSearchItem != null) {
          setDestination(poiSearchItem)
        }
        if (currentLocationSearchItem != null) {
          useCurrentLocationAsDestination()
        }
      }
    }
  }

  private fun bindClickListeners() {
    back_button.setOnClickListener {
      finishWithTransition()
    }
    input_field_start.setOnClickListener {
      // The request codes 0 and 1 must match the branches in handlePoiResult.
      startActivityForResult(POISearchActivity.createRouteSourceIntent(this), 0)
    }
    input_field_destination.setOnClickListener {
      startActivityForResult(POISearchActivity.createSearchIntent(this), 1)
    }
    swap_button.setOnClickListener {
      swapRoutePoints()
    }
    select_route_button.setOnClickListener {
      // The tag is the RouteOption stored by addRouteTab. If no tab is selected, getTabAt yields
      // null and nothing is sent to the presenter.
      route_tab_layout.getTabAt(route_tab_layout.selectedTabPosition)?.tag?.let {
        viewModel.selectRouteOption(it as RouteOption)
      }
    }
  }

  /**
   * NoRouteEvent and ErrorOccurredEvent share the same error display. RouteSelectedEvent opens the
   * map with the route id and closes this screen.
   */
  private fun dispatchViewState(uiEvent: RouteSearchEvent) {
    when (uiEvent) {
      is RouteSearchEvent.CurrentLocationAvailableEvent -> {
        updateStartField(uiEvent.available)
        // Runs on every availability event. The extra is removed once applied, so it is used
        // only once.
        applySearchLocationExtra()
      }
      is RouteSearchEvent.LoadingChangedEvent -> {
        loading_indicator.handleAction(uiEvent.option)
      }
      is RouteSearchEvent.RouteSelectedEvent -> {
        openMapActivity(uiEvent.route.id)
      }
      is RouteSearchEvent.ShowRouteDirectionsEvent -> {
        showRoutes(uiEvent.routeDirections)
      }
      is RouteSearchEvent.NoRouteEvent -> {
        showNoRouteError()
      }
      is RouteSearchEvent.ErrorOccurredEvent -> {
        showNoRouteError()
      }
    }
  }

  /**
   * When available, the start field shows the current location. When not, only a START_CURRENT
   * target is reset, so a destination that holds the current location keeps its state.
   */
  private fun updateStartField(useCurrentLocation: Boolean) {
    if (useCurrentLocation) {
      input_field_start.setCurrentLocation()
      locationTarget = LocationTarget.START_CURRENT
    } else {
      // The start field no longer shows the current location.
      input_field_start.text = ""
      input_field_start.icon = DCSRoutePlannerInputField.InputFieldIconType.START
      if (locationTarget == LocationTarget.START_CURRENT) {
        locationTarget = LocationTarget.NONE
      }
    }
  }

  private fun setupMap() {
    e_route_map.getMapAsync {
      try {
        // If the style resource is missing, the exception is caught, the map keeps its default
        // style and the renderer is still created.
        val styleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.maps_styling)
        it.setMapStyle(styleOptions)
      } catch (e: Resources.NotFoundException) {
      }
      mapUtils = RoutePolylineRenderer(it)
      it.uiSettings.apply {
        isMapToolbarEnabled = false
      }
    }
  }

  private fun setupTabListener() {
    // A selected tab's texts turn primary and the renderer highlights that tab's route; an
    // unselected tab goes back to tertiary. Both handlers rely on the custom view inflated in
    // addRouteTab.
    route_tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabUnselected(tab: TabLayout.Tab) {
        val customView = tab.customView
        customView?.apply {
          findViewById<TextView>(R.id.txt_duration).setTextColor(ContextCompat.getColor(applicationContext, R.color.text_tertiary))
          findViewById<TextView>(R.id.txt_distance).setTextColor(ContextCompat.getColor(applicationContext, R.color.text_tertiary))
        }
      }

      override fun onTabSelected(tab: TabLayout.Tab) {
        val customView = tab.customView
        customView?.apply {
          findViewById<TextView>(R.id.txt_duration).setTextColor(ContextCompat.getColor(applicationContext, R.color.text_primary))
          findViewById<TextView>(R.id.txt_distance).setTextColor(ContextCompat.getColor(applicationContext, R.color.text_primary))
          val selectedRouteOption = tab.tag as RouteOption
          mapUtils.selectRoute(selectedRouteOption)
        }
      }

      override fun onTabReselected(tab: TabLayout.Tab) {
        // Reselecting restores the selected styling and map highlight
        onTabSelected(tab)
      }
    })
  }

  private fun showRoutes(routeDirections: RouteDirections) {
    // Old tabs and map drawings are removed first, so repeated results do not pile up.
    route_tab_layout.removeAllTabs()
    mapUtils.clearMap()
    mapUtils.showOriginMarker(routeDirections.origin)
    mapUtils.showDestinationMarker(routeDirections.destination)
    // Selection is switched on only while the tab row is not already visible, for example on the
    // first result after an error hid it.
    if (route_tab_layout.visibility != View.VISIBLE) {
      mapUtils.setSelectionActive(true)
    }

    // Tabs are always added in the order FASTEST, SHORTEST, SHORTFAST, ALTERNATIVE, whatever order
    // the map holds, and absent options are skipped. Example: routes holding SHORTEST and FASTEST
    // give two tabs, fast first.
    routeDirections.routes[RouteOption.FASTEST]?.let {
      addRouteTab(getString(R.string.route_fast), RouteOption.FASTEST, it)
    }
    routeDirections.routes[RouteOption.SHORTEST]?.let {
      addRouteTab(getString(R.string.route_short), RouteOption.SHORTEST, it)
    }
    routeDirections.routes[RouteOption.SHORTFAST]?.let {
      addRouteTab(getString(R.string.route_fast_and_short), RouteOption.SHORTFAST, it)
    }
    routeDirections.routes[RouteOption.ALTERNATIVE]?.let {
      addRouteTab(getString(R.string.route_alternative), RouteOption.ALTERNATIVE, it)
    }

    // A single route is shown without tabs
    if (routeDirections.routes.size != 1) {
      single_route_layout.visibility = View.GONE
      route_tab_layout.visibility = View.VISIBLE
    } else {
      // With exactly one entry, that route's duration and distance fill the single-route layout.
      // Its tab was still added above and its polyline drawn.
      val firstEntry = routeDirections.routes.entries.firstOrNull()
      firstEntry?.apply {
        route_tab_layout.visibility = View.GONE
        single_route_layout.visibility = View.VISIBLE
        single_route_duration.text = value.totalDuration.toNarrowText()
        single_route_distance.text = value.totalDistance.toShortText()
      }
    }
    bottom_container.visibility = View.VISIBLE
  }

  private fun showNoRouteError() {
    // Resets everything showRoutes built, then tells the user no route was found.
    loading_indicator.handleAction(CustomLoadingIndicator.LoadingAction.TERMINATE_ALL)
    mapUtils.clearMap()
    route_tab_layout.removeAllTabs()
    route_tab_layout.visibility = View.GONE
    bottom_container.visibility = View.GONE
    Toast.makeText(this@RouteSearchActivity, getString(R.string.route_error_no_route), Toast.LENGTH_LONG).show()
  }

  private fun addRouteTab(header: String, option: RouteOption, route: Route) {
    // Inflated without a parent because the tab becomes its owner. The tag lets the select button
    // and the tab listener recover the option, and the polyline is registered under the same
    // option.
    val layout = LayoutInflater.from(this@RouteSearchActivity).inflate(R.layout.e_route_tab, null)
    layout.findViewById<TextView>(R.id.txt_header).text = header
    layout.findViewById<TextView>(R.id.txt_duration).text = route.totalDuration.toNarrowText()
    layout.findViewById<TextView>(R.id.txt_distance).text = route.totalDistance.toShortText()

    val tab = route_tab_layout.newTab().apply {
      setCustomView(layout)
      setTag(option)
    }
    route_tab_layout.addTab(tab)
    mapUtils.addRoute(option, route.routePoints)
  }

  /**
   * The presenter swaps first, then the texts follow. Icons move only when one field holds the
   * current location. Example with START_CURRENT: after swapFieldIcons, destination has CURRENT
   * and start has DESTINATION, which is reset to START, and the target becomes
   * DESTINATION_CURRENT. With NONE, each field keeps its own role icon.
   */
  private fun swapRoutePoints() {
    viewModel.swapPoints()
    swapFieldTexts()
    when (locationTarget) {
      LocationTarget.START_CURRENT -> {
        swapFieldIcons()
        input_field_start.icon = DCSRoutePlannerInputField.InputFieldIconType.START
        locationTarget = LocationTarget.DESTINATION_CURRENT
      }
      LocationTarget.DESTINATION_CURRENT -> {
        swapFieldIcons()
        input_field_destination.icon = DCSRoutePlannerInputField.InputFieldIconType.DESTINATION
        locationTarget = LocationTarget.START_CURRENT
      }
      LocationTarget.NONE -> Unit
    }
  }

  private fun swapFieldIcons() {
    val startIconHolder = input_field_start.icon
    input_field_start.icon = input_field_destination.icon
    input_field_destination.icon = startIconHolder
  }

  private fun swapFieldTexts() {
    val startTextHolder = input_field_start.text
    input_field_start.text = input_field_destination.text
    input_field_destination.text = startTextHolder
  }

  private fun useCurrentLocationAsDestination() {
    // The destination side calls restoreDestination, while the start side uses useCurrentLocation.
    // The label comes from a string resource rather than setCurrentLocation.
    viewModel.restoreDestination()
    input_field_destination.text = ResourceHelper.getString(R.string.route_current_location, this)
    input_field_destination.icon = DCSRoutePlannerInputField.InputFieldIconType.CURRENT
    locationTarget = LocationTarget.DESTINATION_CURRENT
  }

  private fun useCurrentLocationAsStart() {
    viewModel.useCurrentLocation()
    input_field_start.setCurrentLocation()
    locationTarget = LocationTarget.START_CURRENT
  }

  private fun setDestination(poiSearchItem: POISearchItem) {
    viewModel.setDestination(poiSearchItem)
    input_field_destination.text = poiSearchItem.name
    input_field_destination.icon = DCSRoutePlannerInputField.InputFieldIconType.DESTINATION
    // Only a destination that held the current location clears the target; a current-location
    // start stays as it is.
    if (locationTarget == LocationTarget.DESTINATION_CURRENT) {
      locationTarget = LocationTarget.NONE
    }
  }

  private fun setStart(poiSearchItem: POISearchItem) {
    viewModel.setStart(poiSearchItem)
    input_field_start.text = poiSearchItem.name
    input_field_start.icon = DCSRoutePlannerInputField.InputFieldIconType.START
    if (locationTarget == LocationTarget.START_CURRENT) {
      locationTarget = LocationTarget.NONE
    }
  }

  private fun applySearchLocationExtra() {
    // The extra is removed right after reading, so later availability events do not apply it
    // again. A missing or null item leaves the destination unchanged.
    if (intent.hasExtra("searchLocation")) {
      val searchItem: POISearchItem? = intent.extras?.getParcelable("searchLocation")
      intent.removeExtra("searchLocation")
      searchItem?.let {
        setDestination(searchItem)
      }
    }
  }

  private fun openMapActivity(destination: String) {
    // This screen finishes whether or not startActivityIfNeeded launched anything.
    startActivityIfNeeded(MapActivity.createRouteIntent(this, destination), 0)
    finishWithTransition()
  }

  private fun finishWithTransition() {
    finish()
    // Called after finish so the slide-out animation replaces the default exit transition.
    overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
  }

  private enum class LocationTarget {
    START_CURRENT,
    DESTINATION_CURRENT,
    NONE
  }
}
