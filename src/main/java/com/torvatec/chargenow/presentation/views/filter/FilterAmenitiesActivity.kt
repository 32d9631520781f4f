/*
 * Lets the user toggle amenity filter options with one checkbox row per amenity. bindAmenityItems
 * connects each row to its option through the base class. ShowFilterOptions states then set each
 * checkbox from the given option and flag pairs. On pause, the filters are applied through the
 * view model unless the screen was opened with the cache-only extra.
 */
package com.torvatec.chargenow.presentation.views.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.persistence.filter.FilterOption
import com.torvatec.chargenow.presentation.customviews.filter.FilterItemView
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R

class FilterAmenitiesActivity : AbstractFilterActivity() {

  /**
   * Sets each matching row's checkbox from the flag in the pair. Options without a row on this
   * screen are skipped, and an amenity missing from the list keeps its current checkbox state.
   */
  private fun applyAmenityChecks(filterOptions: List<Pair<FilterOption, Boolean>>) {
    for (pair in filterOptions) {
      when (pair.first) {
        FilterOption.AMENITY_OVERNIGHT_STAY -> {
          findViewById<FilterItemView>(R.id.filter_amenity_overnight_stay).checkBoxChecked = pair.second
        }
        FilterOption.AMENITY_RESTAURANT -> {
          findViewById<FilterItemView>(R.id.filter_amenity_restaurant).checkBoxChecked = pair.second
        }
        FilterOption.AMENITY_COFFEE -> {
          findViewById<FilterItemView>(R.id.filter_amenity_coffee).checkBoxChecked = pair.second
        }
        FilterOption.AMENITY_CAMPING -> {
          findViewById<FilterItemView>(R.id.filter_amenity_camping).checkBoxChecked = pair.second
        }
        FilterOption.AMENITY_SHOPPING -> {
          findViewById<FilterItemView>(R.id.filter_amenity_shopping).checkBoxChecked = pair.second
        }
        FilterOption.AMENITY_SIGHTS -> {
          findViewById<FilterItemView>(R.id.filter_amenity_sights).checkBoxChecked = pair.second
        }
        else -> {
          // nop
        }
      }
    }
  }

  /**
   * Must run after setContentView so the rows exist. The pairings here must match the ones in
   * applyAmenityChecks.
   */
  private fun bindAmenityItems() {
    bindFilterOption(findViewById<FilterItemView>(R.id.filter_amenity_restaurant), FilterOption.AMENITY_RESTAURANT)
    bindFilterOption(findViewById<FilterItemView>(R.id.filter_amenity_coffee), FilterOption.AMENITY_COFFEE)
    bindFilterOption(findViewById<FilterItemView>(R.id.filter_amenity_overnight_stay), FilterOption.AMENITY_OVERNIGHT_STAY)
    bindFilterOption(findViewById<FilterItemView>(R.id.filter_amenity_camping), FilterOption.AMENITY_CAMPING)
    bindFilterOption(findViewById<FilterItemView>(R.id.filter_amenity_shopping), FilterOption.AMENITY_SHOPPING)
    bindFilterOption(findViewById<FilterItemView>(R.id.filter_amenity_sights), FilterOption.AMENITY_SIGHTS)
  }


  /**
   * Other state kinds are ignored on this screen.
   */
  override fun handleRoute(route: FilterViewState) {
    when (route) {
      is FilterViewState.ShowFilterOptions -> {
        applyAmenityChecks(route.filterOptions)
      }
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    DaggerInjector.getInstance().appComponent.injectFilterAmenitiesActivity(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_filter_amenities)

    findViewById<CustomToolbar>(R.id.filter_toolbar).apply {
      // Unlike the overview screen, the left toolbar button closes this screen.
      setOnLeftButtonClickListener {
        onBackPressed()
      }
    }

    bindAmenityItems()
  }

  override fun onPause() {
    // Applying happens on every pause, including when a new screen covers this one. Cache-only
    // intents skip the apply step.
    if (!intent.getBooleanExtra(KEY_FILTER_ACTIVITY_ONLY_ACTIVATE_FILTER, false)) {
      viewModel.applyFilters()
    }
    super.onPause()
  }

  companion object {
    const val KEY_FILTER_ACTIVITY_ONLY_ACTIVATE_FILTER = "shouldOnlyCacheFilter"

    fun createIntent(context: Context): Intent {
      return Intent(context, FilterAmenitiesActivity::class.java)
    }
    /**
     * Adds the extra that makes onPause skip applyFilters.
     */
    fun createCacheOnlyIntent(context: Context): Intent {
      return Intent(context, FilterAmenitiesActivity::class.java).apply {
        putExtra(KEY_FILTER_ACTIVITY_ONLY_ACTIVATE_FILTER, true)
      }
    }
  }

}
