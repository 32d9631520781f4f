/*
 * Turns a filter option into its toString text. The repository passes INSTANCE as the transform
 * when it joins enabled amenities into one comma-separated request parameter.
 */
package com.torvatec.chargenow.route;

import com.torvatec.chargenow.persistence.filter.FilterOption;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class FilterOptionToString extends Lambda<CharSequence> implements Function1<FilterOption, CharSequence> {
    public static final FilterOptionToString INSTANCE = new FilterOptionToString();

    FilterOptionToString() {
        // Arity 1 matches the single FilterOption argument that invoke takes.
        super(1);
    }

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull FilterOption filterOption) {
        return filterOption.toString();
    }
}
