package com.torvatec.chargenow.connectors;

/**
 * Used to forward the current position that has been selected
 * within RecyclerView to its Adapter.
 */
public interface PositionListener {
    /**
     * Receives an adapter position; SwipeToDeleteCallback reports holders' positions here.
     */
    void onPositionSelected(int position);
}
