/*
 * Shows a promo code and its message in an inflated layout. The model-based constructor first runs
 * the standard constructor, whose init block inflates the layout. Only after that does it fill the
 * two text views, so both views exist when they are looked up.
 */
package com.torvatec.chargenow.presentation.customviews.contract

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.ui.openinformer.model.PromoCodeModel
import com.digitalchargingsolutions.chargenow.mini.R

class PromoCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.promo_code_view, this, true)
    }

    constructor(context: Context, model: PromoCodeModel) : this(context) {
        setPromoCode(model)
    }

    /**
     * add the promo code and related message to the view
     *
     * @param promoCode the promo code data e.g promocode message
     */
    private fun setPromoCode(promoCode: PromoCodeModel) {
        val code: String? = promoCode.promoCode?.code
        // When the code is null, the code text keeps whatever the layout defines. Otherwise the
        // code is wrapped in single quotes, so ABC shows as 'ABC'.
        if (code != null) {
            (findViewById<TextView>(R.id.promo_code)).text = "'" + code + "'"
        }
        (findViewById<TextView>(R.id.promo_code_message)).setText(promoCode.promoCode?.message)
    }
}
