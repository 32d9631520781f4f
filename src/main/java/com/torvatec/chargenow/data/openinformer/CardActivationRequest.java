/*
 * A request body that Gson serialises to a single cardNumber field; instances are immutable and
 * compare by card number.
 */
package com.torvatec.chargenow.data.openinformer;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CardActivationRequest {
    @SerializedName("cardNumber")
    @NotNull
    private final String cardNumber;

    public CardActivationRequest(@NotNull String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof CardActivationRequest) {
                CardActivationRequest other = (CardActivationRequest) o;
                if (Objects.equals(cardNumber, other.cardNumber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals, which looks only at cardNumber; a null card number hashes to 0.
        return cardNumber != null ? cardNumber.hashCode() : 0;
    }

    @Override
    @NotNull
    public String toString() {
        // The full card number appears in the string, so logging this object writes it out.
        return "CardActivationRequest(cardNumber=" + cardNumber + ")";
    }
}
