/*
 * Describes a price that applies only under listed conditions: styled restriction texts, a styled
 * cost and the billing unit. As in BasicCost, only the cost can be replaced after construction.
 */
package com.torvatec.chargenow.ui.openinformer.model;

import android.text.Spannable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Cost/charge (with certain restrictions) defined in a pricing.
 */
public final class RestrictedCost {
    @NotNull
    private final List<Spannable> restrictions;
    @NotNull
    private Spannable cost;
    @NotNull
    private final String billedPer;

    public RestrictedCost(@NotNull List<? extends Spannable> restrictions, @NotNull Spannable cost, @NotNull String billedPer) {
        Intrinsics.checkNotNullParameter(restrictions, "restrictions");
        Intrinsics.checkNotNullParameter(cost, "cost");
        Intrinsics.checkNotNullParameter(billedPer, "billedPer");
        // The cast lets a list of any Spannable subtype be stored as List<Spannable>; the caller's
        // list is kept, not copied, so its later changes show through getRestrictions.
        this.restrictions = (List<Spannable>) restrictions;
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

    @NotNull
    public final List<Spannable> getRestrictions() {
        return this.restrictions;
    }

    public final void setCost(@NotNull Spannable spannable) {
        Intrinsics.checkNotNullParameter(spannable, "<set-?>");
        this.cost = spannable;
    }

    @Override
    @NotNull
    public String toString() {
        // The restrictions print through the list's toString, e.g.
        // "RestrictedCost(restrictions='[…]', cost='…', billedPer='…')".
        return "RestrictedCost(restrictions='" + this.restrictions + "', cost='" + this.cost + "', billedPer='" + this.billedPer + "')";
    }
}
