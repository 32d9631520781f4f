/*
 * A TextView that shows a ContractState as its string and colour state list. It takes its first
 * state from an XML attribute ordinal when created, and later states from setState.
 */
package com.torvatec.chargenow.presentation.customviews.contract

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.digitalchargingsolutions.chargenow.mini.R
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.data.openinformer.Contract

/**
 * A TextView showing the state of a contract
 */
class ContractStateText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var state: Contract.ContractState? = null

    init {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.ContractStateText)
        // Follows the same ordinal rule as ContractStateLabel: with no attribute set, index 1
        // selects the second declared ContractState.
        val index = attributes.getInt(0, 1)
        state = Contract.ContractState.values()[index]
        setState(state!!)
        attributes.recycle()
    }

    fun setState(state: Contract.ContractState) {
        this.state = state
        setText(state.stringRes)
        // Unlike ContractStateLabel, the colour is looked up without passing this view's context.
        setTextColor(ResourceHelper.getColorStateList(state.textColorRes))
    }
}
