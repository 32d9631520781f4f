/*
 * Click handler that runs the stored login callback and then closes the dialog; invoke casts its
 * argument to MaterialDialog.
 */
package com.torvatec.chargenow.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class LoginDialogAction extends Lambda implements Function1 {
    final Function0 $onLoginClick;

    LoginDialogAction(Function0 onLoginClick) {
        super(1);
        this.$onLoginClick = onLoginClick;
    }

    public final void onDialogClick(@NotNull com.afollestad.materialdialogs.MaterialDialog dialog) {
        // Order is the reverse of ErrorDialogAction: if the callback throws, dismiss is skipped
        // and the dialog stays open.
        this.$onLoginClick.invoke();
        dialog.dismiss();
    }

    @Override
    public Unit invoke(Object dialog) {
        onDialogClick((com.afollestad.materialdialogs.MaterialDialog) dialog);
        return Unit.INSTANCE;
    }
}
