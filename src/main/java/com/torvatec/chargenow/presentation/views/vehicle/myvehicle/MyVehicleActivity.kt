/*
 * Shows and edits the user's saved car: name, make, model, variant, driving speed, dongle status
 * and consumption. The injected presenter emits MyVehicleState values that applyState turns into
 * view updates, while user actions go back to the presenter. A car model picked in another screen
 * arrives under the "carModelKey" extra, either in the starting intent or copied into this
 * activity's intent by onActivityResult. onResume then hands it to the presenter once.
 * Subscriptions exist only between onResume and onPause.
 */
package com.torvatec.chargenow.presentation.views.vehicle.myvehicle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvatec.chargenow.App

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.exhaustive
import com.torvatec.chargenow.extension.toVisibility
import com.torvatec.chargenow.dongle.model.ConnectionState
import com.torvatec.chargenow.app.config.IconProvider
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.data.abrp.CarModel
import com.torvatec.chargenow.usercar.UserCar
import com.torvatec.chargenow.presentation.customviews.SettingsTextSectionView
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonDeleteSecondary
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary
import com.torvatec.chargenow.presentation.customviews.input.DCSFormInputField
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.torvatec.chargenow.presentation.views.vehicle.CarSelectionOpeningMode
import com.torvatec.chargenow.presentation.views.vehicle.carmakeselection.CarMakeSelectionActivity
import com.torvatec.chargenow.presentation.views.vehicle.carproductselection.CarProductSelectionActivity
import com.torvatec.chargenow.presentation.views.vehicle.connectdongle.ConnectDongleActivity
import com.torvatec.chargenow.map.SnackbarHelper
import com.digitalchargingsolutions.chargenow.mini.R
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import kotlin.math.roundToInt

class MyVehicleActivity : AbstractSettingsActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MyVehicleActivity::class.java)
        }
        /**
         * The "carModelKey" extra set here is read and removed by restoreCarModel on the next
         * onResume, so the presenter starts from this model.
         */
        fun createIntentWithCarModel(context: Context, carModel: CarModel): Intent {
            return Intent(context, MyVehicleActivity::class.java).putExtra("carModelKey", carModel)
        }
    }

    @Inject
    lateinit var vehicleUtils: IconProvider

    @Inject
    lateinit var formattingUtils: QuantityFormatter

    @Inject
    lateinit var viewModel: MyVehiclePresenter

    /**
     * Cleared on every onPause and refilled on every onResume. clear, unlike unsubscribe, leaves
     * the composite usable for the next resume.
     */
    @Inject
    lateinit var subscriptions: CompositeSubscription

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit fields are set before any
        // base-class code or layout setup could touch them.
        DaggerInjector.getInstance().appComponent.injectMyVehicleActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_vehicle)
        initSettingsToolbar()
        setupNameInput()
        setupSaveButton()
        setupDeleteButton()
    }

    override fun onPause() {
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The subscription is made before restoreCarModel, so the state emitted for a newly
        // selected model reaches applyState.
        subscribeToViewModel()
        restoreCarModel()
    }

    private fun subscribeToViewModel() {
        subscriptions.addAll(
            viewModel.getStates().subscribe({ state -> applyState(state) }, { })
        )
    }

    private fun restoreCarModel() {
        val carModel = intent.getParcelableExtra<CarModel>("carModelKey")
        if (carModel != null) {
            // The extra is removed before use, so each delivered model is applied only once, not
            // again on every later resume.
            intent.removeExtra("carModelKey")
            viewModel.selectCarModel(carModel)
        }
    }

    /**
     * The else branch and exhaustive ensure that any state without a case here is ignored rather
     * than failing.
     */
    private fun applyState(state: MyVehicleState) {
        when (state) {
            is MyVehicleState.IdleState -> disableSaveButton()
            is MyVehicleState.ShowUserCar -> updateActionButtons(state.currentUserCar, state.savedUserCar)
            is MyVehicleState.LoadedCarModelVariants -> openProductSelection(state.product, state.variants)
            is MyVehicleState.ShowDongleConnectionState -> updateDongleStatus(state.connectionState)
            else -> Unit
        }.exhaustive
    }

    private fun setupNameInput() {
        // Each edit is pushed to the presenter; the ShowUserCar state it produces comes back
        // through bindCarModel.
        findViewById<DCSFormInputField>(R.id.my_vehicle_input_name).textChangedListener = { text ->
            viewModel.renameCar(text.toString())
        }
    }

    private fun openProductSelection(carModelId: String, carModelVariants: List<CarModel>) {
        // Both the request code and the opening mode are FROM_EDIT, which is what onActivityResult
        // filters on.
        startActivityForResult(
            CarProductSelectionActivity.createIntent(
                this,
                carModelId,
                carModelVariants.toTypedArray(),
                CarSelectionOpeningMode.FROM_EDIT
            ),
            CarSelectionOpeningMode.FROM_EDIT.requestCode
        )
    }

    private fun disableSaveButton() {
        findViewById<DCSButtonPrimary>(R.id.my_vehicle_save).isEnabled = false
    }

    /**
     * True when there is no saved car yet, or when name, model or driving speed differ from the
     * saved copy. Changes to other fields do not count.
     */
    private fun isModelChanged(current: UserCar, loaded: UserCar?): Boolean =
        loaded == null ||
            current.customName != loaded.customName ||
            current.carModel != loaded.carModel ||
            current.drivingSpeed != loaded.drivingSpeed

    private fun updateDongleStatus(connectionState: ConnectionState) {
        when (connectionState) {
            // NotSupported hides the dongle row entirely; the other states keep it and only change
            // its text and colour.
            ConnectionState.NotSupported -> findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_dongle).visibility = View.GONE
            ConnectionState.Active -> {
                findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_dongle).optionalText = ResourceHelper.getString(R.string.dongle_connection_active)
                findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_dongle).setSettingsTextOptionalColor(ResourceHelper.getColor(R.color.text_secondary))
            }
            ConnectionState.Inactive, ConnectionState.NotEstablished -> {
                findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_dongle).optionalText = ResourceHelper.getString(R.string.dongle_connection_inactive)
                findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_dongle).setSettingsTextOptionalColor(ResourceHelper.getColor(R.color.text_inactive))
            }
        }
    }

    private fun updateActionButtons(current: UserCar, loaded: UserCar?) {
        bindCarModel(current)
        val isModelChanged = isModelChanged(current, loaded)

        // Save and delete are mutually exclusive: an edited (or never saved) car shows Save, and
        // an unchanged saved car shows Delete.
        findViewById<DCSButtonPrimary>(R.id.my_vehicle_save).visibility = isModelChanged.toVisibility()
        // Save is shown but disabled while the name is null or empty.
        findViewById<DCSButtonPrimary>(R.id.my_vehicle_save).isEnabled = !current.customName.isNullOrEmpty()

        findViewById<DCSButtonDeleteSecondary>(R.id.my_vehicle_delete).visibility = (!isModelChanged).toVisibility()
    }

    /**
     * Rounds to the nearest multiple of 5: 107.4 / 5 = 21.48, which rounds to 21 and gives 105.
     * Exact halves round up, so 112.5 gives 115.
     */
    private fun toSliderStep(speed: Double): Int = (speed / 5).roundToInt() * 5

    private fun bindCarModel(car: UserCar) {
        val carModel = car.carModel
        if (car.customName != null) {
            // The field is only written when the text differs. A state produced by typing
            // therefore does not rewrite the field with the same text. A null custom name falls
            // back to the model name instead.
            if (car.customName != findViewById<DCSFormInputField>(R.id.my_vehicle_input_name).text.toString()) {
                findViewById<DCSFormInputField>(R.id.my_vehicle_input_name).text = car.customName ?: ""
            }
        } else {
            findViewById<DCSFormInputField>(R.id.my_vehicle_input_name).text = carModel.name
        }

        findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_make).optionalText = carModel.make
        // Both the make and model rows start the same make selection flow. The chosen model comes
        // back through onActivityResult.
        findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_make).setOnClickListener {
            startActivityForResult(
                CarMakeSelectionActivity.createIntent(this, CarSelectionOpeningMode.FROM_EDIT),
                CarSelectionOpeningMode.FROM_EDIT.requestCode
            )
        }

        findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_model).optionalText = carModel.model
        findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_model).setOnClickListener {
            startActivityForResult(
                CarMakeSelectionActivity.createIntent(this, CarSelectionOpeningMode.FROM_EDIT),
                CarSelectionOpeningMode.FROM_EDIT.requestCode
            )
        }

        // The variant row appears only for models with a variant. Tapping it asks the presenter
        // for the product's variants, and a LoadedCarModelVariants state then opens product
        // selection through applyState.
        if (carModel.variant != null) {
            findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_variant).optionalText = carModel.variant
            findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_variant).visibility = View.VISIBLE
            findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_variant).setOnClickListener {
                viewModel.selectProduct(carModel.model)
            }
        } else {
            findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_variant).visibility = View.GONE
        }

        findViewById<ImageView>(R.id.car_image).setImageDrawable(vehicleUtils.loadBrandIcon(carModel.brand, this))

        findViewById<SettingsTextSectionView>(R.id.my_vehicle_edit_dongle).setOnClickListener {
            // The application context is used here, not the activity.
            startActivity(ConnectDongleActivity.createIntent(App.appContext))
        }

        // The car's own speed wins; the model default applies only when it is null. Both are
        // rounded to the slider's 5-step grid, so 112.7 is passed to the slider as 115.
        val defaultDrivingSpeed = carModel.defaultDrivingSpeed
        val drivingSpeed = car.drivingSpeed ?: defaultDrivingSpeed
        findViewById<SettingsTextSectionView>(R.id.my_vehicle_driving_speed).optionalText = formattingUtils.formatSpeed(drivingSpeed)
        findViewById<SettingsTextSectionView>(R.id.my_vehicle_driving_speed)
            .setOnClickListener {
                // The slider receives both the model default and the current speed, each rounded
                // to its 5-step grid.
                findViewById<DrivingSpeedSliderSelectorView>(R.id.driving_speed_slider_view).showOverlay(
                    findViewById<ConstraintLayout>(R.id.my_vehicle_root),
                    toSliderStep(defaultDrivingSpeed),
                    toSliderStep(drivingSpeed)
                )
            }
        // The value picked on the slider goes to the presenter's setBatteryCapacity as a Double.
        findViewById<DrivingSpeedSliderSelectorView>(R.id.driving_speed_slider_view).setOnDoneListener { speed -> viewModel.setBatteryCapacity(speed.toDouble()) }

        // The consumption text always uses a fixed reference speed of 110, not the selected
        // driving speed.
        val carConsumption = carModel.efficiency
        findViewById<SettingsTextSectionView>(R.id.my_vehicle_consumption).optionalText = (
            ResourceHelper.getFormattedString(
                R.string.car_selection_car_consumption_at_speed,
                formattingUtils.formatEfficiency(carConsumption),
                formattingUtils.formatSpeed(110.0)
            )
        )
    }

    private fun setupDeleteButton() {
        findViewById<DCSButtonDeleteSecondary>(R.id.my_vehicle_delete).setOnClickListener {
            // The button is disabled right after the presenter call, so a second tap before finish
            // takes effect cannot repeat the delete.
            viewModel.deleteSelectedCar()
            findViewById<DCSFormInputField>(R.id.my_vehicle_input_name).hideKeyboard()
            findViewById<DCSButtonDeleteSecondary>(R.id.my_vehicle_delete).isEnabled = false
            finish()
        }
    }

    private fun setupSaveButton() {
        findViewById<DCSButtonPrimary>(R.id.my_vehicle_save).setOnClickListener {
            // Same order as delete: the presenter saves, the keyboard closes, the button is
            // disabled against a double tap, and the screen closes.
            viewModel.saveSelectedCar()
            findViewById<DCSFormInputField>(R.id.my_vehicle_input_name).hideKeyboard()
            findViewById<DCSButtonPrimary>(R.id.my_vehicle_save).isEnabled = false
            finish()
        }
    }

    override fun onBackPressed() {
        // Back first closes an open speed slider overlay. Only when it is hidden does Back leave
        // the screen.
        if (findViewById<DrivingSpeedSliderSelectorView>(R.id.driving_speed_slider_view).visible) {
            findViewById<DrivingSpeedSliderSelectorView>(R.id.driving_speed_slider_view).hideOverlay()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the make or product selection screens opened in FROM_EDIT mode are
        // handled.
        if (requestCode == CarSelectionOpeningMode.FROM_EDIT.requestCode) {
            when (resultCode) {
                // A cancelled selection is reported as a generic error snackbar. Any result code
                // other than OK or CANCELED is ignored.
                Activity.RESULT_CANCELED -> SnackbarHelper.showErrorSnackbarById(findViewById<ConstraintLayout>(R.id.my_vehicle_root), R.string.generic_error)
                Activity.RESULT_OK -> {
                    if (data != null) {
                        val carModel = data.getParcelableExtra<CarModel>("carModelKey")
                        if (carModel != null) {
                            // The model is copied into this activity's own intent instead of being
                            // applied directly. onResume, which follows the result, passes it to
                            // the presenter through restoreCarModel.
                            intent.putExtra("carModelKey", carModel)
                            data.removeExtra("carModelKey")
                        }
                    }
                }
            }
        }
    }
}
