/*
 * Callback for a list item that is removed at one position or moved between two positions.
 */
package com.torvatec.chargenow.favoritelist;

public interface ItemChangeListener {

    void onItemRemoved(int position);

    void onItemMoved(int fromPosition, int toPosition);
}
