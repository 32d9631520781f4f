/*
 * Exposes a one-element array holding the isFavorite attribute id; each call returns that same
 * shared array.
 */
package com.torvatec.chargenow.presentation.customviews.buttons;

import com.digitalchargingsolutions.chargenow.mini.R;

final public class FavoriteButtonStateAttrs {

    private static final int[] favoriteState = new int[]{R.attr.isFavorite};

    public static final int[] getFavoriteState() {
        return favoriteState;
    }
}
