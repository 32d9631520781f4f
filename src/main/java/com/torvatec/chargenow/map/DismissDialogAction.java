/*
 * Click handler that dismisses the dialog passed to it and does nothing else, with the same body
 * as CancelDialogAction; createOkDialog uses its shared INSTANCE for the OK button.
 */
package com.torvatec.chargenow.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DismissDialogAction extends Lambda implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    DismissDialogAction() {
        super(1);
    }

    public final void dismissDialog(@NotNull com.afollestad.materialdialogs.MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public Unit invoke(Object dialog) {
        dismissDialog((com.afollestad.materialdialogs.MaterialDialog) dialog);
        return Unit.INSTANCE;
    }
}
