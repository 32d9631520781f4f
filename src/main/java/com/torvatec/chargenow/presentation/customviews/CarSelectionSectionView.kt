/*
 * Renders the car-selection row, showing either the user's chosen car with its brand icon and
 * dongle connection state, or a prompt to pick one. Its dependencies come from the Dagger app
 * component. While the view is resumed, it subscribes to the presenter's state stream: a
 * ShowUserCar state swaps the visible row and notifies the registered listener, and a
 * ShowDongleConnectionState state updates the connection flag. onPause clears the subscriptions,
 * and onResume subscribes again and then calls reset on the presenter, so a subscription lives
 * only between those two calls.
 */
package com.torvatec.chargenow.presentation.customviews

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat


import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.passThrough
import com.torvatec.chargenow.dongle.model.ConnectionState
import com.torvatec.chargenow.app.config.IconProvider
import com.torvatec.chargenow.usercar.UserCar
import com.torvatec.chargenow.presentation.customviews.lifecycleviews.LifeCycleLinearLayout
import com.torvatec.chargenow.presentation.views.vehicle.CarSelectionOpeningMode
import com.torvatec.chargenow.presentation.views.vehicle.carmakeselection.CarMakeSelectionActivity
import com.torvatec.chargenow.presentation.views.vehicle.myvehicle.MyVehicleActivity
import com.torvatec.chargenow.presentation.views.vehicle.presenter.VehiclePresenter
import com.torvatec.chargenow.presentation.views.vehicle.presenter.ViewState
import com.digitalchargingsolutions.chargenow.mini.R

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class CarSelectionSectionView(context: Context, attrs: AttributeSet)
    : LifeCycleLinearLayout(context, attrs) {

    @Inject
    lateinit var vehicleUtils: IconProvider

    @Inject
    lateinit var viewModel: VehiclePresenter

    @Inject
    lateinit var subscriptions: CompositeSubscription

    /**
     * Defaults to a listener that does nothing, so updateCar can call it without a null check
     * before setOnCarSelectionChangedListener is ever used.
     */
    private var carSelectionListener: OnCarSelectionChangedListener = NoOpCarSelectionListener()

    init {
        LayoutInflater.from(context).inflate(R.layout.car_selection_section_view, this, true)
        // Injection is skipped in the layout editor preview, so the lateinit fields stay unset
        // there.
        if (!isInEditMode) {
            DaggerInjector.getInstance().appComponent.injectCarSelectionSectionView(this)
        }

        applyCustomTypeface(context, attrs)
    }

    private fun subscribeToViewModel() {
        subscriptions.add(viewModel.observeStates().subscribe { state ->
            when (state) {
                is ViewState.Reset -> Unit
                is ViewState.ShowDongleConnectionState -> updateCarState(state.connectionState)
                is ViewState.ShowUserCar -> updateCar(state.userCar)
                else -> Unit
            }.passThrough()
        })
    }

    private fun applyCustomTypeface(context: Context, set: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(set, R.styleable.CarSelectionSectionView)
        // Index 0 is the first attribute of the CarSelectionSectionView styleable. The value -1
        // marks that no font resource was given, and in that case both labels keep their typeface.
        val typeface = typedArray.getResourceId(0, -1)
        if (typeface != -1) {
            try {
                val customFont = ResourceHelper.getFont(typeface)
                findViewById<SettingsImageSectionView>(R.id.content_car_selected).
                        findViewById<TextView>(R.id.label).typeface =
                        customFont
                findViewById<SettingsTextSectionView>(R.id.content_no_car).
                        findViewById<TextView>(R.id.label).typeface =
                        customFont
            } catch (exception: Exception) {
                // labels keep their default typeface
            }
        }
        // Runs on every path, including after a failed font load, because the catch keeps the
        // exception from escaping.
        typedArray.recycle()
    }

    private fun updateCarState(state: ConnectionState) {
        // The dongle states collapse to a nullable flag: NotSupported gives null, NotEstablished
        // and Inactive give false, and Active gives true.
        findViewById<SettingsImageSectionView>(R.id.content_car_selected).state = when (state) {
            ConnectionState.NotSupported -> null
            ConnectionState.NotEstablished,
            ConnectionState.Inactive -> false
            ConnectionState.Active -> true
        }
    }

    private fun updateCar(car: UserCar?) {
        if (car != null) {
            setupCarSelectedView(car)
            carSelectionListener.onCarChanged(car)
        } else {
            showNoCarState()
            carSelectionListener.onCarCleared()
        }
    }

    private fun showNoCarState() {
        findViewById<SettingsTextSectionView>(R.id.content_no_car).setOnClickListener {
            // The activity is started for a result with the FROM_SETTINGS request code, so the
            // outcome goes back to the hosting Activity. The cast requires the view's context to
            // be an Activity.
            ActivityCompat.startActivityForResult((context as Activity),
                    CarMakeSelectionActivity.createIntent(context, CarSelectionOpeningMode.FROM_SETTINGS),
                    CarSelectionOpeningMode.FROM_SETTINGS.requestCode, null)
        }
        findViewById<SettingsImageSectionView>(R.id.content_car_selected).visibility = View.GONE
        findViewById<SettingsTextSectionView>(R.id.content_no_car).visibility = View.VISIBLE
    }

    private fun setupCarSelectedView(car: UserCar) {
        findViewById<SettingsTextSectionView>(R.id.content_no_car).visibility = View.GONE
        findViewById<SettingsImageSectionView>(R.id.content_car_selected).
                visibility = View.VISIBLE
        findViewById<SettingsImageSectionView>(R.id.content_car_selected).
                setOnClickListener {
                    // Clearing first stops this view from reacting to presenter states while the
                    // vehicle screen opens; onResume subscribes again.
                    subscriptions.clear()
                    ContextCompat.startActivity(context, MyVehicleActivity.createIntent(context), null)
                }
        // A null or blank custom name falls back to the model name. For example, a customName of "
        // " shows the model name in both text fields.
        findViewById<SettingsImageSectionView>(R.id.content_car_selected).text =
                if (car.customName.isNullOrBlank()) car.carModel.name else car.customName
        findViewById<SettingsImageSectionView>(R.id.content_car_selected).
                optionalText = car.carModel.name
        findViewById<SettingsImageSectionView>(R.id.content_car_selected).setImage(vehicleUtils.
                loadBrandIcon(car.carModel.brand, context))
    }

    override fun onPause() {
        // clear, unlike unsubscribe, leaves the CompositeSubscription usable, so onResume can add
        // a new subscription to it.
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Subscribing before reset lets any state the presenter emits for the reset reach this
        // view.
        subscribeToViewModel()
        viewModel.reset()
    }

    fun setOnCarSelectionChangedListener(l: OnCarSelectionChangedListener) {
        carSelectionListener = l
    }

    interface OnCarSelectionChangedListener {
        fun onCarChanged(car: UserCar)
        fun onCarCleared()
    }

    internal class NoOpCarSelectionListener : OnCarSelectionChangedListener {
        override fun onCarChanged(newCar: UserCar) {
            // no op
        }

        override fun onCarCleared() {
            // no op
        }
    }
}
