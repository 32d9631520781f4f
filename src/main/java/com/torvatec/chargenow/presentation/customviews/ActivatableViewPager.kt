/*
 * A ViewPager whose swiping can be switched off: while it is disabled, both touch hooks return
 * false without reaching the base pager, so touches neither get intercepted nor turn pages. Any
 * exception from the base handlers is reported as an unconsumed event.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class ActivatableViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    /**
     * Starts true, so the pager behaves like a plain ViewPager until setSwipingEnabled(false) is
     * called.
     */
    private var swipingEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            if (swipingEnabled) {
                super.onInterceptTouchEvent(event)
            } else {
                false
            }
        } catch (e: Exception) {
            // ignore any exceptions
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            if (swipingEnabled) {
                super.onTouchEvent(event)
            } else {
                false
            }
        } catch (e: Exception) {
            // ignore any exceptions
            false
        }
    }

    fun setSwipingEnabled(enabled: Boolean) {
        swipingEnabled = enabled
    }
}
