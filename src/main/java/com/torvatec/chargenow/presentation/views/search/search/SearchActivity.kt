/*
 * Lets the user search for points of interest or pick a saved search item, then returns the choice
 * to the calling screen. One screen holds two lists: live POI results driven by the input field,
 * and persisted items pushed by the view model. Only one of the lists, or a no-results message, is
 * visible at a time. Taps in either list go to the view model, whose state stream handleState
 * turns into stored items or a finished result. The stream is subscribed in onResume and cleared
 * in onPause, so states emitted while paused never reach this screen.
 */
package com.torvatec.chargenow.presentation.views.search.search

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
import com.torvatec.chargenow.searchitems.POISearchItem
import com.torvatec.chargenow.searchitems.RouteSearchItem
import com.torvatec.chargenow.searchitems.SearchItem
import com.torvatec.chargenow.presentation.customviews.divider.ItemSpacingDecoration
import com.torvatec.chargenow.presentation.customviews.input.DCSInputField
import com.torvatec.chargenow.presentation.views.search.poisearch.POISearchAdapter
import com.torvatec.chargenow.connectors.RecyclerTapListener
import com.torvatec.chargenow.connectors.SwipeToDeleteCallback
import com.torvatec.chargenow.search.results.SearchResultsAdapter
import com.digitalchargingsolutions.chargenow.mini.R
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class SearchActivity : AppCompatActivity() {
    companion object {
        /**
         * Takes no extras; callers read the choice from the result intent built in handleState.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchActivity::class.java)
        }
    }

    private lateinit var searchItemAdapter: SearchResultsAdapter
    private lateinit var poiSearchAdapter: POISearchAdapter
    /**
     * Neither field is assigned in this class, so both must be set before first use; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SearchContract
    lateinit var subscriptions: CompositeSubscription

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the setup methods because their listeners and onResume call
        // viewModel.
        DaggerInjector.getInstance().appComponent.injectSearchActivity(this)
        // Slides in from the bottom; onBackPressed plays the reverse slide on the way out.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
        setContentView(R.layout.activity_search)
        setupPoiSearch()
        setupBackButton()
        setupPersistedResults()
        // Starts on the saved items; live results only appear once the POI adapter reports data.
        showPersistedResultsView()
    }

    override fun onResume() {
        super.onResume()
        subscribeToViewModel()
    }

    override fun onPause() {
        // clear() unsubscribes everything but leaves the CompositeSubscription reusable, so the
        // next onResume can add a fresh subscription to it.
        subscriptions.clear()
        super.onPause()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
    }

    private fun setupPoiSearch() {
        poiSearchAdapter = POISearchAdapter(object : POISearchAdapter.POISearchListener {
            override fun onPoiSelected(searchItem: POISearchItem) {
                viewModel.selectPoi(searchItem)
                clearInputField()
            }

            override fun onSearchFailed() {
                Toast.makeText(this@SearchActivity, getString(R.string.generic_error), Toast.LENGTH_LONG).show()
            }
        })
        // The field's text drives the POI adapter, and the adapter's data changes switch which
        // view is shown.
        bindInputField(poiSearchAdapter, findViewById(R.id.search_input_field))
        findViewById<RecyclerView>(R.id.search_results).run {
            adapter = poiSearchAdapter
            addItemDecoration(ItemSpacingDecoration())
        }
    }

    private fun setupBackButton() {
        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            clearInputField()
            onBackPressed()
        }
    }

    private fun setupPersistedResults() {
        val listener = object : SearchResultsAdapter.ItemDeleteListener {
            override fun onItemDeleted(item: SearchItem) {
                viewModel.removeItem(item)
            }
        }
        searchItemAdapter = SearchResultsAdapter(listener)
        findViewById<RecyclerView>(R.id.persisted_search_results).run {
            adapter = searchItemAdapter
            addItemDecoration(ItemSpacingDecoration())
            // Swipe gestures remove items through the adapter, which calls viewModel.removeItem
            // via the delete listener; the callback is also given a view-holder class.
            ItemTouchHelper(SwipeToDeleteCallback(
                    this@SearchActivity,
                    searchItemAdapter,
                    SearchResultsAdapter.CurrentLocationViewHolder::class))
                    .attachToRecyclerView(this)
            val listener = object : RecyclerTapListener.OnItemTapListener {
                override fun onItemClick(v: View, position: Int) {
                    // Marks the tapped row as pressed so it shows touch feedback.
                    v.isPressed = true
                    val item = searchItemAdapter.getItem(position)
                    // A null item, or one that is neither a POI nor a route, makes no view-model
                    // call, but the input is still cleared.
                    if (item != null) {
                        when (item) {
                            is POISearchItem -> viewModel.selectPoi(item)
                            is RouteSearchItem -> viewModel.selectRoute(item.id)
                        }
                    }
                    clearInputField()
                }
            }
            addOnItemTouchListener(RecyclerTapListener(this@SearchActivity, listener))
        }
    }

    private fun clearInputField() {
        findViewById<DCSInputField>(R.id.search_input_field)
                .clearText()
    }


    private fun showPersistedResultsView() {
        findViewById<TextView>(R.id.no_search_results).visibility = View.GONE
        findViewById<RecyclerView>(R.id.search_results).visibility = View.GONE
        findViewById<RecyclerView>(R.id.persisted_search_results).visibility = View.VISIBLE
    }

    private fun showSearchResultsView() {
        findViewById<TextView>(R.id.no_search_results).visibility = View.GONE
        findViewById<RecyclerView>(R.id.search_results).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.persisted_search_results).visibility = View.GONE
    }

    private fun showEmptyMessage(message: String) {
        findViewById<TextView>(R.id.no_search_results).run {
            text = message
            visibility = View.VISIBLE
        }
        findViewById<RecyclerView>(R.id.search_results).visibility = View.GONE
        findViewById<RecyclerView>(R.id.persisted_search_results).visibility = View.GONE
    }

    private fun bindInputField(adapter: POISearchAdapter, field: DCSInputField) {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // Only full-data notifications reach onChanged. For example, a search that yields
                // 0 items shows the no-results text, while 3 items show the result list.
                if (adapter.getItemCount() == 0) {
                    val noResultsMessage = resources.getString(R.string.no_search_results_found)
                    showEmptyMessage(noResultsMessage)
                } else {
                    showSearchResultsView()
                }
            }
        })

        // An empty query, for example after the user deletes the last character, drops the live
        // results and returns to the saved list.
        field.textChangedListener = { query: CharSequence ->
            if (query.isEmpty()) {
                // If clearItems notifies observers, onChanged sees a count of 0 and shows the
                // no-results message, so the following call must run after it to restore the saved
                // list.
                adapter.clearItems()
                showPersistedResultsView()
            } else {
                adapter.search(query)
            }
        }
    }

    private fun subscribeToViewModel() {
        // Errors are swallowed. After an error the stream ends, and no states arrive until the
        // next onResume subscribes again.
        val subs = arrayOf(viewModel.observeStates().subscribe(Action1<SearchState> { handleState(it) }, IgnoreErrorAction))
        subscriptions.addAll(*subs)
    }

    private object IgnoreErrorAction : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            // ignore
        }
    }

    private fun handleState(state: SearchState) {
        if (state is SearchState.DisplaySearchPoi) {
            // The caller must read these exact extra keys: "selectedSearchPoiKey" for a POI and
            // "selectedERouteKey" for a route id.
            val intent = Intent().putExtra("selectedSearchPoiKey", state.poiItem)
            finishWithResult(intent)
        } else if (state is SearchState.DisplaySearchRoute) {
            val intent = Intent()
            intent.putExtra("selectedERouteKey", state.routeItemId)
            finishWithResult(intent)
        } else if (state is SearchState.ShowPersistedPoiSearchItems) {
            // Saved POIs and routes come in separate states, so each call replaces only its own
            // kind in the adapter.
            searchItemAdapter.setPois(state.items)
        } else if (state is SearchState.ShowPersistedRouteSearchItems) {
            searchItemAdapter.setRoutes(state.items)
        }
    }

    private fun finishWithResult(intent: Intent) {
        // The result is set before onBackPressed finishes the activity, so the caller receives
        // RESULT_OK with the intent; onBackPressed also plays the exit animation.
        setResult(RESULT_OK, intent)
        clearInputField()
        onBackPressed()
    }
}
