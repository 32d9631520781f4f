/*
 * Outcome states for rating a pool. ErrorOccurred and RatingLimitOccurred carry the failure that
 * caused them and compare by that throwable, while Completed is one shared instance compared by
 * identity.
 */
package com.torvatec.chargenow.presentation.views.rating.poolrating;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PoolRatingState {
    public static final class ErrorOccurred extends PoolRatingState {
        @Nullable
        private final Throwable throwable;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                // Equal only to another ErrorOccurred holding an equal throwable; Throwable itself
                // compares by identity, so this usually means the same exception object.
                return (obj instanceof ErrorOccurred) && Intrinsics.areEqual(this.throwable, ((ErrorOccurred) obj).throwable);
            }
            return true;
        }

        @Override
        public int hashCode() {
            Throwable th = this.throwable;
            // A null throwable hashes to 0, consistent with equals treating two nulls as equal.
            if (th != null) {
                return th.hashCode();
            }
            return 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ErrorOccurred(throwable=" + this.throwable + ")";
        }

        @Nullable
        public final Throwable getThrowable() {
            return this.throwable;
        }

        public ErrorOccurred(@Nullable Throwable th) {
            // The null marker only routes to the private no-arg constructor.
            super(null);
            this.throwable = th;
        }
    }

    public static final class RatingLimitOccurred extends PoolRatingState {
        @Nullable
        private final Throwable throwable;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                // Same rule as ErrorOccurred, but an ErrorOccurred and a RatingLimitOccurred
                // holding the same throwable are never equal.
                return (obj instanceof RatingLimitOccurred) && Intrinsics.areEqual(this.throwable, ((RatingLimitOccurred) obj).throwable);
            }
            return true;
        }

        @Override
        public int hashCode() {
            Throwable th = this.throwable;
            if (th != null) {
                return th.hashCode();
            }
            return 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "RatingLimitOccurred(throwable=" + this.throwable + ")";
        }

        @Nullable
        public final Throwable getThrowable() {
            return this.throwable;
        }

        public RatingLimitOccurred(@Nullable Throwable th) {
            super(null);
            this.throwable = th;
        }
    }

    public static final class Completed extends PoolRatingState {
        /**
         * Completed has no fields and no equals override, and its constructor is private, so this
         * one instance is the only value and is compared by identity.
         */
        public static final Completed instance = new Completed();

        private Completed() {
            super(null);
        }
    }

    private PoolRatingState() {
    }

    /**
     * Lets the nested subclasses call super with a null marker; the marker argument is ignored.
     */
    public PoolRatingState(DefaultConstructorMarker marker) {
        this();
    }
}
