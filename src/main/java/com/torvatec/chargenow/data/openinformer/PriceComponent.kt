/*
 * Models one priced component of a tariff read by Gson and renders it as localized text.
 * formatPrice formats price in the given currency code for the default locale, and
 * describeStepSize picks its text by type. Equality and hashing combine price, stepSize and type,
 * and every one of these reads type, which throws if Gson left it unset.
 */
package com.torvatec.chargenow.data.openinformer

import com.google.gson.annotations.SerializedName
import com.ibm.icu.text.MeasureFormat
import com.ibm.icu.util.Measure
import com.ibm.icu.util.MeasureUnit
import java.text.Format
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class PriceComponent {

    @SerializedName("price")
    private var price: Double = 0.0

    @SerializedName("type")
    lateinit var type: Type
        private set

    @SerializedName("step_size")
    private var stepSize: Double = 0.0

    fun formatPrice(currencyCode: String): String? {
        val formatter = NumberFormat.getCurrencyInstance()
        // Currency.getInstance throws IllegalArgumentException for a code it does not recognize.
        formatter.currency = Currency.getInstance(currencyCode)
        return formatter.format(price)
    }

    fun describeStepSize(): String {
        val nf: Format = MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT)
        var text = ""
        when (type) {
            Type.FLAT -> text = ""
            Type.ENERGY ->{
                text = nf.format(Measure(stepSize, MeasureUnit.KILOWATT_HOUR))
                // stepSize is formatted as kilowatt-hours and the unit text is rewritten to Wh, so
                // 500.0 shows as 500 Wh. The rewrite only applies where the locale's short unit
                // text contains kWh.
                text = text.replace("kWh", "Wh")
                // When the integer part of the step is 1, its 1 digits are removed: 1.0 gives 1
                // kWh, then 1 Wh, then Wh.
                if (stepSize.toInt() == 1) {
                    text = text.replace("1", "")
                    text = text.trim()
                }
            }
            Type.PARKING_TIME,Type.TIME->{
                // stepSize is taken as seconds and truncated to whole minutes: 900 gives 15, 59
                // gives 0, and 60 gives 1, which is then shown without the number.
                val min = (stepSize / 60).toInt()
                text = nf.format(Measure(min, MeasureUnit.MINUTE))
                if(min == 1){
                    text = text.replace("1","")
                    text= text.trim()
                }
            }
        }

        return text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PriceComponent

        // compareTo keeps equals in line with Double.hashCode, so NaN equals NaN while 0.0 and
        // -0.0 differ.
        if (price.compareTo(other.price) != 0) return false
        if (stepSize.compareTo(other.stepSize) != 0) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = price.hashCode()
        result = 31 * result + stepSize.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PriceComponent(price=$price, stepSize=$stepSize, type=$type)"
    }


}
