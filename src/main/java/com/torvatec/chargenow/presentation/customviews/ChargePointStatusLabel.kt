/*
 * Shows a charge point's operational state as a coloured label with a text and a status dot. The
 * layout is inflated in the constructor, so setStatus works right after construction. setStatus
 * first applies the colours and drawables for the state, then the matching string resource. Child
 * views are reached through findCachedView, which keeps each lookup in a map so repeated status
 * changes skip findViewById.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.data.dynamicdata.OperationalState
import com.digitalchargingsolutions.chargenow.mini.R

class ChargePointStatusLabel : LinearLayout {
    private val viewCache = mutableMapOf<Int, View?>()
    constructor(context: Context) :  this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors delegate here, so every construction path inflates the children
     * that the setup methods look up.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.charge_point_status_label, this, true)
    }

    /**
     * Only AVAILABLE gets the success colour and the "available" drawables. The other four states
     * share the occupied styling, although setupTexts gives OFFLINE and UNKNOWN their own wording.
     */
    private fun setupColors(state: OperationalState){
        when (state) {
            OperationalState.AVAILABLE -> {
                val text = findCachedView(R.id.charge_point_status_text) as TextView
                text.setTextColor(ResourceHelper.getColor(R.color.ui_success, context))
                val dot = findCachedView(R.id.charge_point_status_dot) as View
                dot.background = ResourceHelper.getDrawable(R.drawable.charge_point_status_dot_available, context)
                background = ResourceHelper.getDrawable(R.drawable.charge_point_status_background_available, context)
            }
            OperationalState.CHARGING, OperationalState.RESERVED, OperationalState.OFFLINE, OperationalState.UNKNOWN -> {
                val text = findCachedView(R.id.charge_point_status_text) as TextView
                text.setTextColor(ResourceHelper.getColor(R.color.text_inactive, context))
                val dot = findCachedView(R.id.charge_point_status_dot) as View        
                dot.background = ResourceHelper.getDrawable(R.drawable.charge_point_status_dot_occupied, context)
                background = ResourceHelper.getDrawable(R.drawable.charge_point_status_background_occupied, context)
            }
        }
    }

    private fun setupTexts(state: OperationalState){
        // This when is an expression with no else branch, so it must cover every OperationalState
        // value for the code to compile.
        val res =  when (state) {
            OperationalState.AVAILABLE -> R.string.availability_available
            OperationalState.CHARGING, OperationalState.RESERVED -> R.string.availability_occupied
            OperationalState.OFFLINE -> R.string.availability_out_of_order
            OperationalState.UNKNOWN -> R.string.availability_unknown
        }
        val textView = findCachedView(R.id.charge_point_status_text) as TextView
        textView.setText(res)
    }

    /**
     * Styling and text come from the same state. For example, OFFLINE yields the inactive text
     * colour, the occupied dot and background, and the out-of-order string.
     */
    fun setStatus(poolState: OperationalState){
        setupColors(poolState)
        setupTexts(poolState)
    }

    /**
     * getOrPut treats a stored null as absent, so an id that is not found is searched again on
     * every call.
     */
    fun findCachedView(i: Int): View? {
        return viewCache.getOrPut(i) { findViewById<View>(i) }
    }
}
