/*
 * Turns a StopListener into a two-argument Kotlin function that a station-pair row can call when
 * clicked. The generic invoke unboxes its arguments, forwards them to the listener's
 * onTripStopStepClicked and returns Unit.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.routing;

import com.torvatec.chargenow.route.ChargeStopSnapshot;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

final class StationClickRef extends FunctionReferenceImpl implements Function2 {
   StationClickRef(StopListAdapter.StopListener listener) {
      // The listener is bound as the receiver with arity 2. The name and signature strings
      // describe the referenced listener method.
      super(2, listener, StopListAdapter.StopListener.class, "onTripStopStepClicked",
              "onTripStopStepClicked(Lcom/torvatec/chargenow/business/services/planning/ChargeStopSnapshot;I)V", 0);
   }

   public final void invoke(@NotNull ChargeStopSnapshot step, int position) {
      ((StopListAdapter.StopListener)this.receiver).onTripStopStepClicked(step, position);
   }

   @Override
   public Object invoke(Object step, Object position) {
      // Position arrives boxed, so it is read through Number.intValue; a step that is not a
      // ChargeStopSnapshot fails the cast.
      this.invoke((ChargeStopSnapshot)step, ((Number)position).intValue());
      return Unit.INSTANCE;
   }
}
