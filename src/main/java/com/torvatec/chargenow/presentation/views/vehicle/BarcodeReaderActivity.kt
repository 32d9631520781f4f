/*
 * Scans one barcode of the format given in the start intent and returns its text to the caller as
 * the "barcode" extra with RESULT_OK. Each resume checks the camera permission again. When it is
 * already granted, the scanner start is posted 350 ms later on a handler; when it is granted
 * through the request callback, the scanner starts at once. onPause cancels any pending start,
 * stops the camera, hides the scanner view after 350 ms and switches the torch off. A denial
 * finishes with RESULT_CANCELED, or shows a dialog that offers the app settings when the system
 * refuses the request.
 */
package com.torvatec.chargenow.presentation.views.vehicle

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import com.torvatec.chargenow.App

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.helper.VibrationHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.map.DialogFactory
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.master.permissionhelper.PermissionHelper
import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarcodeReaderActivity : Activity(), ZXingScannerView.ResultHandler {

    /**
     * Set by the Dagger injection in onCreate, so it is ready before handleResult can run.
     */
    lateinit var hapticFeedbackGenerator: VibrationHelper
    /**
     * Set to true on either kind of denial so that requestCameraPermission stops asking again.
     * onPause clears it, so the next resume asks again.
     */
    private var permissionDenied: Boolean = false
    private lateinit var permissionHelper: PermissionHelper
    /**
     * Created with the looper of the thread that constructs the activity. Only the delayed scanner
     * start goes through it, which lets onPause cancel that start.
     */
    private val startScannerHandler = Handler()
    /**
     * One fixed instance, because removeCallbacks in onPause only removes callbacks that are this
     * same object.
     */
    private val startScannerRunnable = Runnable {
        startScanner()
        updateTorchVisibility()
    }

    companion object {
        /**
         * startScanner casts this extra to BarcodeFormat without a null check, so the activity
         * must be started with an intent that carries it.
         */
        fun createIntent(context: Context, barcodeFormat: BarcodeFormat): Intent {
            val intent = Intent(context, BarcodeReaderActivity::class.java)
            intent.putExtra("barcodeFormat", barcodeFormat)
            return intent
        }
    }

    //region lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerInjector.getInstance().appComponent.injectBarcodeReaderActivity(this)
        window.statusBarColor = ResourceHelper.getColor(R.color.primary)

        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)

        setContentView(R.layout.activity_barcode_reader)
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the app settings that the denial dialog
        // opens.
        requestCameraPermission()
    }

    override fun onPause() {
        super.onPause()
        permissionDenied = false
        // Drops a start that is still pending, so the camera cannot open after the screen has
        // paused.
        startScannerHandler.removeCallbacks(startScannerRunnable)
        stopScanner()

        //clean up
        setTorchEnabled(false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permissionHelper is only created in requestCameraPermission, so this check avoids
        // touching an uninitialised lateinit field.
        if (::permissionHelper.isInitialized) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    //endregion lifecycle methods

    override fun handleResult(result: Result) {
        hapticFeedbackGenerator.vibrate()

        // The launching intent is reused as the result, so the result also still carries the
        // "barcodeFormat" extra.
        intent.putExtra("barcode", result.text)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Set after super, which finishes the activity, so the screen slides down, mirroring the
        // slide-in from onCreate.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
    }

    //region listeners

    private fun stopScanner() {
        findViewById<ZXingScannerView>(R.id.barcode_reader_view).stopCamera()


        // Uses a fresh Handler that onPause does not cancel, so the view is hidden 350 ms after
        // the camera stops.
        Handler().postDelayed(
                {
                    findViewById<ZXingScannerView>(R.id.barcode_reader_view)?.let { it.visibility = View.GONE }
                }, 350)
    }

    private fun startScanner() {
        val barcodeFormat = intent.getSerializableExtra("barcodeFormat") as BarcodeFormat
        val scannerView = findViewById<ZXingScannerView>(R.id.barcode_reader_view)
        scannerView.visibility = View.VISIBLE
        scannerView.setResultHandler(this)
        scannerView.setLaserEnabled(false)
        // Only the single requested format is decoded. Any other symbology is ignored.
        scannerView.setFormats(listOf(barcodeFormat))
        scannerView.startCamera()
    }

    private fun requestCameraPermission() {
        // A new helper replaces the old one on each call, and it is the one
        // onRequestPermissionsResult forwards to.
        permissionHelper = PermissionHelper(this, arrayOf(Manifest.permission.CAMERA), 34)

        if (permissionHelper.hasPermission()) {
            // Start the scanner after a short delay
            startScannerHandler.postDelayed(startScannerRunnable, 350)
        } else if (!permissionDenied) {
            permissionHelper.request(object : PermissionHelper.PermissionCallback {
                // Only CAMERA is requested, so a grant for that one permission is handled like a
                // full grant.
                override fun onIndividualPermissionGranted(grantedPermission: Array<String>) {
                    onPermissionGranted()
                }

                // Start scanning right away
                override fun onPermissionGranted() {
                    startScanner()
                    updateTorchVisibility()
                }

                // Leave the screen without a result
                override fun onPermissionDenied() {
                    permissionDenied = true
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                // Tell the user the camera is not authorized and offer the settings
                override fun onPermissionDeniedBySystem() {
                    permissionDenied = true

                    // permissionDenied is already true, so a resume while this dialog is open does
                    // not request the permission again.
                    val notAuthorizedDialog = DialogFactory.createBaseDialog(this@BarcodeReaderActivity)
                    notAuthorizedDialog.message(R.string.camera_not_authorized)
                    notAuthorizedDialog.negativeButton(R.string.dialog_cancel) { dialog ->
                        setResult(Activity.RESULT_CANCELED)
                        finish()

                        dialog.cancel()
                    }
                    notAuthorizedDialog.positiveButton(R.string.dialog_settings) { dialog ->
                        permissionHelper.openAppDetailsActivity()

                        dialog.dismiss()
                    }
                    notAuthorizedDialog.show()
                }

            })
        }
    }

    private fun updateTorchVisibility() {
        // The torch button is shown only when the device reports a camera flash.
        val showTorchButton = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        val torchButton = findViewById<ImageButton>(R.id.torch)
        torchButton.visibility = if (showTorchButton) View.VISIBLE else View.GONE
    }

    private fun setupListeners() {
        findViewById<CustomToolbar>(R.id.barcode_toolbar).setOnRightButtonClickListener {
            onBackPressed()
        }

        findViewById<ImageButton>(R.id.torch).setOnClickListener {
            // Reads the current flash state from the scanner view and sets the opposite, so each
            // tap toggles the torch.
            val flashState = findViewById<ZXingScannerView>(R.id.barcode_reader_view).getFlash()
            setTorchEnabled(!flashState)
        }
    }

    /**
     * Keeps the button icon in step with the flash state. onPause calls this with false.
     */
    private fun setTorchEnabled(state: Boolean) {
        val scannerView = findViewById<ZXingScannerView>(R.id.barcode_reader_view)
        scannerView.setFlash(state)
        val resId = if (state) R.drawable.ic_flashlight_active else R.drawable.ic_flashlight
        findViewById<ImageButton>(R.id.torch).setImageDrawable(ResourceHelper.getDrawable(resId))
    }

    //endregion listeners
}
