/*
 * Pairs a distance's display text with its numeric value, read by Gson from the text and value
 * keys, with value equality over both fields.
 */
package com.torvatec.chargenow.data.mapdirections;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Distance {
    @SerializedName("text")
    private final String text;
    @SerializedName("value")
    private final int value;

    public Distance(@Nullable String text, int value) {
        this.text = text;
        this.value = value;
    }

    /**
     * Defaults to null text and 0, so any key the JSON omits keeps that value after Gson fills the
     * other fields.
     */
    public Distance() {
        this(null, 0);
    }

    public final int getValue() {
        return value;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof Distance) {
                Distance other = (Distance) o;
                if (Objects.equals(text, other.text) && value == other.value) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For text "a" (hash 97) and value 5 the result is 97*31 + 5 = 3012; null text counts as
        // 0.
        return (text != null ? text.hashCode() : 0) * 31 + value;
    }

    @Override
    @NotNull
    public String toString() {
        return "GDADistance(text=" + text + ", value=" + value + ")";
    }
}
