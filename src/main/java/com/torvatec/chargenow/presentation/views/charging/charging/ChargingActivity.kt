/*
 * Lets the user enter or receive a charge point id and start or stop remote charging for it.
 * onCreate injects dependencies, builds the UI and then subscribes to the view model's result
 * stream. Button taps show a non-cancelable loading dialog and call startCharging or stopCharging;
 * each result state closes that dialog and either toggles the buttons or shows an error snackbar.
 * The evseId field is written by the input field's text listener and read by both button handlers.
 * Blank text disables both buttons; otherwise isChargingActive decides which one is enabled.
 */
package com.torvatec.chargenow.presentation.views.charging.charging

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.initAnimation
import com.torvatec.chargenow.extension.playFromStartToEndAndRepeat
import com.torvatec.chargenow.extension.scrollToBottom
import com.torvatec.chargenow.remotecharging.RemoteChargingResult
import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonCharging
import com.torvatec.chargenow.presentation.views.map.map.MapActivity
import com.torvatec.chargenow.map.DialogFactory
import com.torvatec.chargenow.map.SnackbarHelper
import com.digitalchargingsolutions.chargenow.mini.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_charging.*

import rx.subscriptions.CompositeSubscription

class ChargingActivity : AppCompatActivity() {

    companion object ChargingActivityLauncher {

        /**
         * The scanned string is stored under "qrCodeScanned" only when non-null, which is the key
         * readQrCodeFromIntent checks with hasExtra.
         */
        fun createIntent(context: Context?, qrCodeScanned: String? = null): Intent {
            val intent = Intent(context, ChargingActivity::class.java)
            if (qrCodeScanned != null) {
                intent.putExtra("qrCodeScanned", qrCodeScanned)
            }
            return intent
        }
    }

    @Inject lateinit var viewModel: ChargingContract
    @Inject lateinit var subscriptions: CompositeSubscription
    @Inject lateinit var schedulerProvider: SchedulerProvider

    private var loadingDialog: MaterialDialog? = null
    private lateinit var evseId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ResourceHelper.getColor(R.color.primary)

        // Injection has to come before setupUi and subscribeToResults, since both read the
        // lateinit viewModel and subscriptions fields.
        DaggerInjector
                .getInstance()
                .appComponent
                .injectChargingActivity(this)

        setContentView(R.layout.activity_charging)

        setupUi()

        subscribeToResults()
    }

    override fun onDestroy() {
        // Closes any open loading dialog before the activity goes away; clearing subscriptions
        // stops result callbacks from reaching views afterwards.
        dismissLoadingDialog()
        super.onDestroy()
        subscriptions.clear()
    }

    private fun setupUi() {
        setupToolbar()
        setupQrInput()
        setupButtons()
        initQrCodeInput()
        playLottieAnimations()
    }

    private fun initQrCodeInput() {
        readQrCodeFromIntent()
    }

    private fun playLottieAnimations() {

        lottie_animation.initAnimation()

        lottie_animation.playFromStartToEndAndRepeat()
    }


    private fun setupToolbar() {
        start_charge_toolbar.setOnLeftButtonClickListener {
            onBackPressed()
        }

        start_charge_toolbar.setOnRightButtonClickListener {
            val intent = Intent(this, MapActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // With CLEAR_TOP and SINGLE_TOP, an existing MapActivity in the back stack is brought
            // forward and the activities above it are finished, rather than a new copy being
            // stacked.
            startActivityIfNeeded(intent, 0)
            overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
        }
    }

    private fun setupQrInput() {
        // Example: a non-blank id for which isChargingActive returns true enables only stop;
        // clearing the field disables both. Blank text leaves evseId holding its last non-blank
        // value.
        qr_code_input_field.textChangedListener = {
            if(it.isBlank()) {
                disableButton(start_charging_button)
                disableButton(stop_charging_button)

            } else {
                evseId = it.toString()

                if(viewModel.isChargingActive(evseId)) {
                    enableButton(stop_charging_button)
                    disableButton(start_charging_button)
                } else {
                    enableButton(start_charging_button)
                    disableButton(stop_charging_button)
                }

            }
        }
    }

    private fun setupButtons() {
        // Both buttons start disabled, so the click handlers, which read the lateinit evseId, can
        // only run after the text listener has assigned it.
        disableButton(start_charging_button)
        disableButton(stop_charging_button)

        start_charging_button.setOnClickListener {
            startChargingProcess()
        }

        stop_charging_button.setOnClickListener {

            val message = getString(R.string.stopping_charging_process)
            showLoadingDialog(message)

            // The dialog stays open until a StopSucceeded or StopFailed state arrives through
            // handleState.
            viewModel.stopCharging(evseId)
        }
    }

    private fun subscribeToResults() {
        // Stream errors go to IgnoreErrorAction, so a failed stream ends without any message or UI
        // change.
        subscriptions.addAll(viewModel.observeResults()
                .subscribe({
                    handleState(it)
                }, IgnoreErrorAction))
    }

    private fun handleState(newState: ChargingState) {
        // Every branch first closes the loading dialog; the two failure branches turn the error
        // type into a string resource for the snackbar.
        when (newState) {
            is ChargingState.StartSucceeded -> onStartSucceeded()
            is ChargingState.StartFailed -> showStartFailed(getErrorMessageRes(newState.errorType))
            is ChargingState.StopSucceeded -> onStopSucceeded()
            is ChargingState.StopFailed -> showStopFailed(getErrorMessageRes(newState.errorType))
        }
    }

    private fun getErrorMessageRes(errorType: RemoteChargingResult.RemoteChargingErrorType): Int {
        // Used as an expression over the enum, this when must cover every constant, so a new error
        // type will not compile until it is mapped here.
        return when (errorType) {
            RemoteChargingResult.RemoteChargingErrorType.AUTHENTICATION_FAILED -> R.string.app_charging_authentication_error
            RemoteChargingResult.RemoteChargingErrorType.CHARGE_POINT_NOT_REACHABLE -> R.string.app_charging_charge_point_not_reachable
            RemoteChargingResult.RemoteChargingErrorType.GENERAL_ERROR -> R.string.app_charging_general_error
            RemoteChargingResult.RemoteChargingErrorType.INTERNAL_ERROR -> R.string.app_charging_internal_error
        }
    }

    private fun showStartFailed(messageRes: Int) {
        dismissLoadingDialog()
        showErrorSnackbar(messageRes)
    }

    private fun onStartSucceeded() {
        dismissLoadingDialog()
        disableButton(start_charging_button)
        enableButton(stop_charging_button)
    }

    private fun showStopFailed(messageRes: Int) {
        dismissLoadingDialog()
        showErrorSnackbar(messageRes)
    }

    private fun onStopSucceeded() {
        dismissLoadingDialog()

        // Start is enabled again only if the field still holds non-blank text; stop is always
        // disabled.
        updateStartButton()

        disableButton(stop_charging_button)
    }

    private fun startChargingProcess() {

        // A blank id sends no request and shows no dialog.
        if (evseId.isBlank())
            return

        val message = getString(R.string.starting_charging_process)

        showLoadingDialog(message)

        viewModel.startCharging(evseId)
    }

    private fun showLoadingDialog(text: CharSequence) {
        // Because the dialog is not cancelable, back presses and outside taps do not close it, and
        // only its cancel button does. That button closes the dialog without telling the view
        // model, so the request keeps running and its result is still handled.
        DialogFactory.createMessageDialog(this, R.layout.loading_dialog)
                .message(text = text)
                .cancelable(false)
                .negativeButton(R.string.dialog_cancel, click = DismissDialogAction)
                .also { loadingDialog ->
                    loadingDialog.show()
                    this.loadingDialog = loadingDialog
                }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun readQrCodeFromIntent() {

        if (intent.hasExtra("qrCodeScanned"))
            // A missing string value becomes "" before parsing. The scroll is posted so that it
            // runs on a later pass of the main thread rather than right away.
            qr_code_input_field.text = viewModel.parseEvseId(intent.getStringExtra("qrCodeScanned") ?: "")
                    .also { scrollView.post { scrollView.scrollToBottom() } }

        qr_code_input_field.focusListener = {
            if (it) scrollToBottomDelayed()
        }
    }

    private fun scrollToBottomDelayed() {
        // Scrolls to the bottom 250 ms after the input field gains focus.
        scrollView.postDelayed({ scrollView.scrollToBottom() }, 250)
    }

    private fun enableButton(button: DCSButtonCharging) {
        button.isEnabled = true
    }

    private fun disableButton(button: DCSButtonCharging) {
        button.isEnabled = false
    }

    private fun updateStartButton() {
        // Shares the blank check used by the text listener, reading the field's current text
        // rather than evseId.
        if (!qr_code_input_field.text.isBlank())
            enableButton(start_charging_button)
        else
            disableButton(start_charging_button)
    }

    private fun showErrorSnackbar(resId: Int) {
        SnackbarHelper.showErrorSnackbarById(charging_activity_main_layout, resId)
    }
}
