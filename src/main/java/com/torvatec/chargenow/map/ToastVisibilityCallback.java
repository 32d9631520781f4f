/*
 * Tracks whether the shared toast is on screen by writing ToastManager's shown flag when it
 * appears and hides.
 */
package com.torvatec.chargenow.map;

import android.widget.Toast;

public final class ToastVisibilityCallback extends Toast.Callback {
    ToastVisibilityCallback() {}

    @Override
    public void onToastHidden() {
        super.onToastHidden();
        ToastManager.access$setShown$cp(false);
    }

    @Override
    public void onToastShown() {
        ToastManager.access$setShown$cp(true);
    }
}
