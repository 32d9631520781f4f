/*
 * Drives the filter overview screen: it shows one row per filter group, opens the matching detail
 * screen when a row is tapped, and writes a summary of each group's current choice back into that
 * row. The base activity's view model sends view states into handleRoute, which passes each kind
 * to one update method. The selection state also toggles the info text and the extended rows when
 * gas stations are supported. What is shown depends on the session's capabilities and on whether
 * the intent was built with createRouteModeIntent. onCreate must inflate the layout before any
 * findViewById call, so the click listeners are bound last.
 */
package com.torvatec.chargenow.presentation.views.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.filter.FilterGroup
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.app.config.RequestContext
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.persistence.filter.FilterOption
import com.torvatec.chargenow.presentation.customviews.filter.FilterGroupItemView
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R
import com.ibm.icu.util.MeasureUnit
import java.util.Locale
import javax.inject.Inject

class FilterActivity : AbstractFilterActivity() {


  @Inject
  lateinit var brandService: RequestContext

  @Inject
  lateinit var formattingUtils: QuantityFormatter

  /**
   * Only runs when the session supports gas stations. It first shows the pools info and the
   * extended rows, then walks the chosen station types in order, so a later option overrides an
   * earlier one. POOL hides the message, and GAS shows the gas text and hides the extended rows.
   * If the list holds every option, or has no POOL or GAS entry, the first state stays.
   */
  private fun applyStationTypes(choices: Map<FilterGroup, List<FilterOption>>) {
    if (brandService.getChargerSession().supportsGasStations) {
      setInfoMessage(true, getString(R.string.filter_info_pools))
      setExtendedFiltersVisible(true)
      choices[FilterGroup.FILLING_STATION_TYPES]?.let {
        if (it.size < FilterGroup.FILLING_STATION_TYPES.maxFilterOptions) {
          for (option in it) {
            when (option) {
              FilterOption.STATION_POOL -> {
                setInfoMessage(false, "")
              }
              FilterOption.STATION_GAS -> {
                setInfoMessage(true, getString(R.string.filter_info_gas_stations))
                setExtendedFiltersVisible(false)
              }
              else -> {
                // no special layout needed for these
              }
            }
          }
        }
      }
    }
  }

  /**
   * Only changes the rows' styling, not their click listeners. onCreate calls it in route mode.
   */
  private fun resetFilterGroups() {
    findViewById<FilterGroupItemView>(R.id.filter_filling_station_type).applyDisabledStyle()
    findViewById<FilterGroupItemView>(R.id.filter_charging_speed).applyDisabledStyle()
    findViewById<FilterGroupItemView>(R.id.filter_access).applyDisabledStyle()
    findViewById<FilterGroupItemView>(R.id.filter_others).applyDisabledStyle()
    findViewById<FilterGroupItemView>(R.id.filter_plug_type).applyDisabledStyle()
    findViewById<FilterGroupItemView>(R.id.filter_access).applyDisabledStyle()
  }

  /**
   * Builds text such as "> 22" plus the kilowatt unit's display name, with a space after the
   * prefix and none before the unit. Level 0 returns an empty string, or the "all" text when
   * percentageNeeded is set, and never adds the prefix or the unit.
   */
  private fun formatSpeedLabel(
    powerLevel: Int,
    isMin: Boolean = true,
    percentageNeeded: Boolean = false
  ): String {
    var speedLabel = ""
    val speedValueLabel = if (isMin) ">" else ""
    val speedUnitLabel = formattingUtils.getMeasureFormatter().getUnitDisplayName(MeasureUnit.KILOWATT)
    when (powerLevel) {
      0 -> {
        if (percentageNeeded) {
          speedLabel = resources.getString(R.string.filter_all)
        }
        return speedLabel
      }
      1 -> {
        speedLabel = "11"
      }
      2 -> {
        speedLabel = "22"
      }
      3 -> {
        speedLabel = "43"
      }
    }
    // Example: powerLevel 3 with isMin true gives ">", "43" and the unit name, formatted as "> 43"
    // followed directly by the unit.
    return java.lang.String.format(Locale.getDefault(), "%1\$s %2\$s%3\$s", speedValueLabel, speedLabel, speedUnitLabel)
  }

  private fun setInfoMessage(showViews: Boolean, message: String) {
    // In route mode the info view is left untouched, so both the pools and the gas messages are
    // suppressed there.
    if (!intent.getBooleanExtra(KEY_FILTER_CHARGING_FILTER_ROUTE_MODE, false)) {
      findViewById<TextView>(R.id.filter_info).visibility = if (showViews) VISIBLE else GONE
      findViewById<TextView>(R.id.filter_info).text = message
    }
  }

  /**
   * Summary rules: no choices gives empty text, and one choice gives that option's label. When
   * every option is chosen, OTHERS shows the count, AMENITIES shows nothing and other groups show
   * "all". Any other count is shown as a number, for example 3 chosen in a larger group shows "3".
   * If maxFilterOptions is 1, the one-choice branch wins.
   */
  private fun updateGroupSelection(group: FilterGroup, choices: List<FilterOption>, groupItemView: FilterGroupItemView) {
    if (choices.size == 0) {
      groupItemView.setFilterGroupSelectionText("")
    } else if (choices.size == 1) {
      val choiceResKey = choices.first().textResKey
      // Looks up the option's textResKey by name as a string resource, so the key must match a
      // string resource name in this package.
      val resId = resources.getIdentifier(choiceResKey, "string", packageName)
      groupItemView.setFilterGroupSelectionText(getString(resId))
    } else if (choices.size == group.maxFilterOptions) {
      when (group) {
        FilterGroup.OTHERS -> {
          groupItemView.setFilterGroupSelectionText(choices.size.toString())
        }
        FilterGroup.AMENITIES -> {
          groupItemView.setFilterGroupSelectionText("")
        }
        else -> {
          groupItemView.setFilterGroupSelectionText(getString(R.string.filter_all))
        }
      }
    } else {
      groupItemView.setFilterGroupSelectionText(choices.size.toString())
    }
  }

  private fun bindClickListeners() {

    findViewById<FilterGroupItemView>(R.id.filter_filling_station_type).setOnClickListener {
      startActivity(FilterFillingStationTypeActivity.createIntent(this))
    }

    findViewById<FilterGroupItemView>(R.id.filter_plug_type).setOnClickListener {
      startActivity(FilterPlugTypeActivity.createIntent(this))
    }

    findViewById<FilterGroupItemView>(R.id.filter_charging_speed).setOnClickListener {
      startActivity(FilterChargingSpeedActivity.createIntent(this))
    }

    findViewById<FilterGroupItemView>(R.id.filter_access).setOnClickListener {
      startActivity(FilterAccessActivity.createIntent(this))
    }

    findViewById<FilterGroupItemView>(R.id.filter_others).setOnClickListener {
      startActivity(FilterOtherActivity.createIntent(this))
    }
    findViewById<FilterGroupItemView>(R.id.filter_amenities).setOnClickListener {
      startActivity(FilterAmenitiesActivity.createIntent(this))
    }

    findViewById<FilterGroupItemView>(R.id.filter_walking_distance).setOnClickListener {
      startActivity(FilterWalkingDistanceActivity.createIntent(this))
    }

    // Right button closes the screen through onBackPressed, so the view model is told to close.
    // Left button resets every filter.
    findViewById<CustomToolbar>(R.id.filter_toolbar).apply {
      setOnRightButtonClickListener {
        onBackPressed()
      }
      setOnLeftButtonClickListener {
        viewModel.resetFilters()
      }
    }
  }


  private fun updateDistanceSelection(amenityWalkingDistanceMeters: Int) {
    val walkingDistanceString = formattingUtils.formatDistance(amenityWalkingDistanceMeters)
    findViewById<FilterGroupItemView>(R.id.filter_walking_distance).setFilterGroupSelectionText(walkingDistanceString)
  }

  private fun updateToolbarState(filterCount: Int) {
    // The reset button is shown only while at least one filter is active. onCreate hides it until
    // the first count arrives.
    findViewById<CustomToolbar>(R.id.filter_toolbar).setLeftVisible(filterCount > 0)
  }

  /**
   * Hides the plug, speed, access and other rows. The station type, amenities and walking distance
   * rows are left as they are.
   */
  private fun setExtendedFiltersVisible(visible: Boolean) {
    findViewById<LinearLayout>(R.id.filter_plug_type).visibility = if (visible) VISIBLE else GONE
    findViewById<LinearLayout>(R.id.filter_charging_speed).visibility = if (visible) VISIBLE else GONE
    findViewById<LinearLayout>(R.id.filter_access).visibility = if (visible) VISIBLE else GONE
    findViewById<LinearLayout>(R.id.filter_others).visibility = if (visible) VISIBLE else GONE
  }

  /**
   * Station types are handled first because this can hide rows whose text is set below. A group
   * missing from the map keeps its previous summary text.
   */
  private fun updateSelections(choices: Map<FilterGroup, List<FilterOption>>) {
    applyStationTypes(choices)

    choices[FilterGroup.FILLING_STATION_TYPES]?.let {
      updateGroupSelection(FilterGroup.FILLING_STATION_TYPES, it, findViewById(R.id.filter_filling_station_type))
    }

    choices[FilterGroup.PLUG_TYPES]?.let {
      updateGroupSelection(FilterGroup.PLUG_TYPES, it, findViewById(R.id.filter_plug_type))
    }

    choices[FilterGroup.ACCESS_TYPES]?.let {
      updateGroupSelection(FilterGroup.ACCESS_TYPES, it, findViewById(R.id.filter_access))
    }

    choices[FilterGroup.OTHERS]?.let {
      updateGroupSelection(FilterGroup.OTHERS, it, findViewById(R.id.filter_others))
    }
    choices[FilterGroup.AMENITIES]?.let {
      updateGroupSelection(FilterGroup.AMENITIES, it, findViewById(R.id.filter_amenities))
    }
  }

  private fun updateChargingSpeedSelection(powerLevel: Int) {
    // Uses the default arguments, so level 0 leaves the speed row's text empty.
    val selectionText = formatSpeedLabel(powerLevel)
    findViewById<FilterGroupItemView>(R.id.filter_charging_speed)
      .setFilterGroupSelectionText(selectionText)
  }

  /**
   * Each state kind updates only its own part of the screen.
   */
  override fun handleRoute(route: FilterViewState) {
    when (route) {
      is FilterViewState.ShowFilterSelection -> updateSelections(route.filterSelection)
      is FilterViewState.ShowPowerLevel -> updateChargingSpeedSelection(route.powerLevel)
      is FilterViewState.ShowFilterCount -> updateToolbarState(route.count)
      is FilterViewState.ShowAmenityWalkingDistance -> {
        updateDistanceSelection(route.distanceInMeter)
      }
    }
  }

  override fun onBackPressed() {
    // The view model is closed and the exit animation set after the base back handling has run.
    super.onBackPressed()
    viewModel.closeFilter()
    overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so the injected fields are set before any code below
    // reads them.
    DaggerInjector.getInstance().appComponent.injectFilterActivity(this)
    super.onCreate(savedInstanceState)
    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
    setContentView(R.layout.activity_filter)
    // Rows and headings are shown or hidden by the session's capability flags. Station types need
    // gas support, and the charging station headings, amenities and walking distance need amenity
    // support.
    findViewById<LinearLayout>(R.id.filter_filling_station_type).visibility = if (brandService.getChargerSession().supportsGasStations) VISIBLE else GONE
    findViewById<TextView>(R.id.filter_category_charging_stations).visibility = if (brandService.getChargerSession().supportsAmenities) VISIBLE else GONE
    findViewById<TextView>(R.id.filter_charging_station_options).visibility = if (brandService.getChargerSession().supportsAmenities) VISIBLE else GONE
    findViewById<LinearLayout>(R.id.filter_amenities).visibility = if (brandService.getChargerSession().supportsAmenities) VISIBLE else GONE
    findViewById<LinearLayout>(R.id.filter_walking_distance).visibility = if (brandService.getChargerSession().supportsAmenities) VISIBLE else GONE
    findViewById<CustomToolbar>(R.id.filter_toolbar).setLeftVisible(false)
    val filterForRouteMode = intent.getBooleanExtra(KEY_FILTER_CHARGING_FILTER_ROUTE_MODE, false)
    // The info text appears only with advanced route planning. In route mode the group rows are
    // also styled as disabled, and the text explains routing instead of the map-only note.
    if (brandService.getChargerSession().supportsAdvancedRoutePlanning) {
      val infoText = findViewById<TextView>(R.id.filter_charging_station_info)
      infoText.visibility = VISIBLE
      infoText.setText(if (filterForRouteMode) {
        resetFilterGroups()
        ResourceHelper.getString(R.string.filter_info_routing)
      } else {
        ResourceHelper.getString(R.string.filter_only_for_map)
      })
    }

    bindClickListeners()
  }


  companion object {
    /**
     * Intent extra read by onCreate and setInfoMessage. It is absent, and so read as false, for
     * intents from createIntent.
     */
    const val KEY_FILTER_CHARGING_FILTER_ROUTE_MODE = "showFilterForRouteMode"

    fun createIntent(context: Context): Intent {
      return Intent(context, FilterActivity::class.java)
    }

    fun createRouteModeIntent(context: Context): Intent {
      return Intent(context, FilterActivity::class.java).apply {
        putExtra(KEY_FILTER_CHARGING_FILTER_ROUTE_MODE, true)
      }
    }
  }
}
