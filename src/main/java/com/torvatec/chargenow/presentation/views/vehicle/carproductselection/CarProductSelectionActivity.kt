/*
 * Lists the car models for one product chosen earlier, then returns the one the user picks or
 * passes it on. onCreate reads the title, the model array and the opening mode from the extras
 * that createIntent writes. initViews then gives the models to a SelectVariantAdapter, whose
 * clicks call back into onCarSelected. In FROM_EDIT mode the pick is added to the activity's own
 * intent under carModelKey, and in FROM_SETTINGS mode MyVehicleActivity is opened with it. The
 * activity finishes in both cases.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carproductselection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.data.abrp.CarModel
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.torvatec.chargenow.presentation.views.vehicle.CarSelectionOpeningMode
import com.torvatec.chargenow.presentation.views.vehicle.myvehicle.MyVehicleActivity

import com.digitalchargingsolutions.chargenow.mini.R
import javax.inject.Inject

class CarProductSelectionActivity : AbstractSettingsActivity(), CarSelectionListener {
    @Inject
    lateinit var presenter: ProductSelectionPresenter

    /**
     * Models from the equiProductCars extra; the list stays empty when that extra is absent.
     */
    private var carModels = emptyList<CarModel>()
    private lateinit var llm: LinearLayoutManager
    private lateinit var listAdapter: SelectVariantAdapter
    /**
     * Toolbar title, which stays empty unless the intent carries productTitle.
     */
    private var productTitle = ""
    /**
     * Assigned only from the carSelectionOpeningMode extra and read in onCarSelected, so the
     * launching intent has to supply it.
     */
    private lateinit var openingMode: CarSelectionOpeningMode

    private fun initViews() {
        llm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        listAdapter = SelectVariantAdapter(this)
        findViewById<RecyclerView>(R.id.select_car_product_list).apply {
            layoutManager = llm
            adapter = listAdapter
        }
        findViewById<CustomToolbar>(R.id.settings_toolbar).apply {
            setTitle(productTitle)
        }
        // The items are set after the adapter is attached to the list.
        listAdapter.setItems(carModels)
    }

    override fun onCarSelected(carModel: CarModel) {
        // The result carries this activity's launch intent, to which FROM_EDIT then adds the
        // chosen model.
        setResult(Activity.RESULT_OK, intent)
        when (openingMode) {
            CarSelectionOpeningMode.FROM_EDIT -> intent.putExtra("carModelKey", carModel)
            CarSelectionOpeningMode.FROM_SETTINGS -> startActivity(
                MyVehicleActivity.createIntentWithCarModel(
                    this,
                    carModel
                )
            )
        }
        finish()
    }

    /**
     * The adapter here reports only single selections, so this callback does nothing.
     */
    override fun onCarsLoaded(product: String, carModels: List<CarModel>) {
    }

    override fun onBackPressed() {
        // Going back still reports RESULT_OK but without data, so the caller finds no carModelKey.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerInjector.getInstance().appComponent.injectCarProductSelectionActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_product_selection)
        initSettingsToolbar()
        if (intent.hasExtra("productTitle")) {
            intent.extras?.let { it.getString("productTitle")?.let { productTitle = it } }
        }
        if (intent.hasExtra("equiProductCars")) {
            // Each array element is cast to CarModel; an element of another type throws
            // ClassCastException.
            intent.getParcelableArrayExtra("equiProductCars")?.let {
                carModels =
                    it.mapNotNull { carModel -> carModel as CarModel }
            }
        }
        intent.getSerializableExtra("carSelectionOpeningMode")?.let {
            openingMode = it as CarSelectionOpeningMode
        }
        // Runs last because it reads the productTitle and carModels values set above.
        initViews()
    }

    companion object IntentBuilder {
        /**
         * The three extra keys must match the keys that onCreate reads.
         */
        fun createIntent(
            context: Context,
            product: String,
            equiProductCars: Array<CarModel>,
            openingMode: CarSelectionOpeningMode
        ): Intent =
            Intent(context, CarProductSelectionActivity::class.java).apply {
                putExtra("productTitle", product)
                putExtra("equiProductCars", equiProductCars)
                putExtra("carSelectionOpeningMode", openingMode)
            }
    }
}
