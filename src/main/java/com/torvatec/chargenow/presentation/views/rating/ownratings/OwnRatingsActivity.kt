/*
 * Screen that lists the user's own and past ratings and reacts to the states emitted by the
 * presenter. On resume it subscribes to the presenter's state stream and asks for a refresh; on
 * pause it drops that subscription, so states are handled only while the screen is in front. Each
 * state decides which of three result views (empty, list, error) is visible and stops the refresh
 * spinner. Row taps open the editor, and deleting a past rating asks the presenter to save it
 * while the row is removed from the adapter at once.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.connectors.SwipeToDeleteCallback
import com.torvatec.chargenow.map.SnackbarHelper
import com.torvatec.chargenow.presentation.customviews.divider.ListItemDecoration
import com.torvatec.chargenow.presentation.views.rating.poolratingedit.PoolRatingEditActivity
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.digitalchargingsolutions.chargenow.mini.R
import kotlinx.android.synthetic.main.activity_own_ratings.*
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class OwnRatingsActivity : AbstractSettingsActivity(), SwipeRefreshLayout.OnRefreshListener {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, OwnRatingsActivity::class.java)
        }
    }

    /**
     * Neither this nor subscriptions is assigned in this class; both must be filled by the
     * injector call at the start of onCreate before their first use.
     */
    lateinit var viewModel: OwnRatingsPresenter
    lateinit var subscriptions: CompositeSubscription
    private lateinit var ownRatingAdapter: OwnRatingAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DEPENDENCY INJECTION
        DaggerInjector.getInstance().appComponent.injectOwnRatingsActivity(this)

        setContentView(R.layout.activity_own_ratings)
        initSettingsToolbar()

        setupRefresh()
        setupRatingsList()
        viewModel.trackScreenOpened()
    }

    // ACTIVITY LIFECYCLE

    override fun onPause() {
        // clear unsubscribes but leaves the composite usable, so onResume can add a fresh state
        // subscription each time.
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        subscribeViewModel()
        // The subscription is in place before the refresh is requested, so the resulting state has
        // a handler.
        onRefresh()
    }

    override fun onRefresh() {
        showLoading(true)
        viewModel.refresh()
    }

    private fun subscribeViewModel() {
        subscriptions.addAll(
            viewModel.observeStates().subscribe(
                { state -> handleState(state) },
                NoOpErrorAction))
    }

    private fun handleState(state: OwnRatingsState) {
        when (state) {
            is OwnRatingsState.Loaded    -> showRatings(state.ownRatings, state.pastRatings)
            is OwnRatingsState.SaveError -> showError(state.error)
            is OwnRatingsState.LoadError -> showLoadError(state.error)
            is OwnRatingsState.Saved     -> showDeleteSuccess()
        }
    }

    private fun showRatings(ownRatings: List<OwnRating>, pastRatings: List<OwnRating>) {
        showLoading(false)
        hideResultViews()

        // Both lists count together: 0 own and 2 past ratings still shows the list.
        if ((ownRatings + pastRatings).isEmpty()) {
            no_ratings.visibility = View.VISIBLE
        } else {
            ratings_available.visibility = View.VISIBLE
            ownRatingAdapter.updateRatings(ownRatings, pastRatings)
        }
    }

    private fun showLoading(show: Boolean) {
        own_ratings_refresh_layout.isRefreshing = show
    }

    private fun showError(error: Throwable) {
        // The adapter already dropped the row in onDelete, so a new refresh rebuilds the list from
        // the presenter's next Loaded state before the error snackbar appears.
        onRefresh()
        SnackbarHelper.showErrorSnackbarById(own_rating_root_view, R.string.generic_error)
    }

    private fun showLoadError(error: Throwable) {
        showLoading(false)
        hideResultViews()
        ratings_error.visibility = View.VISIBLE
    }

    private fun showDeleteSuccess() {
        SnackbarHelper.showSuccessSnackbarById(own_rating_root_view, R.string.pool_rating_review_deleted_successfully)
        // Because the row was removed in onDelete, a count of zero here means the last rating is
        // gone, and the empty view replaces the list.
        if (ownRatingAdapter.itemCount == 0) {
            hideResultViews()
            no_ratings.visibility = View.VISIBLE
        }
    }

    private fun hideResultViews() {
        listOf(no_ratings, ratings_available, ratings_error).forEach { it.visibility = View.GONE }
    }

    private fun setupRefresh() {
        own_ratings_refresh_layout.setOnRefreshListener(this)
        own_ratings_refresh_layout.setColorSchemeResources(R.color.accent)
    }

    private fun setupRatingsList() {
        val listener = object : OwnRatingAdapter.OwnRatingAdapterListener {
            override fun onEdit(ownRating: OwnRating) {
                startEditor(ownRating)
            }

            override fun onDelete(ownRating: OwnRating) {
                // The row is removed without waiting for the save; its outcome arrives later as a
                // Saved or SaveError state.
                viewModel.saveRating(ownRating)
                ownRatingAdapter.removeRating(ownRating)
            }
        }

        ownRatingAdapter = OwnRatingAdapter(listener)
        ratings_recycler.adapter = ownRatingAdapter

        // The spread turns the one-element array into the callback's vararg argument.
        val callback = SwipeToDeleteCallback(this, ownRatingAdapter, *arrayOf(OwnRatingAdapter.OwnRatingChangedEvent::class))
        ItemTouchHelper(callback).attachToRecyclerView(ratings_recycler)

        ratings_recycler.addItemDecoration(ListItemDecoration())
    }

    private fun startEditor(ownRating: OwnRating) {
        val intent = PoolRatingEditActivity.Companion.newIntent(this, ownRating)
        startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked. Result code 100 shows the saved-changes message, 101
        // the deleted message, and any other code shows nothing; onResume runs afterwards and
        // refreshes the list in every case.
        if (100 == resultCode) {
            SnackbarHelper.showSuccessSnackbarById(own_rating_root_view, R.string.pool_rating_changes_saved_successfully)
        } else if (101 == resultCode) {
            SnackbarHelper.showSuccessSnackbarById(own_rating_root_view, R.string.pool_rating_review_deleted_successfully)
        }
    }

    /**
     * Swallows stream errors; failures the presenter reports reach the screen as LoadError or
     * SaveError states, not through this path.
     */
    private object NoOpErrorAction : Action1<Throwable> {
        override fun call(e: Throwable) {
            // no op
        }
    }
}
