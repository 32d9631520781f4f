/*
 * Shows messages through one shared Toast that is created on first use and then reused, so a new
 * message replaces the text instead of creating another toast. While that toast is on screen,
 * further messages are dropped, not queued. On Android R and newer a registered callback keeps the
 * shown flag current. On older releases the check falls back on whether the toast's view is shown.
 */
package com.torvatec.chargenow.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.torvatec.chargenow.business.helper.ResourceHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class ToastManager {
    /**
     * Set and cleared by ToastVisibilityCallback; stays false where no callback was registered.
     */
    private static boolean shown;
    /**
     * Created with the first caller's context and duration; later calls change only its text, so
     * their duration argument has no effect.
     */
    private static Toast toast;
    public static final Companion Companion = new Companion(null);

    /** Shows the message for the default duration; Kotlin callers reach the companion's show here. */
    public static void show(@NotNull Context context, @NotNull String message) {
        // 1 is Toast.LENGTH_LONG, used as the duration for both static helpers.
        Companion.show(context, message, 1);
    }

    public static void showToast(@NotNull Context context, int resId) {
        Companion.showResource(context, resId, 1);
    }

    public static final Toast access$getToast$cp() {
        return toast;
    }

    public static final boolean access$getShown$cp() {
        return shown;
    }

    public static final void access$setToast$cp(Toast toast) {
        ToastManager.toast = toast;
    }

    public static final void access$setShown$cp(boolean shown) {
        ToastManager.shown = shown;
    }

    public static final class Companion {
        private Companion() {}

        public static final Toast access$getToast$p(Companion companion) {
            return ToastManager.access$getToast$cp();
        }

        /**
         * Must run after the toast exists, because it reads the stored toast.
         */
        private final void registerCallback() {
            Toast toast = ToastManager.access$getToast$cp();
            toast.addCallback(new ToastVisibilityCallback());
        }

        // Bit 4 of the mask means the duration was omitted; the default is 1.
        public static void showResource$default(Companion companion, Context context, int resId, int duration, int mask, Object marker) {
            companion.showResource(context, resId, (mask & 4) != 0 ? 1 : duration);
        }

        public static void show$default(Companion companion, Context context, String message, int duration, int mask, Object marker) {
            companion.show(context, message, (mask & 4) != 0 ? 1 : duration);
        }

        @SuppressLint("ShowToast")
        public final void showResource(@NotNull Context context, int resId, int duration) {
            show(context,
                    ResourceHelper.getString$default(ResourceHelper.INSTANCE, resId, null, 2, null),
                    duration);
        }

        @SuppressLint("ShowToast")
        public final void show(@NotNull Context context, @NotNull String message, int duration) {
            if (access$getToast$p(this) == null) {
                Toast toast = Toast.makeText(context, message, duration);
                ToastManager.access$setToast$cp(toast);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    registerCallback();
                }
            }
            // Example: shown is false and the toast's view is absent or not shown, so showing
            // stays 0 and the text is set and shown; if either check says the toast is visible,
            // the message is skipped.
            boolean shownByCallback = ToastManager.access$getShown$cp();
            int showing = 0;
            if (!shownByCallback) {
                Toast toast = ToastManager.access$getToast$cp();
                View view = toast.getView();
                if (view != null ? view.isShown() : false) {
                    showing = 1;
                }
            } else {
                showing = 1;
            }
            if (showing == 0) {
                Toast toast = ToastManager.access$getToast$cp();
                toast.setText(message);
                Toast toastToShow = ToastManager.access$getToast$cp();
                toastToShow.show();
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
