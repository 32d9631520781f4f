/*
 * Models the charge point selection screen as one of three states: an error carrying its
 * throwable, whether charging requests are active, or a loaded list of charge point details. Each
 * state is an immutable value with field-based equals, hashCode and toString. That lets two states
 * holding equal data compare as equal. The private constructor is reached only through the marker
 * constructor, which every nested state calls with null.
 */
package com.torvatec.chargenow.presentation.views.charging.chargepointselection;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.torvatec.chargenow.model.chargepoint.ChargePointDetails;

public abstract class ChargePointSelectionState {
   private ChargePointSelectionState() {
   }

   public ChargePointSelectionState(DefaultConstructorMarker marker) {
      this();
   }

   /**
    * Equality rests on the throwable. Throwable keeps identity equals, so two separately created
    * exceptions with the same message are still unequal states.
    */
   public static final class ErrorOccurred extends ChargePointSelectionState {
      @NotNull
      private final Throwable throwable;

      public ErrorOccurred(@NotNull Throwable throwable) {
         super((DefaultConstructorMarker)null);
         this.throwable = throwable;
      }

      @NotNull
      public String toString() {
         return "ErrorOccurred(throwable=" + this.throwable + ")";
      }

      public int hashCode() {
         Throwable value = this.throwable;
         // Yields 0 for a null throwable; the constructor does not reject null.
         return value != null?value.hashCode():0;
      }

      public boolean equals(@Nullable Object other) {
         // Same instance returns true at once. Otherwise the other object must be an ErrorOccurred
         // with an equal throwable.
         if(this != other) {
            if(other instanceof ChargePointSelectionState.ErrorOccurred) {
               ChargePointSelectionState.ErrorOccurred that = (ChargePointSelectionState.ErrorOccurred)other;
               if(Intrinsics.areEqual(this.throwable, that.throwable)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Carries only whether charging requests are active. All instances with the same flag are
    * equal.
    */
   public static final class ChargingRequests extends ChargePointSelectionState {
      private final boolean active;

      public final boolean getActive() {
         return this.active;
      }

      public ChargingRequests(boolean active) {
         super((DefaultConstructorMarker)null);
         this.active = active;
      }

      @NotNull
      public String toString() {
         return "ChargingRequests(active=" + this.active + ")";
      }

      public int hashCode() {
         boolean value = this.active;
         // Gives 1 for true and 0 for false, so equal flags always share a hash.
         return value?1:(value?1:0);
      }

      public boolean equals(@Nullable Object other) {
         if(this != other) {
            if(other instanceof ChargePointSelectionState.ChargingRequests) {
               ChargePointSelectionState.ChargingRequests that = (ChargePointSelectionState.ChargingRequests)other;
               if(this.active == that.active) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Equality uses List.equals, so two states are equal when their lists hold equal elements in
    * the same order, even if the list objects differ.
    */
   public static final class ChargePoints extends ChargePointSelectionState {
      @NotNull
      private final List<ChargePointDetails> chargePoints;

      @NotNull
      public final List<ChargePointDetails> getChargePoints() {
         return this.chargePoints;
      }

      public ChargePoints(@NotNull List<ChargePointDetails> chargePoints) {
         super((DefaultConstructorMarker)null);
         Intrinsics.checkParameterIsNotNull(chargePoints, "chargePoints");
         this.chargePoints = chargePoints;
      }

      @NotNull
      public String toString() {
         return "ChargePoints(chargePoints=" + this.chargePoints + ")";
      }

      public int hashCode() {
         List<ChargePointDetails> value = this.chargePoints;
         // The null branch never applies in practice, because the constructor rejects a null list.
         return value != null?value.hashCode():0;
      }

      public boolean equals(@Nullable Object other) {
         if(this != other) {
            if(other instanceof ChargePointSelectionState.ChargePoints) {
               ChargePointSelectionState.ChargePoints that = (ChargePointSelectionState.ChargePoints)other;
               if(Intrinsics.areEqual(this.chargePoints, that.chargePoints)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }
   }
}
