/*
 * Exposes a one-element array holding the isAdded attribute id; each call returns that same shared
 * array.
 */
package com.torvatec.chargenow.presentation.customviews.buttons;

import com.digitalchargingsolutions.chargenow.mini.R;

public final class AddedButtonStateAttrs {

    private static final int[] addedState = new int[]{R.attr.isAdded};

    public static final int[] getAddedState() {
        return addedState;
    }
}
