/*
 * Holds pricing data that is already formatted: a list of basic costs, a list of restricted costs
 * and a PricingType label. All three fields are set once in the constructor and only read
 * afterwards, but the cost items inside stay mutable through their setCost. The constructor does
 * not check that the type matches which lists have entries, so the caller must keep them
 * consistent.
 */
package com.torvatec.chargenow.ui.openinformer.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Model holding formatted pricing data.
 */
public final class PricingDataModel {
    @NotNull
    private final List<BasicCost> basicCosts;
    @NotNull
    private final List<RestrictedCost> restrictedCosts;
    @NotNull
    private final PricingType type;

    public PricingDataModel(@NotNull List<BasicCost> basicCosts, @NotNull List<RestrictedCost> restrictedCosts, @NotNull PricingType type) {
        Intrinsics.checkNotNullParameter(basicCosts, "basicCosts");
        Intrinsics.checkNotNullParameter(restrictedCosts, "restrictedCosts");
        Intrinsics.checkNotNullParameter(type, "type");
        this.basicCosts = basicCosts;
        this.restrictedCosts = restrictedCosts;
        this.type = type;
    }

    @NotNull
    public final List<BasicCost> getBasicCosts() {
        return this.basicCosts;
    }

    @NotNull
    public final List<RestrictedCost> getRestrictedCosts() {
        return this.restrictedCosts;
    }

    @NotNull
    public final PricingType getType() {
        return this.type;
    }

    @Override
    @NotNull
    public String toString() {
        // Each list prints through its elements' toString, e.g. "[BasicCost(cost='…',
        // billedPer='…')]".
        return "PricingDataModel(basicCosts=" + this.basicCosts + ", restrictedCosts=" + this.restrictedCosts + ", type=" + this.type + ")";
    }
}
