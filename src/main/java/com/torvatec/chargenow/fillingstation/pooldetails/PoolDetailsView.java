/*
 * Declares what a pool details view model offers the PoolDetailsFragment it is injected into:
 * setup from a Context, lifecycle callbacks, activity binding, the inherited StationActions, and
 * an Observable stream of PoolDetailsEvent values.
 */
package com.torvatec.chargenow.fillingstation.pooldetails;

import android.app.Activity;
import android.content.Context;

import com.torvatec.chargenow.station.selection.StationActions;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface PoolDetailsView extends StationActions {
    void initialize(@NotNull Context context);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void bindActivity(@NotNull Activity activity);

    @NotNull
    Observable<PoolDetailsEvent> events();
}
