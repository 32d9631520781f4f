/*
 * A closed set of states for the legal screen: an error, the terms HTML, or the signal that the
 * price list is ready. ShowError and ShowTerms compare, hash and print by their single value,
 * while ShowPricelist carries no data and exists only once.
 */
package com.torvatec.chargenow.presentation.views.settings.legal;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LegalState {

    /**
     * The private constructor limits the subtypes to the three nested classes.
     */
    private LegalState() {
    }

    public static final class ShowError extends LegalState {
        @NotNull
        private final Throwable throwable;

        public ShowError(@NotNull Throwable throwable) {
            this.throwable = throwable;
        }

        @NotNull
        public Throwable getThrowable() {
            return throwable;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowError)) {
                return false;
            }
            // Throwable does not override equals, so two ShowError states are equal only when they
            // hold the same throwable instance.
            return Objects.equals(throwable, ((ShowError) o).throwable);
        }

        @Override
        public int hashCode() {
            return throwable != null ? throwable.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowError(throwable=" + throwable + ")";
        }
    }

    public static final class ShowTerms extends LegalState {
        @NotNull
        private final String htmlString;

        public ShowTerms(@NotNull String htmlString) {
            this.htmlString = htmlString;
        }

        @NotNull
        public String getHtmlString() {
            return htmlString;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowTerms)) {
                return false;
            }
            // Terms states are equal when their HTML strings match character for character.
            return Objects.equals(htmlString, ((ShowTerms) o).htmlString);
        }

        @Override
        public int hashCode() {
            return htmlString != null ? htmlString.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowTerms(htmlString=" + htmlString + ")";
        }
    }

    public static final class ShowPricelist extends LegalState {
        /**
         * This is the single shared instance, and the constructor below is private; equals is not
         * overridden, so identity comparison is enough because no second instance can exist.
         */
        public static final ShowPricelist INSTANCE = new ShowPricelist();

        private ShowPricelist() {
        }
    }
}
