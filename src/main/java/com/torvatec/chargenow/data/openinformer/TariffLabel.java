/*
 * Holds a tariff's full and short names as an immutable value read from the JSON keys name and
 * shortName. equals and hashCode use both names, and toString prints them.
 */
package com.torvatec.chargenow.data.openinformer;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TariffLabel {

    /**
     * Filled from the JSON key name, which differs from the field name fullName.
     */
    @SerializedName("name")
    @NotNull
    private final String fullName
            ;

    @SerializedName("shortName")
    @NotNull
    private final String shortName
            ;

    @NotNull
    public final String getFullName() {
        return this.fullName;
    }

    @NotNull
    public final String getShortName() {
        return this.shortName;
    }

    public TariffLabel(@NotNull String name, @NotNull String shortName) {
        this.fullName = name;
        this.shortName = shortName;
    }

    @Override
    public int hashCode() {
        // Computes fullName's hash times 31 plus shortName's hash. A null counts as 0 even though
        // both fields are marked @NotNull, since Gson can leave a field null when its key is
        // missing.
        String value = this.fullName;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.shortName;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other != this) {
            if (other instanceof TariffLabel) {
                TariffLabel label = (TariffLabel)other;
                if (Intrinsics.areEqual(this.fullName, label.fullName) && Intrinsics.areEqual(this.shortName, label.shortName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true ;
        }
    }

    @Override
    @NotNull
    public String toString() {
        // Prints under the label Tariff, with the full name shown as name.
        return "Tariff(name=" + this.fullName + ", shortName=" + this.shortName + ")";
    }
}
