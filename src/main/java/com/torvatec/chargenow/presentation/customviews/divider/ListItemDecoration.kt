/*
 * Draws a full-width divider drawable below each attached child's bottom margin, spanning the
 * RecyclerView between its left and right padding. getItemOffsets reserves the divider's intrinsic
 * height under every item, so onDraw paints into that gap.
 */
package com.torvatec.chargenow.presentation.customviews.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R

class ListItemDecoration(private val skipLast: Boolean = false) : RecyclerView.ItemDecoration() {

    private val divider = ResourceHelper.getDrawable(R.drawable.divider_default)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        // With skipLast, the last attached child gets no line, though its offset is still
        // reserved; with no children, the count becomes -1 and the loop runs zero times.
        val childCount = if (skipLast) parent.childCount - 1 else parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            val dividerTop = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + divider.intrinsicHeight

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider.draw(c)
        }
    }
}
