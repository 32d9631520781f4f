/*
 * Shows a contract state as an inflated label whose text, background tint and text colour all come
 * from the ContractState constant. The first state is read from an XML attribute when the view is
 * created, and later setState calls replace the text and both colours together.
 */
package com.torvatec.chargenow.presentation.customviews.contract

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.data.openinformer.Contract
import com.digitalchargingsolutions.chargenow.mini.R

/**
 * a label for the state of a contract
 */
class ContractStateLabel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    //the current state
    private var state: Contract.ContractState? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.contract_state_label, this, true)
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.ContractStateLabel)
        // Reads the first attribute of the styleable as an ordinal; when the XML sets none, the
        // default 1 picks the second declared ContractState constant.
        val index = attributes.getInt(0, 1)
        state = Contract.ContractState.values()[index]!!
        setState(state!!)
        attributes.recycle()
    }

    /**
     * sets the current state
     */
    fun setState(state: Contract.ContractState) {
        this.state = state
        (findViewById<TextView>(R.id.contract_state_text)).setText((state.stringRes))
        val textView = (findViewById<TextView>(R.id.contract_state_text))
        val drawable = textView.background
        // Tints the background the layout already gives contract_state_text rather than setting a
        // new one, so the layout must supply that background.
        drawable.setTint(ResourceHelper.getColor(state.backgroundColorRes, context))
        textView.setTextColor((ResourceHelper.getColorStateList(state.textColorRes, context)))
    }
}
