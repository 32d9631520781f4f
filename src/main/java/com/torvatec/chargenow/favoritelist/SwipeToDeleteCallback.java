/*
 * Lets favorite-list rows be reordered by long-press drag and declares a leftward swipe that
 * removes a row, forwarding both to an ItemChangeListener by adapter position. ItemTouchHelper
 * calls getMovementFlags to learn the allowed directions, onMove on each drag step, onSwiped once
 * a swipe completes, and onChildDraw on each frame to paint the delete backdrop.
 */
package com.torvatec.chargenow.favoritelist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.map.SwipeDecorator;

import com.digitalchargingsolutions.chargenow.mini.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

    @NotNull
    private final ItemChangeListener adapter;
    private final Drawable deleteIcon;
    private final ColorDrawable background;

    /**
     * Icon and background are resolved once here and reused on every drawn frame.
     */
    public SwipeToDeleteCallback(@Nullable Context applicationContext, @NotNull ItemChangeListener adapter) {
        this.adapter = adapter;
        deleteIcon = ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE, R.drawable.ic_delete, null, 2, null);
        background = new ColorDrawable(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.button_stop_background,
                null, 2, null));
    }

    @Override
    public void onSwiped(@NotNull RecyclerView.ViewHolder viewHolder, int i) {
        // Yields -1 (RecyclerView.NO_POSITION) if the holder has left the adapter, and the
        // listener receives it as is.
        int position = viewHolder.getAdapterPosition();

        adapter.onItemRemoved(position);
    }

    @Override
    public int getMovementFlags(@NotNull RecyclerView p0, @NotNull RecyclerView.ViewHolder p1) {
        // Drag vertically, swipe to the left
        int flags = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT);
        return flags;
    }

    @Override
    public void onChildDraw(@NotNull Canvas c, @NotNull RecyclerView recyclerView,
                            @NotNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Super applies the dX/dY translation to the row, and the bounds below are then computed
        // from the same dX.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        deleteIcon.setTint(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.white, null, 2, null));
        SwipeDecorator.setSwipeBounds(viewHolder, dX, deleteIcon, background);

        // Background is drawn first so the icon is painted on top of it.
        background.draw(c);
        deleteIcon.draw(c);
    }

    @Override
    public boolean onMove(@NotNull RecyclerView p0, @NotNull RecyclerView.ViewHolder p1,
                          @NotNull RecyclerView.ViewHolder p2) {
        adapter.onItemMoved(p1.getAdapterPosition(), p2.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps dragging from
        // the new position.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
