/*
 * Lets the user swipe list rows to the left to report a deletion, drawing a colored background and
 * a white delete icon behind the row as it moves. The constructor allows no drag directions and
 * only LEFT as a swipe direction. getSwipeDirs turns swiping off for holders whose class is in the
 * ignore list. When a swipe finishes, onSwiped passes the row's adapter position to the
 * PositionListener, which decides what happens next. onMove refuses every reorder.
 */
package com.torvatec.chargenow.connectors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.map.SwipeDecorator;
import com.digitalchargingsolutions.chargenow.mini.R;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Used to handle swiping inside the RecyclerView.
 */
public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    @NotNull
    private final PositionListener adapter;
    @NotNull
    private final Drawable background;
    /**
     * A holder is matched by its exact Kotlin class, so subclasses of a listed class can still be
     * swiped.
     */
    @NotNull
    private final KClass<? extends RecyclerView.ViewHolder>[] viewHoldersToIgnore;
    @NotNull
    private final Drawable deleteIcon;

    public SwipeToDeleteCallback(@Nullable Context context, @NotNull PositionListener adapter,
                                 @NotNull KClass<? extends RecyclerView.ViewHolder>... viewHoldersToIgnore) {
        // The first argument holds the drag directions, and ACTION_STATE_IDLE is 0, so no row can
        // be dragged.
        super(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT);
        this.adapter = adapter;
        this.viewHoldersToIgnore = viewHoldersToIgnore;
        // Both drawables are loaded once here and reused on every drawn frame.
        deleteIcon = ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE, R.drawable.ic_delete, null, 2, null);
        background = new ColorDrawable(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.button_stop_background, null, 2, null));
    }

    @Override
    public void onSwiped(@NotNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe ends, and RecyclerView reports NO_POSITION (-1) if
        // the data changed and the row is not yet laid out again.
        adapter.onPositionSelected(viewHolder.getAdapterPosition());
    }

    @Override
    public int getSwipeDirs(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder) {
        if (ArraysKt.contains(viewHoldersToIgnore, Reflection.getOrCreateKotlinClass(viewHolder.getClass()))) {
            // Returning 0 turns off swiping for this holder only, while other holders keep the
            // LEFT flag.
            return ItemTouchHelper.ACTION_STATE_IDLE;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(@NotNull Canvas c, @NotNull RecyclerView recyclerView,
                  @NotNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                  boolean isCurrentlyActive) {
        // super moves the row by dX first, and then the background and the icon are drawn on the
        // same canvas.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        deleteIcon.setTint(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.white, null, 2, null));
        // The bounds are set before drawing, so both drawables follow the current dX on every
        // frame.
        SwipeDecorator.setSwipeBounds(viewHolder, dX, deleteIcon, background);
        // The background is drawn before the icon so that the icon stays on top.
        background.draw(c);
        deleteIcon.draw(c);
    }

    @Override
    public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder,
                     @NotNull RecyclerView.ViewHolder viewHolder1) {
        // Returning false rejects every move, so rows are never reordered.
        return false;
    }
}
