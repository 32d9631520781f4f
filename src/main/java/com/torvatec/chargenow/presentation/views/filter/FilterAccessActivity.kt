/*
 * Screen with three access-type filter checkboxes, mapped to `REMOTE`, `RFID` and
 * `NO_AUTHENTICATION`. Each checkbox reports toggles to the presenter through the base class. Each
 * `ShowFilterOptions` state from the presenter rewrites the checkbox states. Injection happens
 * before `super.onCreate`, so the base class's lateinit fields are set before any lifecycle
 * callback uses them.
 */
package com.torvatec.chargenow.presentation.views.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.persistence.filter.FilterOption
import com.digitalchargingsolutions.chargenow.mini.R
import kotlinx.android.synthetic.main.activity_filter_access.*

class FilterAccessActivity : AbstractFilterActivity() {

    companion object {
        /**
         * Builds a plain explicit intent with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, FilterAccessActivity::class.java)
        }
    }

    // Each pair sets one checkbox, so `(RFID, true)` ticks `filter_rfid_card`. Options outside the
    // three are ignored, and if an option appears twice the last pair wins.
    private fun updateCheckStates(filterOptions: List<Pair<FilterOption, Boolean>>) {
        filterOptions.forEach {
            when (it.first) {
                FilterOption.REMOTE -> {
                    filter_access_app.checkBoxChecked = it.second
                }
                FilterOption.RFID -> {
                    filter_rfid_card.checkBoxChecked = it.second
                }
                FilterOption.NO_AUTHENTICATION -> {
                    filter_no_authentication.checkBoxChecked = it.second
                }
                else -> {
                }
            }
        }
    }

    // `also` just hands each view to `bindFilterOption` with its matching option.
    private fun setupFilterItems() {
        filter_access_app.also {
            bindFilterOption(it, FilterOption.REMOTE)
        }
        filter_rfid_card.also {
            bindFilterOption(it, FilterOption.RFID)
        }
        filter_no_authentication.also {
            bindFilterOption(it, FilterOption.NO_AUTHENTICATION)
        }
    }

    // Any state other than `ShowFilterOptions` is ignored.
    override fun handleRoute(route: FilterViewState) {
        when (route) {
            is FilterViewState.ShowFilterOptions -> updateCheckStates(route.filterOptions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerInjector.getInstance().appComponent.injectFilterAccessActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_access)

        // The toolbar's left button acts like the system back button.
        filter_toolbar.setOnLeftButtonClickListener {
            onBackPressed()
        }

        // Must follow `setContentView`, since the synthetic view properties resolve against the
        // inflated layout.
        setupFilterItems()
    }

    override fun onPause() {
        // Runs before the base `onPause` clears the subscriptions, so the state subscription is
        // still active during this call.
        viewModel.applyFilters()
        super.onPause()
    }
}
