/*
 * Stateless one-argument function used as a dialog button callback; it cancels the dialog it
 * receives.
 */
package com.torvatec.chargenow.location.permission;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CancelListener extends Lambda implements Function1 {
    public static final CancelListener INSTANCE = new CancelListener();

    public final void onCancel(@NotNull MaterialDialog dialog) {
        dialog.cancel();
    }

    @Override
    public Object invoke(Object dialog) {
        this.onCancel((MaterialDialog) dialog);
        return Unit.INSTANCE;
    }

    CancelListener() {
        super(1);
    }
}
