/*
 * Draws a divider drawable under each attached RecyclerView child. For every item, the divider's
 * intrinsic height is reserved as a bottom offset, so the line sits in that gap instead of over
 * the next row. Dividers start 60dp right of the left padding and end at the right padding. The
 * one exception is the last attached child, whose line starts at the left padding.
 */
package com.torvatec.chargenow.presentation.customviews.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

    private val inset = ResourceHelper.dpToPixels(60)
    private val divider = ResourceHelper.getDrawable(R.drawable.divider_default)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft + inset
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            val dividerTop = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + divider.intrinsicHeight

            // Only the last attached child, which is not necessarily the adapter's last item, gets
            // the full-width line.
            val startX = if (i == childCount - 1) parent.paddingLeft else dividerLeft

            divider.setBounds(startX, dividerTop, dividerRight, dividerBottom)
            divider.draw(c)
        }
    }
}
