/*
 * Holds one price entry as styled cost text together with the unit it is billed per; only the cost
 * can be replaced after construction.
 */
package com.torvatec.chargenow.ui.openinformer.model;

import android.text.Spannable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Basic cost/charge defined in a pricing.
 */
public final class BasicCost {
    /**
     * Only mutable field: setCost swaps it in place, so every holder of this BasicCost sees the
     * new text.
     */
    @NotNull
    private Spannable cost;
    @NotNull
    private final String billedPer;

    public BasicCost(@NotNull Spannable cost, @NotNull String billedPer) {
        Intrinsics.checkNotNullParameter(cost, "cost");
        Intrinsics.checkNotNullParameter(billedPer, "billedPer");
        this.cost = cost;
        this.billedPer = billedPer;
    }

    @NotNull
    public final String getBilledPer() {
        return this.billedPer;
    }

    @NotNull
    public final Spannable getCost() {
        return this.cost;
    }

    /**
     * Applies the same null rejection as the constructor, so getCost never returns null.
     */
    public final void setCost(@NotNull Spannable spannable) {
        Intrinsics.checkNotNullParameter(spannable, "<set-?>");
        this.cost = spannable;
    }

    @Override
    @NotNull
    public String toString() {
        return "BasicCost(cost='" + this.cost + "', billedPer='" + this.billedPer + "')";
    }
}
