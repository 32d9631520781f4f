/*
 * Stores the given VibrationHelper in the activity's hapticFeedbackGenerator field, so the
 * activity gets it from outside.
 */
package com.torvatec.chargenow.presentation.views.charging;

import com.torvatec.chargenow.business.helper.VibrationHelper;

public final class QRReaderActivityInjector {
   public static void injectQrCodeHelper(QRReaderActivity activity, VibrationHelper vibrationHelper) {
    activity.hapticFeedbackGenerator = vibrationHelper;
  }
}
