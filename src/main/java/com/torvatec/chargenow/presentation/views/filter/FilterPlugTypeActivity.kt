/*
 * Screen of six plug-type checkboxes (CHAdeMO, CCS, household, type 1, 2 and 3), each bound
 * through bindFilterOption to one FilterOption. A ShowFilterOptions route updates the checkboxes
 * from option/flag pairs. onPause calls applyFilters, so toggled plug types are applied when the
 * user leaves the screen.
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

class FilterPlugTypeActivity : AbstractFilterActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FilterPlugTypeActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerInjector.getInstance().appComponent.injectFilterPlugTypeActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_plug_type)
        bindViewListeners()
        // Binding comes after setContentView, because the items are looked up in the inflated
        // layout.
        bindPlugTypeItems()
    }

    private fun bindViewListeners() {
        findViewById<CustomToolbar>(R.id.filter_toolbar).setOnLeftButtonClickListener { onBackPressed() }
    }

    /**
     * The view id bound to each option here must match the id that showPlugTypeStates sets for the
     * same option. Otherwise a checkbox would edit one plug type while showing another plug type's
     * state.
     */
    private fun bindPlugTypeItems() {
        bindFilterOption(findViewById<FilterItemView>(R.id.plug_type_chademo), FilterOption.CHADEMO)
        bindFilterOption(findViewById<FilterItemView>(R.id.plug_type_ccs), FilterOption.CCS)
        bindFilterOption(findViewById<FilterItemView>(R.id.plug_type_household), FilterOption.HOUSEHOLD)
        bindFilterOption(findViewById<FilterItemView>(R.id.plug_type_one), FilterOption.TYPE_1)
        bindFilterOption(findViewById<FilterItemView>(R.id.plug_type_two), FilterOption.TYPE_2)
        bindFilterOption(findViewById<FilterItemView>(R.id.plug_type_three), FilterOption.TYPE_3)
    }

    /**
     * Only the six plug options change a checkbox; for example (CCS, true) checks the CCS item,
     * while a pair for any other option is skipped by the else branch.
     */
    private fun showPlugTypeStates(plugTypes: List<Pair<FilterOption, Boolean>>) {
        plugTypes.forEach {
            when (it.first) {
                FilterOption.CHADEMO -> findViewById<FilterItemView>(R.id.plug_type_chademo).checkBoxChecked = it.second
                FilterOption.CCS -> findViewById<FilterItemView>(R.id.plug_type_ccs).checkBoxChecked = it.second
                FilterOption.HOUSEHOLD -> findViewById<FilterItemView>(R.id.plug_type_household).checkBoxChecked = it.second
                FilterOption.TYPE_1 -> findViewById<FilterItemView>(R.id.plug_type_one).checkBoxChecked = it.second
                FilterOption.TYPE_2 -> findViewById<FilterItemView>(R.id.plug_type_two).checkBoxChecked = it.second
                FilterOption.TYPE_3 -> findViewById<FilterItemView>(R.id.plug_type_three).checkBoxChecked = it.second
                else -> {
                }
            }
        }
    }

    /**
     * FilterOtherActivity handles the same ShowFilterOptions route type, and each screen updates
     * only the options it has items for.
     */
    override fun handleRoute(route: FilterViewState) {
        if (route is FilterViewState.ShowFilterOptions) {
            showPlugTypeStates(route.filterOptions)
            return
        }
    }

    /**
     * applyFilters precedes super.onPause, so plug choices are applied whenever the screen is
     * paused.
     */
    override fun onPause() {
        viewModel.applyFilters()
        super.onPause()
    }
}
