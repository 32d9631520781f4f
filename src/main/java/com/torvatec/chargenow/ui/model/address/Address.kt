package com.torvatec.chargenow.ui.model.address

import android.text.TextUtils

import g.c.c.a.a.a
import g.c.c.a.a.d
import g.c.c.a.a.e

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
        // Either part may be null, and trim drops the spare space: street "Main St" with no house
        // number gives "Main St"; both null give "".
        return "${street ?: ""} ${houseNumber ?: ""}".trim()
    }

    fun format(): String {

        // Without a country code nothing is formatted and the placeholder "-" is returned.
        countryCode?.let {
            val builder = a.b().apply {
                j(countryCode)
                i(countryCode)
                h(state)
                l(zipCode)
                k(city)
                f(streetInOneLine())
            }.d()
            val formatter = e(d().e())

            return TextUtils.join("\n", formatter.c(builder)) ?: ""
        }
        return "-"
    }

    fun formatOneLine(): String {
        // Each line break becomes ", ", so "a\nb" gives "a, b"; the "-" placeholder passes through
        // unchanged.
        return format().replace("\n", ", ")
    }
}
