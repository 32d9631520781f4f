/*
 * Closed set of outcomes the rating edit presenter emits: two success singletons and two error
 * values carrying the failing Throwable. The private constructor means only classes nested here
 * can extend it, so handling these four covers every state.
 */
package com.torvatec.chargenow.presentation.views.rating.poolratingedit;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PoolRatingEditState {

    private PoolRatingEditState() {
    }

    public static final class DeleteSucceeded extends PoolRatingEditState {
        /**
         * Single shared instance; with no equals override, comparison is by identity, which holds
         * because the constructor is private.
         */
        public static final DeleteSucceeded INSTANCE = new DeleteSucceeded();

        private DeleteSucceeded() {
        }
    }

    public static final class UpdateSucceeded extends PoolRatingEditState {
        public static final UpdateSucceeded INSTANCE = new UpdateSucceeded();

        private UpdateSucceeded() {
        }
    }

    public static final class ErrorDeleting extends PoolRatingEditState {
        @Nullable
        private final Throwable throwable;

        public ErrorDeleting(@Nullable Throwable throwable) {
            this.throwable = throwable;
        }

        @Nullable
        public final Throwable getThrowable() {
            return this.throwable;
        }

        /**
         * Two errors are equal when their Throwables are equal, two nulls included; Throwable
         * compares by identity unless a subclass overrides equals.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                return other instanceof ErrorDeleting && Intrinsics.areEqual(this.throwable, ((ErrorDeleting)other).throwable);
            } else {
                return true;
            }
        }

        public int hashCode() {
            // A null throwable hashes to 0, which matches equals for two null errors.
            return this.throwable != null ? this.throwable.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            // Logs under the label ErrorOccurredDeleting rather than the class name.
            return "ErrorOccurredDeleting(throwable=" + this.throwable + ")";
        }
    }

    /**
     * Mirrors ErrorDeleting for failed updates, with the same equality and hashing rules.
     */
    public static final class ErrorUpdating extends PoolRatingEditState {
        @Nullable
        private final Throwable throwable;

        public ErrorUpdating(@Nullable Throwable throwable) {
            this.throwable = throwable;
        }

        @Nullable
        public final Throwable getThrowable() {
            return this.throwable;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                return other instanceof ErrorUpdating && Intrinsics.areEqual(this.throwable, ((ErrorUpdating)other).throwable);
            } else {
                return true;
            }
        }

        public int hashCode() {
            return this.throwable != null ? this.throwable.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "ErrorOccurredUpdating(throwable=" + this.throwable + ")";
        }
    }
}
