/*
 * Holds the parts of an address and turns them into display text with libaddressinput's
 * FormatInterpreter, which arranges the lines according to the country. format passes the country
 * code as both country and language, with street and house number joined into one field, and joins
 * the envelope lines with newlines. formatOneLine joins those same lines with commas instead.
 * Without a country code, both return "-".
 */
package com.torvatec.chargenow.ui.model.address

import android.text.TextUtils

import com.google.i18n.addressinput.common.AddressData
import com.google.i18n.addressinput.common.FormOptions
import com.google.i18n.addressinput.common.FormatInterpreter

/**
 * Address which keeps street and house number in separate fields.
 */
data class Address(private val countryCode: String?, private val city: String?,
                   private val zipCode: String?, private val street: String?,
                   private val state: String? = null, private val houseNumber: String? = null) {

    /**
     * return street in one line...
     */
    private fun streetInOneLine(): String {
        // Missing parts leave no stray space: street "Main St" with no house number gives "Main
        // St", and both null give an empty string.
        return "${street ?: ""} ${houseNumber ?: ""}".trim()
    }

    fun format(): String {

        countryCode?.let {
            val builder = AddressData.builder().apply {
                setCountry(countryCode)
                setLanguageCode(countryCode)
                setAdminArea(state)
                setPostalCode(zipCode)
                setLocality(city)
                setAddress(streetInOneLine())
            }.build()
            val formatter = FormatInterpreter(FormOptions().createSnapshot())

            return TextUtils.join("\n", formatter.getEnvelopeAddress(builder)) ?: ""
        }
        return "-"
    }

    fun formatOneLine(): String {
        // Two lines "A\nB" become "A, B"; the "-" returned without a country code passes through
        // unchanged.
        return format().replace("\n", ", ")
    }
}
