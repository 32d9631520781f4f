/*
 * Pairs a duration's display text with its numeric value from the text and value JSON keys;
 * equality and hashing compare both fields, while only the number has a getter.
 */
package com.torvatec.chargenow.data.mapdirections;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Duration {
    @SerializedName("text")
    private final String text;
    @SerializedName("value")
    private final int value;

    public Duration(@Nullable String text, int value) {
        this.text = text;
        this.value = value;
    }

    /**
     * Gson can start from this constructor before it fills fields, so a reply missing either key
     * leaves null text or a value of 0.
     */
    public Duration() {
        this(null, 0);
    }

    public final int getValue() {
        return value;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof Duration) {
                Duration other = (Duration) o;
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
        return (text != null ? text.hashCode() : 0) * 31 + value;
    }

    @Override
    @NotNull
    public String toString() {
        return "GDADuration(text=" + text + ", value=" + value + ")";
    }
}
