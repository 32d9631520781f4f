/*
 * Puts a vibration helper into a barcode reader activity by writing its hapticFeedbackGenerator
 * field directly, with no setter involved.
 */
package com.torvatec.chargenow.presentation.views.vehicle;

import com.torvatec.chargenow.business.helper.VibrationHelper;

public final class BarcodeReaderActivityInjector {
    public static void injectHelper(BarcodeReaderActivity barcodeReaderActivity, VibrationHelper vibrationHelper) {
        barcodeReaderActivity.hapticFeedbackGenerator = vibrationHelper;
    }
}
