/*
 * Charging button with two modes, start and stop, held in stateStart. setStateStart stores the
 * mode, rebuilds the drawable state with the matching ChargeButtonStateAttrs set merged in, and
 * switches the label between the start and stop strings. applyStyle installs the charging
 * background and a text colour list that can react to those states. The constructor reads the
 * initial mode, which defaults to stop. Its label replaces any text that the base class read from
 * the text attribute.
 */
package com.torvatec.chargenow.presentation.customviews.buttons

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R
import com.google.android.flexbox.FlexboxLayout

/**
 * Implementation of charging button, where text is changed depending on current charging state.
 *
 * This implementation utilizes state attributes to get styling [android.R.attr.state_enabled]
 * and the start/stop charging states of [ChargeButtonStateAttrs] properly.
 */
class DCSButtonCharging : DCSButton {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.DCSButtonCharging)
        // index 0: start state
        setStateStart(array.getBoolean(0, false))
        array.recycle()
    }

    /**
     * Starts as false (stop); the constructor sets the real value through setStateStart.
     */
    private var stateStart = false

    private fun updateText() {
        (findCachedView(R.id.button_text) as TextView).text = if (stateStart) {
            ResourceHelper.getString(R.string.start_charging_button_text, context)
        } else {
            ResourceHelper.getString(R.string.stop_charging_button_text, context)
        }
    }

    override fun applyStyle() {
        (findCachedView(R.id.button_background) as FlexboxLayout)
                .setBackgroundResource(R.drawable.background_button_charging)
        (findCachedView(R.id.button_text) as TextView)
                .setTextColor(ResourceHelper.getColorStateList(R.color.button_charging_text_colors, context))
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves two extra slots so the charge state can be merged into the free tail of the
        // base state array.
        val drawableState = super.onCreateDrawableState(extraSpace + 2)
        if (stateStart) {
            mergeStates(drawableState, ChargeButtonStateAttrs.getStartChargingState())
        } else {
            mergeStates(drawableState, ChargeButtonStateAttrs.getStopChargingState())
        }
        return drawableState
    }

    private companion object {
        fun mergeStates(baseState: IntArray, additionalState: IntArray): IntArray =
                View.mergeDrawableStates(baseState, additionalState)
    }

    fun setStateStart(value: Boolean) {
        stateStart = value
        // refreshDrawableState makes Android call onCreateDrawableState again, so the background
        // and text colours follow the new mode.
        refreshDrawableState()
        updateText()
    }

    /* This is a wrapper for the view caching solution
    * */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * This is the same lazy cache pattern. Views cached while the base constructor ran are cleared
     * when this viewCache initializer runs afterwards.
     */
    override fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!![viewId]

        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }

        return view
    }

}
