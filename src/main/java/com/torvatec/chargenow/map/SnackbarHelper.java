/*
 * Shows coloured snackbars on a root view. The ById variants resolve a string through that view's
 * resources and forward it to the String variants. Those build a long snackbar, tint its
 * background and text, cap the message lines and show it at once. Error and success differ only in
 * background colour and line cap.
 */
package com.torvatec.chargenow.map;

import android.view.View;
import android.widget.TextView;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.material.snackbar.Snackbar;

import org.jetbrains.annotations.NotNull;

/**
 * Utility class to create and show snackbars.
 */
public final class SnackbarHelper {
    public static void showErrorSnackbarById(@NotNull View rootView, int messageId) {
        // getString throws Resources.NotFoundException for an unknown id, before any snackbar is
        // made.
        String string = rootView.getResources().getString(messageId);
        showErrorSnackbar(rootView, string);
    }

    public static void showErrorSnackbar(@NotNull View rootView, @NotNull String message) {
        // Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(rootView, message, 0);
        snackbar.setBackgroundTint(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.ui_error, null, 2, null));
        snackbar.setTextColor(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.text_tertiary, null, 2, null));
        // The message TextView is found by id and cast so its line count can be capped; error
        // messages get four lines before truncation.
        View findViewById = snackbar.getView().findViewById(R.id.snackbar_text);
        ((TextView) findViewById).setMaxLines(4);
        snackbar.show();
    }

    public static void showSuccessSnackbarById(@NotNull View rootView, int messageId) {
        String string = rootView.getResources().getString(messageId);
        showSuccessSnackbar(rootView, string);
    }

    public static void showSuccessSnackbar(@NotNull View rootView, @NotNull String message) {
        Snackbar snackbar = Snackbar.make(rootView, message, 0);
        snackbar.setBackgroundTint(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.ui_success, null, 2, null));
        snackbar.setTextColor(ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.text_tertiary, null, 2, null));
        // Success messages are capped at three lines, one fewer than errors.
        View findViewById = snackbar.getView().findViewById(R.id.snackbar_text);
        ((TextView) findViewById).setMaxLines(3);
        snackbar.show();
    }
}
