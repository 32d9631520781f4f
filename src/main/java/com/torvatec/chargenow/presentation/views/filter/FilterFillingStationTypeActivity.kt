/*
 * Lets the user pick which filling station kinds are shown (pool, gas or both) through a radio
 * group. Each checked button writes both the STATION_POOL and the STATION_GAS flag into the view
 * model. A ShowFilterSelection route checks the matching button. onPause calls applyFilters, so
 * the choice takes effect when the screen is left.
 */
package com.torvatec.chargenow.presentation.views.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.filter.FilterGroup
import com.torvatec.chargenow.persistence.filter.FilterOption
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R

class FilterFillingStationTypeActivity : AbstractFilterActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FilterFillingStationTypeActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerInjector.getInstance().appComponent.injectFilterFillingStationTypeActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_filling_station_type)
        bindViewListeners()
    }

    private fun bindViewListeners() {
        findViewById<CustomToolbar>(R.id.filter_toolbar).setOnLeftButtonClickListener { onBackPressed() }
        // Every branch sets both flags, so no flag keeps a value from an earlier choice; a checked
        // id other than the three buttons changes nothing.
        findViewById<RadioGroup>(R.id.radio_button_group).setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
            when (checkedId) {
                R.id.radio_button_all -> {
                    viewModel.setFilterOption(FilterOption.STATION_POOL, true)
                    viewModel.setFilterOption(FilterOption.STATION_GAS, true)
                }

                R.id.radio_button_pool -> {
                    viewModel.setFilterOption(FilterOption.STATION_POOL, true)
                    viewModel.setFilterOption(FilterOption.STATION_GAS, false)
                }

                R.id.radio_button_gas -> {
                    viewModel.setFilterOption(FilterOption.STATION_POOL, false)
                    viewModel.setFilterOption(FilterOption.STATION_GAS, true)
                }
            }
        }
    }

    private fun showFillingStationTypes(filterSelection: Map<FilterGroup, List<FilterOption>>) {
        val fillingStationTypes = filterSelection[FilterGroup.FILLING_STATION_TYPES]
        // maxFilterOptions is the size of a full selection. If it is 2, a list holding only
        // STATION_GAS (size 1) checks the gas button. A list holding both options (size 2), or a
        // null list, leaves the buttons as they are, which keeps the layout's default.
        val maxTypes = FilterGroup.FILLING_STATION_TYPES.maxFilterOptions

        // Only a partial selection maps to a specific radio button
        if (fillingStationTypes != null && fillingStationTypes.size < maxTypes) {
            // Setting isChecked on a button inside the RadioGroup fires the group's checked-change
            // listener, so the view model receives the same two flags again. Options from other
            // groups fall into the empty else branch.
            fillingStationTypes.forEach {
                when (it) {
                    FilterOption.STATION_POOL -> findViewById<RadioButton>(R.id.radio_button_pool).isChecked = true
                    FilterOption.STATION_GAS -> findViewById<RadioButton>(R.id.radio_button_gas).isChecked = true
                    else -> {
                    }
                }
            }
        }
    }

    override fun handleRoute(route: FilterViewState) {
        if (route is FilterViewState.ShowFilterSelection) {
            showFillingStationTypes(route.filterSelection)
            return
        }
    }

    /**
     * applyFilters runs before super.onPause, so the selection is applied whenever this screen
     * leaves the foreground, not only when the back button is pressed.
     */
    override fun onPause() {
        viewModel.applyFilters()
        super.onPause()
    }
}
