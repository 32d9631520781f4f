/*
 * Clips its children horizontally, so only the left fraction given by progress is drawn. For
 * example, a width of 300 px with progress 0.5 draws columns 0 to 150.
 */
package com.torvatec.chargenow.presentation.views.navigation

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.digitalchargingsolutions.chargenow.mini.R

class CountdownOverlay(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    var progress: Float = 0.0f
        set(value) {
            field = value
            // Changes would not show until the next unrelated redraw without this invalidation.
            invalidate()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.countdown_overlay, rootView as ViewGroup, true)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val visibleWidth = width * progress
        // Saving and restoring keeps the clip from affecting drawing outside this view's children.
        canvas.save()
        canvas.clipRect(0f, 0f, visibleWidth, height.toFloat())
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
