/*
 * Inflates a layout holding an ERouteInfoView and forwards duration and distance strings to it.
 * The shorter constructors delegate to the three-argument one, so every construction path inflates
 * the child before setData can look it up. Views are looked up once through findCachedView.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.torvatec.chargenow.presentation.customviews.eroute.ERouteInfoView
import com.digitalchargingsolutions.chargenow.mini.R

class DurationDistanceItem : LinearLayout {
    private var viewCache = mutableMapOf<Int, View?>()
    constructor(context: Context) :  this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.duration_distance_item, this, true)
    }

    /**
     * Both strings are handed on as given, duration first, then distance.
     */
    fun setData(durationText: String, distanceText: String) {
        val textView = findCachedView(R.id.duration_distance_text) as ERouteInfoView
        textView.setData(durationText, distanceText)
    }

    /**
     * getOrPut treats a stored null as absent, so a missing id is searched again on each call.
     */
    fun findCachedView(i: Int): View? {
        return viewCache.getOrPut(i) { findViewById<View>(i) }
    }
}
