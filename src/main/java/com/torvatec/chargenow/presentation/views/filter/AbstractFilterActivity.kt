/*
 * Base screen for editing filters. While the activity is resumed, it subscribes to the presenter's
 * `states` stream and passes each emitted state to `handleRoute`. `onPause` drops that
 * subscription. `onResume` subscribes first and then asks the presenter to apply filters, so the
 * resulting state reaches the subclass. Checkbox toggles go straight to the presenter through
 * `bindFilterOption`. Both injected fields must be set before `onResume` runs.
 */
package com.torvatec.chargenow.presentation.views.filter

import androidx.appcompat.app.AppCompatActivity
import com.torvatec.chargenow.presentation.customviews.filter.FilterItemView
import com.torvatec.chargenow.persistence.filter.FilterOption
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * It is implementing one central input screen for setting a filter.
 */

abstract class AbstractFilterActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: FilterPresenter

    @Inject
    lateinit var subscriptions: CompositeSubscription

    /**
     * Subclasses render each state here; it is only called while the activity is between
     * `onResume` and `onPause`.
     */
    abstract fun handleRoute(route: FilterViewState)

    private fun observeRoutes() {
        // Errors go to a no-op handler instead of crashing, but under Rx rules an error ends the
        // stream, so no further states arrive until the next resume re-subscribes.
        subscriptions.addAll (
                viewModel.states
                        .subscribe(Action1<FilterViewState> { route -> handleRoute(route) }, EmptyErrorAction.EMPTY)
        )
    }

    fun bindFilterOption(filterItemView: FilterItemView, filterOption: FilterOption) {
        filterItemView.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setFilterOption(filterOption, isChecked)
        }
    }

    override fun onPause() {
        // `clear` unsubscribes everything but keeps the composite usable, so `observeRoutes` can
        // add to it again on the next resume.
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        observeRoutes()
        viewModel.applyFilters()
    }

    private class EmptyErrorAction<T> : Action1<Throwable> {
        companion object {
            /**
             * One shared instance is reused for every subscription.
             */
            val EMPTY: EmptyErrorAction<*> = EmptyErrorAction<Any>()
        }

        override fun call(throwable: Throwable) {
            // errors are ignored
        }
    }
}
