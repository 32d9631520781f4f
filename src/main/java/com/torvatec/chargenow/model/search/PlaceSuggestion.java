package com.torvatec.chargenow.model.search;

import android.text.SpannableString;

import kotlin.g0.d.l_2;

import org.jetbrains.annotations.NotNull;

/**
 * Search suggestion whose name and address are SpannableStrings, so text styling travels with
 * them. Without equals, two suggestions with the same id still compare by identity.
 */
public final class PlaceSuggestion {
    @NotNull
    private final SpannableString address;
    @NotNull
    private final String id;
    @NotNull
    private final SpannableString name;

    public PlaceSuggestion(@NotNull String id, @NotNull SpannableString name, @NotNull SpannableString address) {
        l_2.h(id, "id");
        l_2.h(name, "name");
        l_2.h(address, "address");
        this.id = id;
        this.name = name;
        this.address = address;
    }

    @NotNull
    public final SpannableString getAddress() {
        return this.address;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final SpannableString getName() {
        return this.name;
    }
}
