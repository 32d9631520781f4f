/*
 * Pull-to-refresh container that stops intercepting a gesture once the finger has moved sideways
 * beyond the system touch slop, so horizontally scrolling children receive it. The x position is
 * recorded on down and compared against each move; every other case is left to SwipeRefreshLayout.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.digitalchargingsolutions.chargenow.mini.R
import kotlin.math.abs

/**
 * A custom SwipeRefreshLayout class that does not intercept horizontal swipes.
 */
class CustomSwipeRefreshLayout constructor(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {
    private var touchDownX: Float = 0.toFloat()
    private val touchSlop: Int

    init {
        val configuration = ViewConfiguration.get(context)
        // The scaled slop is in pixels for this device's density and is read once at construction.
        touchSlop = configuration.scaledTouchSlop
        setColorSchemeResources(R.color.accent)
    }


    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchDownX = event.x
            // Only the horizontal distance is checked, so a diagonal drag that moves more than
            // touchSlop sideways is never intercepted, even if it is mostly vertical.
            MotionEvent.ACTION_MOVE -> if (abs(event.x - touchDownX) > touchSlop) {
                return false // horizontal scroll
            }
        }

        return super.onInterceptTouchEvent(event)
    }

}
