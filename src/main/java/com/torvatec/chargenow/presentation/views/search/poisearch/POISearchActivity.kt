/*
 * Lets the user pick a point of interest or their current location and hands it back to the
 * calling activity as a result. onCreate injects the presenter, builds two lists and switches
 * between them: live search results driven by the input field, and persisted items pushed by the
 * presenter. A third view, the no-results message, completes the set. Presenter state is
 * subscribed in onResume and cleared in onPause, so it reaches the screen only while the activity
 * is in the foreground. A SelectPoi state or a tap on the current-location row ends the activity
 * with RESULT_OK, and the back button ends it with RESULT_CANCELED.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView


import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem
import com.torvatec.chargenow.searchitems.POISearchItem
import com.torvatec.chargenow.searchitems.SearchItem
import com.torvatec.chargenow.presentation.customviews.divider.ItemSpacingDecoration
import com.torvatec.chargenow.presentation.customviews.input.DCSInputField
import com.torvatec.chargenow.connectors.RecyclerTapListener
import com.torvatec.chargenow.connectors.SwipeToDeleteCallback
import com.torvatec.chargenow.search.results.SearchResultsAdapter
import com.digitalchargingsolutions.chargenow.mini.R

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class POISearchActivity : AppCompatActivity() {

    /**
     * Filled by injectPOISearchActivity in onCreate, before any setup code reads it.
     */
    @Inject
    lateinit var viewModel: POISearchPresenter
    @Inject
    lateinit var subscriptions: CompositeSubscription

    /**
     * Assigned in setupSearchResults and setupPersistedResults; reading either adapter before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    private lateinit var poiSearchAdapter: POISearchAdapter
    private lateinit var searchItemAdapter: SearchResultsAdapter

    companion object {

        /**
         * Value 1 is also the default that setupSearchResults assumes when the extra is missing.
         * Any value other than 0 leaves the input hint unchanged.
         */
        fun createSearchIntent(context: Context): Intent {
            return Intent(context, POISearchActivity::class.java).also {
                it.putExtra("selectedPoiItemKey", 1)
            }
        }

        // 0 marks a search for the route source
        fun createRouteSourceIntent(context: Context): Intent {
            return Intent(context, POISearchActivity::class.java).also {
                it.putExtra("selectedPoiItemKey", 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so both injected fields are set before any view
        // setup or callback can touch them.
        DaggerInjector.getInstance().appComponent.injectPOISearchActivity(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_poi_search)
        setupSearchResults()
        setupPersistedResults()

        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            clearInput()
            returnCancelled()
        }

        // The input starts empty, so the persisted list is what the user sees first.
        showPersistedResults()
    }

    override fun onPause() {
        // clear() unsubscribes but keeps the CompositeSubscription usable, so onResume can add a
        // fresh subscription to the same object.
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        subscribeToViewModel()
    }

    private fun setupSearchResults() {

        // If there are no extras, nothing happens. Otherwise the value defaults to 1 when the key
        // is absent. For example, createRouteSourceIntent puts 0, so the field shows the
        // route_source hint.
        intent.extras?.getInt("selectedPoiItemKey", 1)?.let { selectedItem ->

            if (selectedItem == 0) {
                findViewById<DCSInputField>(R.id.search_input_field).hint = getString(R.string.route_source)
            }
        }

        poiSearchAdapter = POISearchAdapter(object: POISearchAdapter.POISearchListener {

            override fun onPoiSelected(searchItem: POISearchItem) {
                // This does not finish the activity; the result is returned only when the
                // presenter later emits SelectPoi and handleState reacts.
                viewModel.savePoi(searchItem)
                clearInput()
            }

            override fun onSearchFailed() {
                Toast.makeText(this@POISearchActivity, getString(R.string.generic_error), Toast.LENGTH_LONG).show()
            }

        })

        bindSearchInput(poiSearchAdapter, findViewById(R.id.search_input_field))

        findViewById<RecyclerView>(R.id.search_results).adapter = poiSearchAdapter
        findViewById<RecyclerView>(R.id.search_results).addItemDecoration(ItemSpacingDecoration())
    }

    private fun setupPersistedResults() {

        // A swiped POI row is passed to viewModel.selectPoi. Other item types, such as the
        // current-location row, are ignored here.
        searchItemAdapter = SearchResultsAdapter(object: SearchResultsAdapter.ItemDeleteListener {
            override fun onItemDeleted(item: SearchItem) {
                if (item is POISearchItem) {
                    viewModel.selectPoi(item)
                }
            }
        })

        findViewById<RecyclerView>(R.id.persisted_search_results).adapter = searchItemAdapter
        findViewById<RecyclerView>(R.id.persisted_search_results).addItemDecoration(ItemSpacingDecoration())

        ItemTouchHelper(
                SwipeToDeleteCallback(
                        this,
                        searchItemAdapter,
                        SearchResultsAdapter.CurrentLocationViewHolder::class
                )
        ).attachToRecyclerView(findViewById(R.id.persisted_search_results))


        val recyclerTap = RecyclerTapListener(this, object: RecyclerTapListener.OnItemTapListener {
            override fun onItemClick(view: View, position: Int) {

                // Sets the pressed state by hand so the tapped row gives visual feedback.
                view.isPressed = true

                // getItem can yield null for a position, in which case nothing is selected, but
                // the keyboard is still hidden below.
                searchItemAdapter.getItem(position)?.let { item ->
                    when (item) {
                        is POISearchItem -> viewModel.savePoi(item)
                        is CurrentLocationSearchItem -> finishWithCurrentLocation(item)
                    }

                }

                clearInput()
            }

        })

        findViewById<RecyclerView>(R.id.persisted_search_results).addOnItemTouchListener(recyclerTap)
    }

    private fun bindSearchInput(adapter: POISearchAdapter, field: DCSInputField) {

        // Only onChanged is overridden, so the view switch follows whole-dataset notifications;
        // ranged item notifications keep the default no-op behaviour and change nothing here.
        adapter.registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()

                // For example, a query that returns no matches leaves itemCount at 0 and shows
                // no_search_results_found instead of the result list.
                if (adapter.itemCount == 0) {
                    showNoResultsMessage(resources.getString(R.string.no_search_results_found))
                } else {
                    showSearchResults()
                }
            }

        })

        field.textChangedListener = {
            text -> if (text.isEmpty()) {
                // showPersistedResults comes after clearItems so that, if clearing fires the
                // empty-result branch above, the persisted list still ends up visible.
                adapter.clearItems()
                showPersistedResults()
            } else {
                adapter.search(text)
            }
        }
    }

    /**
     * This helper and the two below each leave exactly one of the three views visible and hide the
     * other two.
     */
    private fun showPersistedResults() {
        findViewById<TextView>(R.id.no_search_results).visibility = View.GONE
        findViewById<RecyclerView>(R.id.search_results).visibility = View.GONE
        findViewById<RecyclerView>(R.id.persisted_search_results).visibility = View.VISIBLE
    }

    private fun showNoResultsMessage(message: String) {
        findViewById<TextView>(R.id.no_search_results).text = message
        findViewById<TextView>(R.id.no_search_results).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.search_results).visibility = View.GONE
        findViewById<RecyclerView>(R.id.persisted_search_results).visibility = View.GONE
    }

    private fun showSearchResults() {
        findViewById<TextView>(R.id.no_search_results).visibility = View.GONE
        findViewById<RecyclerView>(R.id.search_results).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.persisted_search_results).visibility = View.GONE
    }

    private fun subscribeToViewModel() {

        // An error ends the stream, so no further states arrive until the next onResume subscribes
        // again.
        subscriptions.addAll(

            viewModel.observeState().subscribe({
                handleState(it)
            }, {
                // Errors are ignored
            })

        )
    }

    private fun handleState(state: POISearchState) {

        // SelectPoi ends the activity. CurrentLocation adds a row to the persisted list, and
        // PersistedPoiSearchItems replaces the POI rows in it.
        when (state) {
            is POISearchState.SelectPoi -> finishWithPoi(state.poiItem)
            is POISearchState.CurrentLocation -> addPersistedLocation(state.currentLocationItem)
            is POISearchState.PersistedPoiSearchItems -> setPersistedItems(state.items)
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun clearInput() {
        findViewById<DCSInputField>(R.id.search_input_field).hideKeyboard()
    }

    private fun returnCancelled() {
        // An empty Intent is returned with the cancel result, so callers get no extras.
        setResult(RESULT_CANCELED, Intent())
        finishActivity()
    }

    private fun setPersistedItems(items: List<POISearchItem>) {
        searchItemAdapter.setPois(items)
    }

    private fun addPersistedLocation(item: CurrentLocationSearchItem?) {
        // A null item leaves the adapter's current-location row untouched.
        item?.let { searchItemAdapter.setCurrentItem(it) }
    }

    private fun returnLocation(item: CurrentLocationSearchItem) {
        // The result is set before finish so the caller receives it. The item goes under
        // selectedCurrentLocationItemKey.
        Intent().also {
            it.putExtra("selectedCurrentLocationItemKey", item)
            setResult(Activity.RESULT_OK, it)
        }.also {
            finishActivity()
        }
    }

    private fun returnPoi(item: POISearchItem) {

        Intent().also {
            // The result reuses the key name of the request extra, but here it carries the
            // POISearchItem rather than an Int.
            it.putExtra("selectedPoiItemKey", item)
            setResult(Activity.RESULT_OK, it)
        }.also {
            finishActivity()
        }
    }

    private fun finishWithCurrentLocation(item: CurrentLocationSearchItem) {
        // Hides the keyboard before returning, so it does not remain open over the caller.
        clearInput()
        returnLocation(item)
    }

    private fun finishWithPoi(item: POISearchItem) {
        clearInput()
        returnPoi(item)
    }
}
