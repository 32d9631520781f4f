/*
 * Models a value that is either present, as Some wrapping one element, or absent, as the shared
 * None instance. Some compares and hashes by its element, while None keeps identity equality
 * because its constructor is private and only INSTANCE is created. OptionalKt converts to and from
 * nullable values and filters streams of these.
 */
package com.torvatec.chargenow.business.helper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Optional<T> {

    /**
     * Nested Some and None reach this private constructor through their implicit super() call.
     */
    private Optional() {
    }

    /**
     * Public route that takes a DefaultConstructorMarker, which is never inspected (null works),
     * and delegates to the private constructor.
     */
    public Optional(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Some<T> extends Optional<T> {

        /**
         * May be null when Some is built directly; toOptional never wraps null.
         */
        private final T element;

        public Some(T element) {
            this.element = element;
        }

        public final T getElement() {
            return element;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // The same reference is equal at once; otherwise another Some is equal when
            // Intrinsics.areEqual, a null-safe equals, finds the elements equal, e.g. Some("a")
            // equals a second Some("a").
            if (this != other) {
                if (other instanceof Some) {
                    Some otherSome = (Some) other;
                    if(!Intrinsics.areEqual(this.element, otherSome.element)) {
                        return false;
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // A null element hashes to 0, matching equals, which treats two null elements as
            // equal.
            return this.element != null ? this.element.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "Some(element=" + this.element + ")";
        }
    }

    /**
     * Extends the raw type so one instance can stand in for an Optional of any element type.
     */
    public static final class None extends Optional {

        public static final None INSTANCE = new None();

        private None() {
        }
    }
}
