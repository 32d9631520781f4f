package com.torvatec.chargenow.map;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * Helper that places the icon and background drawables of a swiped list item.
 */
public final class SwipeDecorator {
    public static void setSwipeBounds(@NotNull RecyclerView.ViewHolder viewHolder, float dX, @NotNull Drawable icon, @NotNull Drawable background) {
        View view = viewHolder.itemView;
        // The horizontal margin is twice the icon's intrinsic width, so a 24 px icon sits 48
        // px in from the item edge.
        int intrinsicWidth = icon.getIntrinsicWidth() * 2;
        // Despite its name, this holds the item's height, not a coordinate.
        int bottom = view.getBottom() - view.getTop();
        int intrinsicHeight = icon.getIntrinsicHeight();
        // Centers the icon vertically. An item with top 100 and height 80, holding a 24 px
        // icon, gives top 100 + (80 - 24) / 2 = 128.
        int top = view.getTop() + ((bottom - intrinsicHeight) / 2);
        int iconBottom = icon.getIntrinsicHeight() + top;
        if (dX > 0) {
            // Swiped to the right: icon near the left edge, background grows from the left.
            int left = view.getLeft() + intrinsicWidth;
            int iconRight = icon.getIntrinsicWidth() + left;
            icon.setBounds(left, top, iconRight, iconBottom);
            // The (int) cast truncates dX toward zero. The background covers only the strip
            // the swipe has exposed.
            background.setBounds(view.getLeft(), view.getTop(), view.getLeft() + ((int) dX), view.getBottom());
        } else if (dX < 0) {
            // Swiped to the left: icon follows the swipe edge, background grows from the right.
            icon.setBounds((int) (view.getRight() + dX + intrinsicWidth - icon.getIntrinsicWidth()), top, (int) (view.getRight() + dX + intrinsicWidth), iconBottom);
            // Here dX is negative, so right + dX lies left of the right edge.
            background.setBounds(view.getRight() + ((int) dX), view.getTop(), view.getRight(), view.getBottom());
        } else {
            // With no offset, both drawables get an empty rect and draw nothing.
            background.setBounds(0, 0, 0, 0);
            icon.setBounds(0, 0, 0, 0);
        }
    }
}
