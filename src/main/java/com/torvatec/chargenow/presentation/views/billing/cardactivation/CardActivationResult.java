/*
 * Closed set of card activation outcomes: the shared Success singleton, or InvalidCard carrying an
 * optional error message. Subclasses reach the private constructor through the public one, which
 * takes a marker argument that is never read.
 */
package com.torvatec.chargenow.presentation.views.billing.cardactivation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CardActivationResult {
    private CardActivationResult() {
    }

    /**
     * The marker is ignored, and callers pass null.
     */
    public CardActivationResult(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Value class around the error text, which may be null when the server sent no error body.
     */
    public static final class InvalidCard extends CardActivationResult {
        @Nullable
        private final String errorMessage;

        @Nullable
        public final String getErrorMessage() {
            return errorMessage;
        }

        public InvalidCard(@Nullable String errorMessage) {
            super((DefaultConstructorMarker)null);
            this.errorMessage = errorMessage;
        }

        // Bit 1 of the mask means the error message was omitted
        public InvalidCard(String errorMessage, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : errorMessage);
        }

        /**
         * Equivalent to new InvalidCard(null), because the mask passed here drops the message
         * argument.
         */
        public InvalidCard() {
            this((String)null, 1, (DefaultConstructorMarker)null);
        }

        /**
         * Two InvalidCard values are equal when their messages match, and two null messages count
         * as equal through Intrinsics.areEqual.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof CardActivationResult.InvalidCard) {
                    CardActivationResult.InvalidCard invalidCard = (CardActivationResult.InvalidCard)other;
                    if (Intrinsics.areEqual(this.errorMessage, invalidCard.errorMessage)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * A null message hashes to 0, and any other message hashes to its String hash, which
         * matches equals.
         */
        public int hashCode() {
            String message = this.errorMessage;
            int result;
            if (message != null) {
                result = message.hashCode();
            } else {
                result = 0;
            }

            return result;
        }

        @NotNull
        public String toString() {
            return "InvalidCard(errorMessage=" + this.errorMessage + ")";
        }
    }

    /**
     * Success has no fields and no equals override. INSTANCE is the only instance because the
     * constructor is private, so an identity check or instanceof identifies it.
     */
    public static final class Success extends CardActivationResult {
        public static final CardActivationResult.Success INSTANCE = new CardActivationResult.Success();

        private Success() {
            super((DefaultConstructorMarker)null);
        }
    }
}
