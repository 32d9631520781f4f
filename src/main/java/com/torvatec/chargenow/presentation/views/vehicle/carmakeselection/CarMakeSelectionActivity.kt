/*
 * Shows the car makes that the presenter loads, and passes the car model the user picks back to
 * the caller in a way that depends on the opening mode from the start intent. The presenter's
 * state stream is subscribed on each resume, which also triggers a load, and the subscription is
 * cleared on pause. A list state fills the adapter, and an error state finishes the screen with
 * RESULT_CANCELED. The adapter reports back through the CarSelectionListener callbacks. When it
 * reports a loaded product, product selection opens for a result, and onActivityResult passes that
 * result back up.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carmakeselection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.data.abrp.CarModel
import com.torvatec.chargenow.presentation.customviews.CustomSwipeRefreshLayout
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.torvatec.chargenow.presentation.views.vehicle.CarSelectionOpeningMode
import com.torvatec.chargenow.presentation.views.vehicle.carproductselection.CarProductSelectionActivity
import com.torvatec.chargenow.presentation.views.vehicle.carproductselection.CarSelectionListener
import com.torvatec.chargenow.presentation.views.vehicle.myvehicle.MyVehicleActivity
import com.torvatec.chargenow.usercar.MakeSpecificCarModels
import com.digitalchargingsolutions.chargenow.mini.R
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class CarMakeSelectionActivity : AbstractSettingsActivity(), CarSelectionListener {

    /**
     * Public lateinit fields, so the Dagger injection in onCreate can set them.
     */
    lateinit var viewModel: CarMakeSelectionPresenter

    lateinit var subscriptions: CompositeSubscription

    private lateinit var brandListAdapter: CarMakeAdapter
    private lateinit var openingMode: CarSelectionOpeningMode

    /**
     * Errors on the state stream are swallowed, which ends the subscription without a crash. Load
     * failures reach the screen as CarModelsError states.
     */
    private object IgnoreErrorAction : Action1<Throwable> {
        override fun call(t: Throwable?) {}
    }

    companion object {
        fun createIntent(context: Context, openingMode: CarSelectionOpeningMode): Intent {
            val intent = Intent(context, CarMakeSelectionActivity::class.java)
            intent.putExtra("carSelectionOpeningMode", openingMode)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so the fields are already set when the base
        // class's onCreate runs.
        DaggerInjector.getInstance().appComponent.injectCarMakeSelectionActivity(this)
        super.onCreate(savedInstanceState)

        // openingMode stays uninitialised if this extra is missing, and onCarSelected and
        // openProductSelection would then throw. Start the activity through createIntent.
        intent.getSerializableExtra("carSelectionOpeningMode")?.let {
            openingMode = it as CarSelectionOpeningMode
        }

        setContentView(R.layout.activity_car_make_selection)
        initSettingsToolbar()

        setupBrandList()
    }

    override fun onResume() {
        super.onResume()
        // Subscribing here and clearing in onPause means states are rendered only while the screen
        // is in the foreground.
        subscribeToViewModel()

        findViewById<CustomSwipeRefreshLayout>(R.id.select_car_make_swipe).isRefreshing = true
        // Resume loads with true, while pull-to-refresh loads with false.
        viewModel.loadCarModels(true)
    }

    override fun onPause() {
        // clear() unsubscribes everything but leaves the CompositeSubscription usable, so the next
        // onResume can add to it again.
        subscriptions.clear()
        super.onPause()
    }

    private fun subscribeToViewModel() {
        subscriptions.add(viewModel.observeStates().subscribe({ renderState(it) }, IgnoreErrorAction))
    }

    private fun renderState(state: CarMakeSelectionState) {
        // Any other state type is ignored.
        if (state is CarMakeSelectionState.CarModelsOfMakeList) {
            showBrands(state.userCarModels)
        } else if (state is CarMakeSelectionState.CarModelsError) {
            finishWithError(state.error)
        }
    }

    private fun finishWithError(error: Throwable) {
        setResult(Activity.RESULT_CANCELED)
        finish()

        // Called after finish() to set the slide-out exit animation.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_right)
    }

    private fun showBrands(list: List<MakeSpecificCarModels>) {
        // Stops the spinner started in onResume or by pull-to-refresh.
        findViewById<CustomSwipeRefreshLayout>(R.id.select_car_make_swipe).isRefreshing = false
        findViewById<CustomToolbar>(R.id.settings_toolbar).setTitle(R.string.car_selection_select_vehicle)
        brandListAdapter.updateGroups(list)
    }

    private fun setupBrandList() {
        brandListAdapter = CarMakeAdapter(this)
        findViewById<RecyclerView>(R.id.select_car_make_list).adapter = brandListAdapter

        findViewById<CustomSwipeRefreshLayout>(R.id.select_car_make_swipe).setOnRefreshListener {
            viewModel.loadCarModels(false)
        }
    }

    override fun onCarSelected(carModel: CarModel) {
        // FROM_EDIT returns the model inside the launching intent. FROM_SETTINGS returns OK
        // without data and opens the vehicle screen instead. Any other mode sets no result, so the
        // default RESULT_CANCELED applies.
        when (openingMode) {
            CarSelectionOpeningMode.FROM_EDIT -> {
                intent.putExtra("carModelKey", carModel)
                setResult(Activity.RESULT_OK, intent)
            }
            CarSelectionOpeningMode.FROM_SETTINGS -> {
                setResult(Activity.RESULT_OK)
                startActivity(MyVehicleActivity.createIntentWithCarModel(this, carModel))
            }
            else -> {
            }
        }

        finish()
    }

    override fun onCarsLoaded(product: String, carModels: List<CarModel>) {
        openProductSelection(product, carModels)
    }

    private fun openProductSelection(product: String, carModels: List<CarModel>) {
        val productSelectionIntent = CarProductSelectionActivity.createIntent(this, product, carModels.toTypedArray(), openingMode)

        // The request code comes from the opening mode, and onActivityResult matches it against
        // the FROM_EDIT and FROM_SETTINGS codes.
        startActivityForResult(productSelectionIntent, openingMode.requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CarSelectionOpeningMode.FROM_EDIT.requestCode) {
            // The screen closes only when a non-null model comes back. A cancel or empty data
            // keeps the make list open.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val selectedVehicleModel = data.getParcelableExtra("carModelKey") as CarModel?
                selectedVehicleModel?.let {
                    intent.putExtra("carModelKey", it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        } else if (requestCode == CarSelectionOpeningMode.FROM_SETTINGS.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // The back button returns RESULT_OK with no model attached, so callers cannot tell it
        // apart from a completed FROM_SETTINGS selection by the result code alone.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
