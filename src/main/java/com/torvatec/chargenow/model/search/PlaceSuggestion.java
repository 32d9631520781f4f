/*
 * Holds one search suggestion: a string id together with a name and an address kept as
 * SpannableString, so the text can carry styling spans. The constructor rejects null values.
 * equals is not overridden, so suggestions compare by identity.
 */
package com.torvatec.chargenow.model.search;

import android.text.SpannableString;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PlaceSuggestion {
    @NotNull
    private final SpannableString address;
    @NotNull
    private final String id;
    @NotNull
    private final SpannableString name;

    public PlaceSuggestion(@NotNull String id, @NotNull SpannableString name, @NotNull SpannableString address) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address, "address");
        // The id is kept as a plain String, separate from the styled display text.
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
