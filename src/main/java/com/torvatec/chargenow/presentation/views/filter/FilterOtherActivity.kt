/*
 * Screen of four independent on/off filter items: attached, free of charge, indoor and open 24
 * hours. The base class's bindFilterOption ties each item to its FilterOption. A ShowFilterOptions
 * route sets each item's checkbox from option/flag pairs. onPause calls applyFilters, so the
 * choices are applied when the screen is left.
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

class FilterOtherActivity : AbstractFilterActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FilterOtherActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerInjector.getInstance().appComponent.injectFilterOtherActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_others)
        bindViewListeners()
        // Items are bound only after setContentView, because findViewById needs the inflated
        // layout.
        bindFilterItems()
    }

    private fun bindViewListeners() {
        findViewById<CustomToolbar>(R.id.filter_toolbar).setOnLeftButtonClickListener { onBackPressed() }
    }

    private fun bindFilterItems() {
        bindFilterOption(findViewById<FilterItemView>(R.id.filter_attached), FilterOption.ATTACHED)
        bindFilterOption(findViewById<FilterItemView>(R.id.filter_free), FilterOption.FREE_OF_CHARGE)
        bindFilterOption(findViewById<FilterItemView>(R.id.filter_indoor), FilterOption.INDOOR)
        bindFilterOption(findViewById<FilterItemView>(R.id.filter_open_24h), FilterOption.OPEN_24_HOURS)
    }

    /**
     * Each pair holds an option and whether it is on; for example (INDOOR, false) unchecks the
     * indoor item. Pairs for options that have no item here fall through the else branch. Items
     * with no pair keep their current state.
     */
    private fun showFilterItemStates(filterOptions: List<Pair<FilterOption, Boolean>>) {
        filterOptions.forEach {
            when (it.first) {
                FilterOption.ATTACHED -> findViewById<FilterItemView>(R.id.filter_attached).checkBoxChecked = it.second
                FilterOption.FREE_OF_CHARGE -> findViewById<FilterItemView>(R.id.filter_free).checkBoxChecked = it.second
                FilterOption.INDOOR -> findViewById<FilterItemView>(R.id.filter_indoor).checkBoxChecked = it.second
                FilterOption.OPEN_24_HOURS -> findViewById<FilterItemView>(R.id.filter_open_24h).checkBoxChecked = it.second
                else -> {
                }
            }
        }
    }

    override fun handleRoute(route: FilterViewState) {
        if (route is FilterViewState.ShowFilterOptions) {
            showFilterItemStates(route.filterOptions)
            return
        }
    }

    /**
     * Filters are applied before super.onPause, so leaving the screen by any path commits the
     * checkbox changes.
     */
    override fun onPause() {
        viewModel.applyFilters()
        super.onPause()
    }
}
