/*
 * A Gson model for one promotion code result. Status and message are non-null once parsed and are
 * readable but not settable outside the class, while value, unit and currency code stay private.
 * The nested enums are kept under code shrinking so Gson can map their JSON names.
 */
package com.torvatec.chargenow.data.openinformer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class PromoCode {

    @SerializedName("status")
    lateinit var status: PromoCodeStatus
        private set

    @SerializedName("message")
    lateinit var message: String
        private set

    @SerializedName("value")
    private var value: Float? = null

    @SerializedName("unit")
    private var unit: PromoCodeUnit? = null

    @SerializedName("currencyCode")
    private var currencyCode: String? = null

    @SerializedName("code")
    var code: String? = null
        private set

    @Keep
    enum class PromoCodeUnit{
       CURRENCY,MINUTES,KWH,DAYS
    }

    @Keep
    enum class PromoCodeStatus {
        VALID,EXPIRED
    }
}
