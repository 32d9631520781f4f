/*
 * Click handler that only dismisses the dialog it receives; it holds no state, so one shared
 * INSTANCE is reused wherever it is passed.
 */
package com.torvatec.chargenow.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CancelDialogAction extends Lambda implements Function1 {
    public static final CancelDialogAction INSTANCE = new CancelDialogAction();

    CancelDialogAction() {
        super(1);
    }

    public final void dismissDialog(@NotNull com.afollestad.materialdialogs.MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public Unit invoke(Object dialog) {
        // The library passes the clicked dialog as the one argument, and the cast throws
        // ClassCastException for any other type.
        dismissDialog((com.afollestad.materialdialogs.MaterialDialog) dialog);
        return Unit.INSTANCE;
    }
}
