/*
 * One-argument dialog callback that starts the stored Intent from the stored Context and then
 * dismisses the dialog that was clicked.
 */
package com.torvatec.chargenow.location.permission;

import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SettingsListener extends Lambda implements Function1 {
    final Context context;
    final Intent intent;

    /**
     * The activity is started before the dialog is dismissed, so if startActivity throws, the
     * dialog stays open.
     */
    public final void openSettings(@NotNull MaterialDialog dialog) {
        this.context.startActivity(this.intent);
        dialog.dismiss();
    }

    @Override
    public Object invoke(Object dialog) {
        this.openSettings((MaterialDialog) dialog);
        return Unit.INSTANCE;
    }

    /**
     * Only the context and intent are kept; super(1) declares the lambda's arity.
     */
    SettingsListener(String title, String message, Context context, Intent intent) {
        super(1);
        this.context = context;
        this.intent = intent;
    }
}
