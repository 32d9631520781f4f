/*
 * Declares two navigation hooks: offering a chooser over a list of candidate Intents for an
 * AppChooserReceiver.NavigationType, which returns a boolean, and opening a URL string.
 */
package com.torvatec.chargenow.app.config;

import android.content.Context;
import android.content.Intent;

import com.torvatec.chargenow.business.receiver.AppChooserReceiver;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface AppChooser {
    boolean showAppChooser(@NotNull Context context,
            @NotNull ArrayList<Intent> intents,
            @NotNull AppChooserReceiver.NavigationType navigationType);

    void launchUrl(@NotNull Context context,
            @NotNull String url);
}
