package com.torvatec.chargenow.account;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * Provides an observable stream for view mode updates.
 *
 */
public interface ViewModeStream {
    /**
     * An Observable rather than a Single, so it can emit more than one mode.
     */
    @NotNull
    Observable<DisplayMode> observeViewMode();
}
