package com.torvatec.chargenow.connectors;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Used to intercept the touch events of a RecyclerView and its child ViewHolders.
 */
public final class RecyclerTapListener implements RecyclerView.OnItemTouchListener {
    @Nullable
    private final OnItemTapListener listener;
    @NotNull
    private final GestureDetector gestureDetector;

    public RecyclerTapListener(@Nullable Context context, @Nullable OnItemTapListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(@NotNull RecyclerView view, @NotNull MotionEvent e) {
        // Touches that land outside any child are never consumed.
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector only sees events that land on a child while a listener is set. It reports
        // true only on the up event that completes a single tap.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // Passes the tapped child and the position obtained from the RecyclerView. Returning
            // true consumes the event, so the RecyclerView does not handle it as a scroll.
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NotNull RecyclerView view, @NotNull MotionEvent motionEvent) {
        // No Op
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // No Op
    }

    /**
     * Used to intercept touch events of the RecyclerView's child ViewHolders.
     */
    public interface OnItemTapListener {
        void onItemClick(@NotNull View view, int position);
    }

    /**
     * Used to be able to click on the RecyclerView's child ViewHolders.
     */
    private static final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true makes gestureDetector.onTouchEvent report a finished single tap.
         */
        @Override
        public boolean onSingleTapUp(@NotNull MotionEvent event) {
            return true;
        }
    }
}
