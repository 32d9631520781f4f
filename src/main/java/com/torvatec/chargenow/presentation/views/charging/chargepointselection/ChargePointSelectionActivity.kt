/*
 * Shows the charge points of one pool in a swipe-to-refresh list and reports the list adapter's
 * start and stop charging results as snackbars. The launching intent carries the pool name, which
 * onCreate hands to the injected view model after subscribing to its state stream. Each emitted
 * state either fills the list, shows a generic error, or switches pull-to-refresh on or off. On
 * destroy, both the adapter's subscriptions and the activity's are cleared.
 */
package com.torvatec.chargenow.presentation.views.charging.chargepointselection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.chargepoint.ChargeLocation.PoolLocation
import com.torvatec.chargenow.map.SnackbarHelper
import com.digitalchargingsolutions.chargenow.mini.R
import kotlinx.android.synthetic.main.activity_charge_point_selection.*
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ChargePointSelectionActivity : AppCompatActivity() {
    /**
     * Assigned only when the intent has the extra, so launching without createIntent leaves it
     * unset and reading it in onCreate throws.
     */
    lateinit var poolId: String
    lateinit var adapter: ChargePointAdapter

    @Inject
    lateinit var viewmodel: ChargePointSelectionContract

    @Inject
    lateinit var subscriptions: CompositeSubscription

    companion object Launcher {
        private const val POOL_ID = "poolId"

        /**
         * The pool's name is the value later passed to selectPool as the pool id.
         */
        fun createIntent(context: Context?, pool: PoolLocation) =
                Intent(context, ChargePointSelectionActivity::class.java)
                        .apply { putExtra(POOL_ID, pool.name) }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A present but null extra becomes an empty id.
        if (intent.hasExtra(POOL_ID)) poolId = intent.getStringExtra(POOL_ID) ?: ""

        // Must run before subscribeToState and selectPool, which read the injected lateinit
        // fields.
        DaggerInjector.getInstance().appComponent.injectChargePointSelectionActivity(this)

        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)

        setContentView(R.layout.activity_charge_point_selection)
        charge_point_selection_header.run {
            setTitle(R.string.select_charge_point_title)
            setOnRightButtonClickListener { onBackPressed() }
        }

        subscribeToState()
        viewmodel.selectPool(poolId)
        setupAdapter()
        setupRefresh()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reverses the slide-in from onCreate so the screen leaves downward.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter keeps its own subscriptions, separate from the injected set.
        adapter.clearSubscriptions()
        subscriptions.clear()
    }

    /**
     * Errors on the state stream are swallowed, and in RxJava an error also ends the stream, so no
     * further states are rendered after one.
     */
    private fun subscribeToState() = subscriptions.addAll(*arrayOf(viewmodel.observeStates().subscribe({ renderState(it) }, IgnoreErrorAction)))

    private fun renderState(state: ChargePointSelectionState) {
        when (state) {
            is ChargePointSelectionState.ChargePoints -> {
                adapter.updateChargePoints(state.chargePoints)
                // Stops the spinner a swipe started, once the data has arrived.
                charge_point_selection_refresh_layout.isRefreshing = false
            }
            is ChargePointSelectionState.ErrorOccurred -> {
                charge_point_selection_refresh_layout.isRefreshing = false
                SnackbarHelper.showErrorSnackbarById(charge_point_selection_root, R.string.generic_error)
            }
            is ChargePointSelectionState.ChargingRequests -> {
                // Active requests turn swiping off; a state with active false turns it back on.
                setRefreshEnabled(state.active)
            }
        }
    }

    private fun setupAdapter() {
        adapter = ChargePointAdapter(object : ChargePointAdapter.ChargePointListener {
            override fun onChargingStarted(success: Boolean, evseId: String, messageId: Int) {
                // The adapter supplies the message id; the success flag only picks the snackbar
                // style.
                if (success)
                    SnackbarHelper.showSuccessSnackbarById(charge_point_selection_root, messageId)
                else
                    SnackbarHelper.showErrorSnackbarById(charge_point_selection_root, messageId)
            }

            override fun onChargingStopped(success: Boolean, evseId: String, messageId: Int) {
                if (success)
                    SnackbarHelper.showSuccessSnackbarById(charge_point_selection_root, messageId)
                else
                    SnackbarHelper.showErrorSnackbarById(charge_point_selection_root, messageId)
            }
        })

        charge_point_list_view.adapter = adapter
    }

    private fun setupRefresh() {
        charge_point_selection_refresh_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner stays visible until the view model emits either a ChargePoints or an
                // ErrorOccurred state.
                viewmodel.refresh()
            }
        })
    }

    // Pull-to-refresh is turned off while the given flag is set
    private fun setRefreshEnabled(enabled: Boolean) {
        charge_point_selection_refresh_layout.isEnabled = !enabled
    }

    private object IgnoreErrorAction : Action1<Throwable> {
        override fun call(ignore: Throwable) {}
    }
}
