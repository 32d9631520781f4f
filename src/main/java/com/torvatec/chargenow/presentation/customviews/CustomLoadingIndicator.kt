/*
 * Shows a loading view while at least one operation is pending, counting starts against finishes
 * so that overlapping loads keep it visible until the last one ends. handleAction is the only
 * public entry point. It dispatches to start, finish or terminate, each of which adjusts
 * loadingCount and toggles the visibility of the inflated child view.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.digitalchargingsolutions.chargenow.mini.R

class CustomLoadingIndicator(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    enum class LoadingAction {
        LOADING_START,
        LOADING_DONE,
        TERMINATE_ALL
    }

    /**
     * Number of starts not yet matched by a finish. The view is shown when a start happens at 0
     * and hidden whenever the count returns to 0.
     */
    private var loadingCount: Int = 0
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_loading_indicator, this, true)
    }

    private fun terminateLoading() {
        // Collapsing any positive count to 1 lets the following finishLoading bring it to 0 and
        // hide the view. A count of 0 goes to -1 there and is reset.
        loadingCount = if (loadingCount == 0) 0 else 1
        finishLoading()
    }

    private fun finishLoading() {
        val loadingCountState: Int
        synchronized(this) { loadingCountState = --loadingCount }
        // Surplus LOADING_DONE calls would drive the count negative. Clamping it back to 0 means
        // the next start shows the view again. For example, a count of 0 followed by a done
        // becomes -1, then 0, and the view is hidden.
        if (loadingCountState < 0) loadingCount = 0
        if (loadingCount == 0) {
            val view = findCachedView(R.id.view) as LinearLayout
            view.visibility = View.GONE
        }
    }

    private fun startLoading() {
        if (loadingCount == 0) {
            val view = findCachedView(R.id.view) as LinearLayout
            view.visibility = View.VISIBLE
        }
        synchronized(this) { ++loadingCount }
    }

    fun handleAction(option: LoadingAction) {
        when (option) {
            LoadingAction.LOADING_START -> startLoading()
            LoadingAction.LOADING_DONE -> finishLoading()
            LoadingAction.TERMINATE_ALL -> terminateLoading()
        }
    }

    fun findCachedView(i: Int): View? {
        return viewCache.getOrPut(i) { findViewById<View>(i) }
    }

}
