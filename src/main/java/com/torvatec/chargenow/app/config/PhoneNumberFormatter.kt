/*
 * Formats phone numbers by German conventions as an Rx map function, returning empty when
 * unformattable.
 */
package com.torvatec.chargenow.app.config

import android.telephony.PhoneNumberUtils
import rx.functions.Func1

internal object PhoneNumberFormatter : Func1<String, String> {
    override fun call(phoneNumber: String): String {
        return PhoneNumberUtils.formatNumber(phoneNumber, "DE") ?: ""
    }
}
