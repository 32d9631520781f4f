/*
 * Builds MaterialDialog instances. Each builder starts from createBaseDialog, which makes a modal
 * dialog with the shared corner radius, and then adds a title, message or custom view and buttons.
 * Button clicks go to the small Function1 action classes, which receive the dialog and dismiss it;
 * some of them also run the caller's callback. None of these methods shows the dialog, so the
 * caller must show the one it gets back.
 */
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
    // Uses an empty click action when the mask marks onClick as omitted.
    public static com.afollestad.materialdialogs.MaterialDialog createPdfErrorDialog$default(Context context, Function0 onClick, int mask, Object marker) {
        // Kotlin default-argument bridge: bit 2 of the mask marks the second parameter, onClick,
        // as omitted. With mask 2 the button dismisses and then runs NoOpAction, and with mask 0
        // it runs the passed callback; marker is ignored.
        return createPdfErrorDialog(context, (mask & 2) != 0 ? NoOpAction.INSTANCE : onClick);
    }

    @NotNull
    public static com.afollestad.materialdialogs.MaterialDialog createMessageDialog(@NotNull Context context, int layoutId) {
        // getResourceTypeName throws Resources.NotFoundException for an id that is not a resource,
        // before any content is set.
        com.afollestad.materialdialogs.MaterialDialog createBaseDialog = createBaseDialog(context);
        // Most callers pass a string, shown as the message; a layout id becomes the content, with
        // a null view.
        if ("string".equals(context.getResources().getResourceTypeName(layoutId))) {
            createBaseDialog.message(Integer.valueOf(layoutId), null, null);
            return createBaseDialog;
        }
        // Here the layout id is given and the view is left null, the reverse of
        // createCustomViewDialog; both pass the same flag values.
        com.afollestad.materialdialogs.customview.DialogCustomViewExtKt.customView(createBaseDialog, Integer.valueOf(layoutId), null, true, false, false, false);
        return createBaseDialog;
    }

    @NotNull
    public static com.afollestad.materialdialogs.MaterialDialog createCustomViewDialog(@NotNull Context context, @NotNull View view) {
        com.afollestad.materialdialogs.MaterialDialog createBaseDialog = createBaseDialog(context);
        // The caller inflates and owns the view; no layout id is passed.
        com.afollestad.materialdialogs.customview.DialogCustomViewExtKt.customView(createBaseDialog, null, view, true, false, false, false);
        return createBaseDialog;
    }

    @NotNull
    public static com.afollestad.materialdialogs.MaterialDialog createOkDialog(@NotNull Context context, int messageId) {
        com.afollestad.materialdialogs.MaterialDialog createBaseDialog = createBaseDialog(context);
        createBaseDialog.message(Integer.valueOf(messageId), null, null);
        // OK only dismisses; no callback runs.
        createBaseDialog.positiveButton(Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.dialog_okay), null, DismissDialogAction.INSTANCE);
        return createBaseDialog;
    }

    @NotNull
    public static com.afollestad.materialdialogs.MaterialDialog createLoginDialog(@NotNull Context context, @NotNull Function0<Unit> onLoginClick) {
        // A new brand config is built on every call, and its login support decides below whether a
        // login button is added.
        MiniBrandConfig miniBrandConfig = new MiniBrandConfig();
        com.afollestad.materialdialogs.MaterialDialog createBaseDialog = createBaseDialog(context);
        createBaseDialog.title(Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.settings_not_logged_in_alert_title), null);
        createBaseDialog.message(Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.settings_must_be_logged_in_message), null, null);
        // Cancel is always present and dismisses without calling onLoginClick.
        createBaseDialog.negativeButton(Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.dialog_cancel), null, CancelDialogAction.INSTANCE);
        // Without login support the dialog has only the cancel button, so onLoginClick can never
        // run.
        if (miniBrandConfig.getChargerSession().getSupportsLogin()) {
            createBaseDialog.positiveButton(Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.dialog_login), null, new LoginDialogAction(onLoginClick));
        }
        return createBaseDialog;
    }

    @NotNull
    public static com.afollestad.materialdialogs.MaterialDialog createPdfErrorDialog(@NotNull Context context, @NotNull Function0<Unit> onClick) {
        com.afollestad.materialdialogs.MaterialDialog createBaseDialog = createBaseDialog(context);
        createBaseDialog.message(Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.error_pdf_viewer_not_installed), null, null);
        // ErrorDialogAction dismisses first and then runs onClick.
        createBaseDialog.positiveButton(Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.string.dialog_okay), null, new ErrorDialogAction(onClick));
        return createBaseDialog;
    }

    /** Offers the route options; the positive button runs onOptionsClick. */
    @NotNull
    public static com.afollestad.materialdialogs.MaterialDialog createRouteOptionsDialog(@NotNull Context context, @NotNull Function0<Unit> onOptionsClick) {
        com.afollestad.materialdialogs.MaterialDialog createBaseDialog = createBaseDialog(context);
        createBaseDialog.title(Integer.valueOf(R.string.route_options), null);
        createBaseDialog.negativeButton(Integer.valueOf(R.string.dialog_cancel), null, CancelDialogAction.INSTANCE);
        // Reuses ErrorDialogAction, so OK dismisses before onOptionsClick runs; cancel only
        // dismisses.
        createBaseDialog.positiveButton(Integer.valueOf(R.string.dialog_okay), null, new ErrorDialogAction(onOptionsClick));
        return createBaseDialog;
    }

    @NotNull
    public static com.afollestad.materialdialogs.MaterialDialog createBaseDialog(@NotNull Context context) {
        com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog(context, com.afollestad.materialdialogs.ModalDialog.INSTANCE);
        // With no pixel literal given, the radius comes from the dimension resource; every builder
        // above inherits it.
        dialog.cornerRadius(null, Integer.valueOf(com.digitalchargingsolutions.chargenow.mini.R.dimen.dialog_corner_radius));
        return dialog;
    }
}
