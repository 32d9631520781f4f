/*
 * Presenter for the product selection contract. Its constructor takes a selected-car store, throws
 * if it is null, and keeps no state.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carproductselection;

import com.torvatec.chargenow.selectedcar.SelectedCarStore;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ProductSelectionPresenter implements ProductSelectionContract {

    /**
     * The null check runs before anything else, so a null store fails here rather than later.
     */
    public ProductSelectionPresenter(@NotNull SelectedCarStore userCarService) {
        Intrinsics.checkNotNullParameter(userCarService, "userCarService");
    }
}
