/*
 * Click handler that closes the dialog and then runs the caller's zero-argument callback stored in
 * $onClick; invoke casts its argument to MaterialDialog.
 */
package com.torvatec.chargenow.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ErrorDialogAction extends Lambda implements Function1 {
    final Function0 $onClick;

    ErrorDialogAction(Function0 onClick) {
        super(1);
        this.$onClick = onClick;
    }

    public final void onDialogClick(@NotNull com.afollestad.materialdialogs.MaterialDialog dialog) {
        // Dismiss comes first, so the dialog is already closing when the callback runs, even if
        // the callback throws.
        dialog.dismiss();
        this.$onClick.invoke();
    }

    @Override
    public Unit invoke(Object dialog) {
        onDialogClick((com.afollestad.materialdialogs.MaterialDialog) dialog);
        return Unit.INSTANCE;
    }
}
