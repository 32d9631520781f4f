package com.torvatec.chargenow.map;

import android.content.Context;
import android.view.View;

import com.torvatec.chargenow.app.config.MiniBrandConfig;
import com.digitalchargingsolutions.chargenow.mini.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Factory class to produce various alert dialogs.
 */
public final class DialogFactory {
    public static final Companion companion = new Companion();

    /**
     * Holds every factory method. It is created only for the static companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        // Uses an empty click action when the mask marks onClick as omitted.
        public static g.a.a.d createPdfErrorDialog$default(Companion companion, Context context, Function0 onClick, int mask, Object marker) {
            // Only bit 0x2, the onClick argument, is checked. The context is always passed
            // through, and a missing onClick becomes a click action that does nothing.
            return companion.createPdfErrorDialog(context, (mask & 2) != 0 ? NoOpAction.INSTANCE : onClick);
        }

        @NotNull
        public final g.a.a.d createMessageDialog(@NotNull Context context, int layoutId) {
            g.a.a.d createBaseDialog = createBaseDialog(context);
            // Only one content source is given: the layout id, with a null view.
            g.a.a.q.a.b(createBaseDialog, Integer.valueOf(layoutId), null, true, false, false, false, 58, null);
            return createBaseDialog;
        }

        @NotNull
        public final g.a.a.d createCustomViewDialog(@NotNull Context context, @NotNull View view) {
            g.a.a.d createBaseDialog = createBaseDialog(context);
            // Here the view is the content and the layout id is null.
            g.a.a.q.a.b(createBaseDialog, null, view, true, false, false, false, 56, null);
            return createBaseDialog;
        }

        @NotNull
        public final g.a.a.d createOkDialog(@NotNull Context context, int messageId) {
            g.a.a.d createBaseDialog = createBaseDialog(context);
            g.a.a.d.m(createBaseDialog, Integer.valueOf(messageId), null, null, 6, null);
            // The OK button only dismisses, with no callback.
            g.a.a.d.r(createBaseDialog, Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.dialog_okay), null, DismissDialogAction.INSTANCE, 2, null);
            return createBaseDialog;
        }

        @NotNull
        public final g.a.a.d createLoginDialog(@NotNull Context context, @NotNull Function0<Unit> onLoginClick) {
            MiniBrandConfig miniBrandConfig = new MiniBrandConfig();
            g.a.a.d createBaseDialog = createBaseDialog(context);
            g.a.a.d.u(createBaseDialog, Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.settings_not_logged_in_alert_title), null, 2, null);
            g.a.a.d.m(createBaseDialog, Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.settings_must_be_logged_in_message), null, null, 6, null);
            g.a.a.d.o(createBaseDialog, Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.dialog_cancel), null, CancelDialogAction.INSTANCE, 2, null);
            // Without login support, the dialog shows only a title, a message and Cancel, so the
            // user can do nothing but close it.
            if (miniBrandConfig.getChargerSession().getSupportsLogin()) {
                g.a.a.d.r(createBaseDialog, Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.dialog_login), null, new LoginDialogAction(onLoginClick), 2, null);
            }
            return createBaseDialog;
        }

        @NotNull
        public final g.a.a.d createPdfErrorDialog(@NotNull Context context, @NotNull Function0<Unit> onClick) {
            g.a.a.d createBaseDialog = createBaseDialog(context);
            g.a.a.d.m(createBaseDialog, Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.error_pdf_viewer_not_installed), null, null, 6, null);
            // ErrorDialogAction closes the dialog before running onClick.
            g.a.a.d.r(createBaseDialog, Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.dialog_okay), null, new ErrorDialogAction(onClick), 2, null);
            return createBaseDialog;
        }

        @NotNull
        public final g.a.a.d createBaseDialog(@NotNull Context context) {
            // Every factory method starts from this base, so all dialogs share the corner radius
            // set here.
            g.a.a.d dialog = new g.a.a.d(context, null, 2, null);
            g.a.a.d.c(dialog, null, Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.dimen.dialog_corner_radius), 1, null);
            return dialog;
        }
    }
}
