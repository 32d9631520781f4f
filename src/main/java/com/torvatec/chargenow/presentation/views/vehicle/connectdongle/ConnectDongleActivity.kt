/*
 * Lets the user link a vehicle dongle by typing or scanning its serial number, then shows the link
 * status that a presenter reports. Dagger injects a formatter, the presenter and a subscription
 * container. Button listeners send taps either to the presenter or to a barcode scanner activity.
 * States from the presenter are subscribed to in onResume and dropped in onPause, and applyState
 * turns each one into a snackbar or into one of three layouts. A scanned code is stored in
 * onActivityResult and submitted in the following onResume, once the subscription is live again,
 * so the states that answer it reach the screen.
 */
package com.torvatec.chargenow.presentation.views.vehicle.connectdongle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.torvatec.chargenow.App
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.exhaustive
import com.torvatec.chargenow.dongle.model.ConnectionState
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.torvatec.chargenow.presentation.views.vehicle.BarcodeReaderActivity
import com.torvatec.chargenow.extensions.setVisibility
import com.torvatec.chargenow.map.SnackbarHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.zxing.BarcodeFormat
import com.ibm.icu.util.Calendar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_connect_dongle.*
import rx.subscriptions.CompositeSubscription

class ConnectDongleActivity : AbstractSettingsActivity() {

    companion object {
        /**
         * Builds a plain explicit intent with no extras, so everything the screen shows comes from
         * the presenter's states.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ConnectDongleActivity::class.java)
        }
    }

    @Inject
    lateinit var formattingUtils : QuantityFormatter

    @Inject
    lateinit var viewModel: DongleConnectionPresenter

    @Inject
    lateinit var subscriptions: CompositeSubscription

    /**
     * Carries a scan result from onActivityResult to onResume. Android calls onActivityResult just
     * before onResume, while the presenter subscription is still cleared, so submitting has to
     * wait.
     */
    private var barcodeReceived = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the lateinit fields before anything else runs, since the listeners and onResume
        // use them.
        DaggerInjector.getInstance().appComponent.injectConnectDongleActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_dongle)
        initSettingsToolbar()

        setupListeners()
    }

    /**
     * A null timestamp becomes "-", so the inactive layout always has text for its last-received
     * line.
     */
    private fun formatLastReceivedData(lastReceivedData: Calendar?): String {
        return if (lastReceivedData != null) {
            formattingUtils.formatCalendar(lastReceivedData)
        } else {
            "-"
        }
    }

    /**
     * Only ShowConnectionState changes the layout. Connected, ConnectError, DongleEvent and
     * ScanError just show a snackbar over whatever layout is already there, and Connecting and
     * NotSupported change nothing.
     */
    private fun applyState(viewState: ConnectDongleState) {
        when (viewState) {
            is ConnectDongleState.Connecting              -> {
            }
            is ConnectDongleState.Connected               -> {
                showConnectSucceeded()
            }
            is ConnectDongleState.ConnectError            -> {
                showConnectFailed()
            }
            is ConnectDongleState.DongleEvent             -> {
                showStatusUpdateSucceeded()
            }
            is ConnectDongleState.ScanError               -> {
                showNoStatusUpdatePossible()
            }
            is ConnectDongleState.ShowConnectionState     -> when (viewState.connectionState) {
                ConnectionState.NotEstablished -> showNotEstablishedState()
                ConnectionState.Inactive       -> showInactiveState(viewState.lastConnectionDate, viewState.dongleSerial)
                ConnectionState.Active         -> showActiveState(viewState.dongleSerial)
                ConnectionState.NotSupported   -> {
                }
            }.exhaustive
            else -> Unit
        }.exhaustive
    }

    /**
     * The subscription goes into the composite so onPause can drop it, and each resume adds a new
     * one. Errors reach the empty handler and are not shown.
     */
    private fun subscribeViewModel() {
        subscriptions.add(
                viewModel.observeStates()
                        .subscribe({ applyState(it) }, { }))

    }


    private fun setupListeners() {
        scan_barcode_button.setOnClickListener {
            // Request code 0 is the value onActivityResult checks for, and the scanner is asked
            // for CODE_128 codes only.
            startActivityForResult(BarcodeReaderActivity.createIntent(App.appContext, BarcodeFormat.CODE_128), 0)
        }
        connect_now_button.setOnClickListener { submitBarcode() }
        refresh_status_button.setOnClickListener { viewModel.connect() }
        disconnect_dongle_button.setOnClickListener { viewModel.disconnect() }
        // Runs on every text change, so the connect button stays disabled until the input passes
        // isBarcodeComplete.
        barcode_input_field.textChangedListener = {
            connect_now_button.isEnabled = isBarcodeComplete()
        }
    }

    private fun showConnectFailed() {
        SnackbarHelper.showErrorSnackbarById(connect_dongle_root_view, R.string.dongle_connection_connect_failed)
    }

    private fun showConnectSucceeded() {
        SnackbarHelper.showSuccessSnackbarById(connect_dongle_root_view, R.string.dongle_connection_connect_succeeded)
    }

    private fun showNoStatusUpdatePossible() {
        SnackbarHelper.showErrorSnackbarById(connect_dongle_root_view, R.string.dongle_connection_no_status_update_possible)
    }

    private fun showStatusUpdateSucceeded() {
        SnackbarHelper.showSuccessSnackbarById(connect_dongle_root_view, R.string.dongle_connection_status_update_succeeded)
    }


    private fun isBarcodeComplete(): Boolean {
        // The input mask's separators still count toward this length, because they are removed
        // only later in submitBarcode.
        return barcode_input_field.text.trim().length == 21
    }

    private fun showActiveState(dongleSerial: String?) {
        image_view.setImageDrawable(ResourceHelper.getDrawable(R.drawable.img_connection_active))
        title_text.text = ResourceHelper.getString(R.string.dongle_connection_active_header)
        description_text.text = ResourceHelper.getString(R.string.dongle_connection_active_description)
        // A linked dongle is shown read-only; a null serial leaves the field empty.
        barcode_input_field.text = dongleSerial ?: ""
        barcode_input_field.editable = false
        listOf(last_received_data_text, scan_barcode_button, connect_now_button, refresh_status_button)
            .setVisibility(View.GONE)
        listOf(disconnect_dongle_button, disconnect_hint)
            .setVisibility(View.VISIBLE)
    }

    private fun showInactiveState(lastReceivedData: Calendar?, dongleSerial: String?) {
        image_view.setImageDrawable(ResourceHelper.getDrawable(R.drawable.img_connection_inactive))
        title_text.text = ResourceHelper.getString(R.string.dongle_connection_inactive_header)
        description_text.text = ResourceHelper.getString(R.string.dongle_connection_inactive_description)
        // For example, a null date puts "-" into the formatted last-received string.
        last_received_data_text.text = ResourceHelper.getFormattedString(R.string.dongle_connection_inactive_last_received_data,
                formatLastReceivedData(lastReceivedData))
        barcode_input_field.text = dongleSerial ?: ""
        barcode_input_field.editable = false
        listOf(scan_barcode_button, connect_now_button).setVisibility(View.GONE)
        listOf(last_received_data_text, refresh_status_button, disconnect_dongle_button, disconnect_hint)
            .setVisibility(View.VISIBLE)
    }

    private fun showNotEstablishedState() {
        image_view.setImageDrawable(ResourceHelper.getDrawable(R.drawable.img_connection_not_established))
        title_text.text = ResourceHelper.getString(R.string.dongle_connection_not_established_header)
        description_text.text = ResourceHelper.getString(R.string.dongle_connection_not_established_description)
        // This is the only state that makes the field editable again, so the user can enter a new
        // serial.
        barcode_input_field.editable = true
        listOf(last_received_data_text, refresh_status_button, disconnect_dongle_button, disconnect_hint)
            .setVisibility(View.GONE)
        listOf(scan_barcode_button, connect_now_button).setVisibility(View.VISIBLE)
        // Sets the button's starting state from the current text; later edits go through the text
        // listener and isBarcodeComplete.
        connect_now_button.isEnabled = barcode_input_field.text.isNotEmpty()
    }

    private fun submitBarcode() {
        // Drop the separators of the input mask before submitting
        val serialNumber = barcode_input_field.text.toString().replace(Regex("[- ]"), "")
        viewModel.submitBarcode(serialNumber)
        // The keyboard is hidden after submitting, whether the code was typed or came from the
        // scanner.
        barcode_input_field.hideKeyboard()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled scan or a result for another request code leaves the field and the flag
        // unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // If the extra is missing the field is cleared, but the flag is still set, so an empty
            // serial gets submitted on resume.
            val barcode = intent?.extras?.getString("barcode")
            barcode_input_field.text = barcode ?: ""
            barcodeReceived = true
        }
    }

    override fun onPause() {
        // clear unsubscribes everything but leaves the composite usable, so onResume can add to it
        // again.
        subscriptions.clear()

        // This does not lose a new scan, because onActivityResult sets the flag after this pause,
        // before the next resume.
        barcodeReceived = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Subscribing first means the states caused by submitBarcode reach applyState.
        subscribeViewModel()
        if (barcodeReceived) {
            submitBarcode()
            // Reset after submitting so a later resume does not send the same code again.
            barcodeReceived = false
        }
    }
}
