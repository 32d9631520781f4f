/*
 * Scans a QR code with the back camera and passes the decoded text to the charging screen as the
 * charge point id. Every onResume runs the camera permission flow. Once permission is granted, the
 * camera starts. On devices with a flash, a torch button and a light sensor listener are also set
 * up, and the sensor can switch the torch on once when readings are dark. onPause turns the torch
 * off, drops the sensor listener and stops the camera, then hides the view shortly after. The
 * scanned flag limits each camera start to one hand-off, and permissionDenied suppresses repeated
 * permission prompts until the next pause.
 */
package com.torvatec.chargenow.presentation.views.charging

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.helper.VibrationHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.map.DialogFactory
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.torvatec.chargenow.presentation.views.charging.charging.ChargingActivity
import com.digitalchargingsolutions.chargenow.mini.R
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.master.permissionhelper.PermissionHelper
import javax.inject.Inject

class QRReaderActivity : Activity(), QRCodeReaderView.OnQRCodeReadListener {

    @Inject
    lateinit var hapticFeedbackGenerator: VibrationHelper

    /**
     * This is set by the first decoded code and cleared by startCamera, so the charging screen is
     * launched at most once per camera start.
     */
    private var scanned: Boolean = false
    /**
     * Tracks the torch state, because the reader view is only ever told the new value. The button
     * toggles from this value, and stopScanning resets it to off.
     */
    private var torchEnabled: Boolean = false
    /**
     * True while the automatic switch-on may still fire. The first dark reading sets it to false,
     * so the sensor turns the torch on at most once per setupTorch call.
     */
    private var sensorArmed: Boolean = false
    /**
     * These three stay null until setupTorch finds a flash. registerSensor and unregisterSensor
     * return early while any of them is null.
     */
    private var sensorManager: SensorManager? = null
    private var sensorListener: SensorEventListener? = null
    private var lightSensor: Sensor? = null
    private lateinit var permissionHelper: PermissionHelper
    /**
     * Set when the user or the system refuses the camera permission, so that onResume does not ask
     * again. onPause clears it.
     */
    private var permissionDenied: Boolean = false

    // Ambient light level below which the torch is switched on automatically
    private val lightThreshold = 5.0f

    /**
     * The camera stops immediately, but the view is hidden 350 ms later through a Handler on the
     * current thread. The ?. call tolerates findViewById returning null by then.
     */
    private fun hideScannerDelayed() {
        findViewById<QRCodeReaderView>(R.id.qr_reader_view).stopCamera()
        android.os.Handler().postDelayed({
            findViewById<QRCodeReaderView>(R.id.qr_reader_view)?.visibility = View.GONE
        }, 350)
    }

    /**
     * Resets torchEnabled so that the next manual toggle starts from off. Removing the sensor
     * listener keeps a dark reading from re-enabling the torch while paused.
     */
    private fun stopScanning() {
        findViewById<QRCodeReaderView>(R.id.qr_reader_view).setTorchEnabled(false)
        torchEnabled = false
        unregisterSensor()
    }

    private fun startCamera() {
        findViewById<QRCodeReaderView>(R.id.qr_reader_view).visibility = View.VISIBLE
        findViewById<QRCodeReaderView>(R.id.qr_reader_view).setBackCamera()
        findViewById<QRCodeReaderView>(R.id.qr_reader_view).setOnQRCodeReadListener(this)
        findViewById<QRCodeReaderView>(R.id.qr_reader_view).startCamera()
        // Clearing this last re-enables onQRCodeRead for the new session.
        scanned = false
    }

    /**
     * The torch button is shown only when a flash exists. Tapping it flips the reader's torch from
     * the tracked state and swaps the icon; for example, going from off to on shows
     * ic_flashlight_active.
     */
    private fun setupTorch() {
        val hasCameraFlash = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        if (hasCameraFlash) {
            findViewById<ImageButton>(R.id.torch).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.torch).setOnClickListener {
                findViewById<QRCodeReaderView>(R.id.qr_reader_view).setTorchEnabled(!torchEnabled)
                torchEnabled = !torchEnabled
                val drawableRes = if (torchEnabled) R.drawable.ic_flashlight_active else R.drawable.ic_flashlight
                findViewById<ImageButton>(R.id.torch).setImageDrawable(ResourceHelper.getDrawable(drawableRes))
            }

            sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // getDefaultSensor returns null when the device has no light sensor. registerSensor
            // then does nothing, and only the button controls the torch.
            lightSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
            sensorListener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent) {
                    val lux = event.values[0]
                    // values[0] is the ambient light level in lux. With a threshold of 5, a
                    // reading of 3.2 turns the torch on, while 5.0 or more does nothing. Disarming
                    // first makes this fire once even if more events arrive before unregistering.
                    // Afterwards torchEnabled is true, so the next tap turns the torch off.
                    if (sensorArmed && lux < lightThreshold) {
                        sensorArmed = false
                        torchEnabled = true
                        findViewById<QRCodeReaderView>(R.id.qr_reader_view).setTorchEnabled(true)
                        unregisterSensor()
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
            }

            sensorArmed = true
            registerSensor()
        } else {
            findViewById<ImageButton>(R.id.torch).visibility = View.GONE
        }
    }

    /**
     * A new helper is built on every call, with request code 34. If permission is already held,
     * the camera start is delayed by 350 ms. Otherwise the prompt is shown, unless a denial has
     * been recorded since the last pause.
     */
    private fun requestCameraPermission() {
        permissionHelper = PermissionHelper(this, arrayOf(Manifest.permission.CAMERA), 34)

        if (permissionHelper.hasPermission()) {
            android.os.Handler().postDelayed({
                startCamera()
                setupTorch()
            }, 350)
        } else if (!permissionDenied) {
            permissionHelper.request(object : PermissionHelper.PermissionCallback {
                // A partial grant is handled as a full grant. Only the camera permission is
                // requested, so a partial grant is the one that matters.
                override fun onIndividualPermissionGranted(grantedPermission: kotlin.Array<String>) {
                    onPermissionGranted()
                }

                override fun onPermissionGranted() {
                    startCamera()
                    setupTorch()
                }

                // On denial, the screen opens the charging screen without a charge point id
                // instead of scanning.
                override fun onPermissionDenied() {
                    permissionDenied = true
                    launchChargingScreen()
                }

                // When the system no longer shows the prompt, a dialog offers either the app
                // settings page or, on cancel, the charging screen without an id.
                override fun onPermissionDeniedBySystem() {
                    permissionDenied = true
                    val dialog = DialogFactory.createBaseDialog(this@QRReaderActivity)
                    dialog.message(com.digitalchargingsolutions.chargenow.mini.R.string.camera_not_authorized)
                    dialog.negativeButton(com.digitalchargingsolutions.chargenow.mini.R.string.dialog_cancel, null, {
                        launchChargingScreen()
                        it.cancel()
                    })
                    dialog.positiveButton(com.digitalchargingsolutions.chargenow.mini.R.string.dialog_settings, null, {
                        permissionHelper.openAppDetailsActivity()
                        it.dismiss()
                    })
                    dialog.show()
                }
            })
        }
    }

    private fun setupToolbar(){
        findViewById<CustomToolbar>(R.id.qr_toolbar).setOnLeftButtonClickListener {
            launchChargingScreen()
        }
        findViewById<CustomToolbar>(R.id.qr_toolbar).setOnRightButtonClickListener {
            onBackPressed()
        }
    }

    /**
     * The default null opens the charging screen with no scanned charge point.
     */
    private fun launchChargingScreen(currentChargePointId: String? = null) {
        startActivity(ChargingActivity.createIntent(this, currentChargePointId))
    }

    private fun registerSensor() {
        // All three must exist; if any is missing, registration does nothing.
        val listener: SensorEventListener = sensorListener ?: return
        val sensor = lightSensor ?: return
        val sensorManager = sensorManager ?: return

        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private fun unregisterSensor() {
        val listener = sensorListener ?: return
        val sensorManager = sensorManager ?: return

        sensorManager.unregisterListener(listener);
    }

    /**
     * The reader can report a code on many frames. The scanned guard makes only the first report
     * vibrate and launch, until startCamera resets it.
     */
    override fun onQRCodeRead(scannedText: String, points: kotlin.Array<PointF>) {
        if (!scanned) {
            hapticFeedbackGenerator.vibrate()
            scanned = true
            launchChargingScreen(scannedText)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, QRReaderActivity::class.java)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen before a code can be read, because onQRCodeRead uses
        // hapticFeedbackGenerator.
        DaggerInjector.getInstance().appComponent.injectQRReaderActivity(this)

        val window = window
        window.statusBarColor = ResourceHelper.getColor(R.color.primary)

        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)

        setContentView(R.layout.activity_qrcode_reader)

        setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that the next resume may ask for the permission again.
        permissionDenied = false
        stopScanning()
        hideScannerDelayed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: kotlin.Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results can arrive before requestCameraPermission has created the helper, and reading
        // the lateinit field at that point would throw.
        if (::permissionHelper.isInitialized) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume because onPause stops the camera. The camera restarts only
        // once permission is confirmed.
        requestCameraPermission()
    }
}
