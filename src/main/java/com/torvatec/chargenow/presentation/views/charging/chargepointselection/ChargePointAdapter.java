/*
 * Shows a list of charge point details as ChargePointSelectionItem rows and lets each row start or
 * stop remote charging. The constructor runs injection to fill the service fields,
 * updateChargePoints replaces the list, and binding a row sets its data, its charging indicator
 * and a start/stop listener owned by its holder. A tap sends a request through
 * RemoteChargingService on the IO scheduler. The result handler runs on the main scheduler,
 * updates the row, and reports success, evseId and a message resource to ChargePointListener. Each
 * holder tracks at most one pending request, which the adapter's CompositeSubscription also holds,
 * so recycling or clearSubscriptions can cancel it.
 */
package com.torvatec.chargenow.presentation.views.charging.chargepointselection;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.data.dynamicdata.OperationalState;
import com.torvatec.chargenow.data.poolquery.ChargePoint;
import com.torvatec.chargenow.account2.UserPreferences;
import com.torvatec.chargenow.chargepoint.PoolAvailability;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.remotecharging.RemoteChargingResult;
import com.torvatec.chargenow.remotecharging.RemoteChargingService;
import com.torvatec.chargenow.model.chargepoint.ChargePointDetails;
import com.torvatec.chargenow.presentation.customviews.ChargePointSelectionItem;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class ChargePointAdapter extends RecyclerView.Adapter<ChargePointAdapter.ChargePointViewHolder> {
   /**
    * Starts as an empty list and is replaced as a whole, never edited in place, by
    * updateChargePoints.
    */
   private List<ChargePointDetails> chargePoints;
   /**
    * Filled during the constructor's injection call and read through getRemoteChargingService,
    * which throws if this is still null.
    */
   @NotNull
   public RemoteChargingService remoteChargingService;
   /**
    * Supplies the IO scheduler for sending requests and the main scheduler for handling results;
    * it is read through getSchedulerProvider, which throws if this is null.
    */
   @NotNull
   public SchedulerProvider schedulerProvider;
   @NotNull
   public UserPreferences chargingSettings;
   /**
    * Receives the outcome of every start and stop request made from any row.
    */
   private final ChargePointAdapter.ChargePointListener listener;
   /**
    * Holds the pending request subscription of every holder, so clearSubscriptions can cancel them
    * all at once.
    */
   private final CompositeSubscription subscriptions;

   @NotNull
   public final RemoteChargingService getRemoteChargingService() {
      RemoteChargingService service = this.remoteChargingService;
      if(service == null) {
         Intrinsics.throwUninitializedPropertyAccessException("remoteChargingService");
      }

      return service;
   }

   @NotNull
   public final SchedulerProvider getSchedulerProvider() {
      SchedulerProvider provider = this.schedulerProvider;
      if(provider == null) {
         Intrinsics.throwUninitializedPropertyAccessException("scheduleProvider");
      }

      return provider;
   }

   @NotNull
   public ChargePointAdapter.ChargePointViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      // The inflated row has no layout XML; a plain ChargePointSelectionItem is created for every
      // view type.
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      Context context = parent.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
      ChargePointSelectionItem item = new ChargePointSelectionItem(context);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the list width and its
      // height fits its content.
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
      item.setLayoutParams(layoutParams);
      return new ChargePointAdapter.ChargePointViewHolder(item);
   }

   /**
    * Ids are positional. Position 3 always has id 3, whichever charge point is currently at that
    * index.
    */
   public long getItemId(int position) {
      return (long)position;
   }

   /**
    * Dropping the pending request stops its result from setting the charging state on a row that
    * has been reused for another charge point.
    */
   public void onViewRecycled(@NotNull ChargePointAdapter.ChargePointViewHolder holder) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      super.onViewRecycled(holder);
      holder.unsubscribe();
   }

   public int getItemCount() {
      return this.chargePoints.size();
   }

   public void onBindViewHolder(@NotNull ChargePointAdapter.ChargePointViewHolder holder, int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      // getOrNull gives null for a position outside the current list, and then the row keeps
      // whatever it showed before.
      ChargePointDetails details = (ChargePointDetails)CollectionsKt.getOrNull(this.chargePoints, position);
      if(details != null) {
         ChargePoint chargePoint = details.getChargePoint();
         List<PoolAvailability> connectorInformation = details.getConnectorInformation();
         OperationalState operationalState = details.getOperationalState();
         holder.bind(chargePoint, connectorInformation, operationalState);
      }

   }

   /**
    * Stores the caller's list reference itself, and notifyDataSetChanged makes every visible row
    * bind again.
    */
   public final void updateChargePoints(@NotNull List<ChargePointDetails> items) {
      Intrinsics.checkParameterIsNotNull(items, "items");
      this.chargePoints = items;
      this.notifyDataSetChanged();
   }

   /**
    * Unsubscribes every pending request. Holders may still hold their old reference until their
    * next unsubscribe, and removing an absent entry later is harmless.
    */
   public final void clearSubscriptions() {
      this.subscriptions.clear();
   }

   /**
    * Injection runs before chargePoints and subscriptions are set, so it must only fill the
    * injected public fields.
    */
   public ChargePointAdapter(@NotNull ChargePointAdapter.ChargePointListener chargePointListener) {
      super();
      Intrinsics.checkParameterIsNotNull(chargePointListener, "chargePointListener");
      this.listener = chargePointListener;
      DaggerInjector.Companion.getInstance().getAppComponent().injectChargePointAdapter(this);
      this.chargePoints = CollectionsKt.emptyList();
      this.subscriptions = new CompositeSubscription();
   }

   /**
    * Static accessors that let the inner holder and its callbacks read the adapter's private
    * fields.
    */
   public static final CompositeSubscription access$getSubscriptions$p(ChargePointAdapter adapter) {
      return adapter.subscriptions;
   }

   public static final ChargePointAdapter.ChargePointListener access$getListener$p(ChargePointAdapter adapter) {
      return adapter.listener;
   }

   /**
    * Wraps one row. subscription is the row's single in-flight start or stop request, or null when
    * there is none.
    */
   public final class ChargePointViewHolder extends RecyclerView.ViewHolder {
      private Subscription subscription;
      private final ChargePointSelectionItem.StartStopListener startStopListener;
      private final ChargePointSelectionItem item;

      /**
       * The charging indicator first follows isChargePointReachable for the evseId, and a later
       * request result overwrites it.
       */
      public final void bind(@NotNull ChargePoint chargePoint, @NotNull List<PoolAvailability> connectorInformation, @NotNull OperationalState operationalState) {
         Intrinsics.checkParameterIsNotNull(chargePoint, "chargePoint");
         Intrinsics.checkParameterIsNotNull(connectorInformation, "connectorInformation");
         Intrinsics.checkParameterIsNotNull(operationalState, "operationalState");
         this.item.setCharging(ChargePointAdapter.this.getRemoteChargingService().isChargePointReachable(chargePoint.getEvseId()));
         this.item.setData(chargePoint, connectorInformation, operationalState);
         this.item.setStartStopListener(this.startStopListener);
      }

      /**
       * In RxJava 1, CompositeSubscription.remove also unsubscribes, so this cancels the pending
       * request. Clearing the field then keeps a later call from acting on it twice.
       */
      public final void unsubscribe() {
         Subscription current = this.subscription;
         if(current != null) {
            ChargePointAdapter.access$getSubscriptions$p(ChargePointAdapter.this).remove(current);
            this.subscription = (Subscription)null;
         }

      }

      /**
       * When isSessionStopped reports true for the evseId, no request is sent and the row is left
       * as it is.
       */
      private final void startCharging(final String evseId) {
         // The message strings are built but not emitted.
         String message;
         if(ChargePointAdapter.this.getRemoteChargingService().isSessionStopped(evseId)) {
            message = "Start charging request already active for " + evseId + '.';
         } else {
            // Cancels any earlier request from this row first, so only one result handler can
            // update it.
            this.unsubscribe();
            message = "Starting charging request for " + evseId + '.';
            // The request subscribes on the IO scheduler, and the result handler, including
            // setCharging and the listener call, runs on the main thread.
            Subscription newSubscription = ChargePointAdapter.this.getRemoteChargingService().startCharging(evseId).subscribeOn(ChargePointAdapter.this.getSchedulerProvider().getIoScheduler()).observeOn(ChargePointAdapter.this.getSchedulerProvider().getMainScheduler()).subscribe(new Action1<RemoteChargingResult>() {
               @Override
               public final void call(RemoteChargingResult result) {
                  // A Success result resolves to null and falls back to start_charging_success. A
                  // CHARGE_POINT_NOT_REACHABLE error gives success false, clears the charging
                  // indicator and passes the not-reachable message.
                  boolean success = result instanceof RemoteChargingResult.Success;
                  Integer errorResId = ChargePointViewHolder.this.resolveResultResId(result);
                  int resId = errorResId != null?errorResId.intValue():R.string.start_charging_success;
                  ChargePointViewHolder.this.item.setCharging(success);
                  ChargePointAdapter.access$getListener$p(ChargePointAdapter.this).onChargingStarted(success, evseId, resId);
               }
            });
            this.subscription = newSubscription;
            Subscription registered;
            if(newSubscription != null) {
               registered = newSubscription;
            } else {
               registered = null;
            }

            // Registering in the adapter's composite lets clearSubscriptions cancel this request
            // as well.
            if(registered != null) {
               ChargePointAdapter.access$getSubscriptions$p(ChargePointAdapter.this).add(newSubscription);
            }
         }

      }

      /**
       * Mirrors startCharging, but its default message is stop_charging_success and it inverts the
       * indicator.
       */
      private final void stopCharging(final String evseId) {
         // The message strings are built but not emitted.
         String message;
         if(ChargePointAdapter.this.getRemoteChargingService().isSessionStopped(evseId)) {
            message = "Stop charging request already active for " + evseId + '.';
         } else {
            this.unsubscribe();
            message = "Stopping charging request for " + evseId + '.';
            Subscription newSubscription = ChargePointAdapter.this.getRemoteChargingService().stopCharging(evseId).subscribeOn(ChargePointAdapter.this.getSchedulerProvider().getIoScheduler()).observeOn(ChargePointAdapter.this.getSchedulerProvider().getMainScheduler()).subscribe(new Action1<RemoteChargingResult>() {
               @Override
               public final void call(RemoteChargingResult result) {
                  boolean success = result instanceof RemoteChargingResult.Success;
                  Integer errorResId = ChargePointViewHolder.this.resolveResultResId(result);
                  int resId = errorResId != null?errorResId.intValue():R.string.stop_charging_success;
                  // After a successful stop the row shows not charging; after a failure it keeps
                  // showing charging.
                  ChargePointViewHolder.this.item.setCharging(!success);
                  ChargePointAdapter.access$getListener$p(ChargePointAdapter.this).onChargingStopped(success, evseId, resId);
               }
            });
            this.subscription = newSubscription;
            Subscription registered;
            if(newSubscription != null) {
               registered = newSubscription;
            } else {
               registered = null;
            }

            if(registered != null) {
               ChargePointAdapter.access$getSubscriptions$p(ChargePointAdapter.this).add(newSubscription);
            }
         }

      }

      // Message resource for a failed result; null when the request succeeded.
      private final Integer resolveResultResId(RemoteChargingResult result) {
         if(result instanceof RemoteChargingResult.Success) {
            return (Integer)null;
         } else if(result instanceof RemoteChargingResult.RemoteChargingError) {
            RemoteChargingResult.RemoteChargingErrorType errorType = ((RemoteChargingResult.RemoteChargingError)result).getErrorType();
            // Each of the four error types maps to its own message resource. Any other value
            // throws inside the result handler.
            switch(errorType) {
            case AUTHENTICATION_FAILED:
               return R.string.app_charging_authentication_error;
            case CHARGE_POINT_NOT_REACHABLE:
               return R.string.app_charging_charge_point_not_reachable;
            case GENERAL_ERROR:
               return R.string.app_charging_general_error;
            case INTERNAL_ERROR:
               return R.string.app_charging_internal_error;
            default:
               throw new NoWhenBranchMatchedException();
            }
         } else {
            // Only Success and RemoteChargingError are handled; any other result type throws.
            throw new NoWhenBranchMatchedException();
         }
      }

      /**
       * One listener is built per holder and reused across binds. It routes the row's start and
       * stop taps to this holder, so the holder's current subscription is the one that gets
       * replaced.
       */
      public ChargePointViewHolder(@NotNull final ChargePointSelectionItem item) {
         super(item);
         Intrinsics.checkParameterIsNotNull(item, "item");
         this.item = item;
         this.startStopListener = new ChargePointSelectionItem.StartStopListener() {
            @Override
            public void onStartCharging(@NotNull String evseId) {
               Intrinsics.checkParameterIsNotNull(evseId, "evseId");
               ChargePointAdapter.ChargePointViewHolder.this.startCharging(evseId);
            }

            @Override
            public void onStopCharging(@NotNull String evseId) {
               Intrinsics.checkParameterIsNotNull(evseId, "evseId");
               ChargePointAdapter.ChargePointViewHolder.this.stopCharging(evseId);
            }
         };
      }
   }

   /**
    * messageResId is a string resource: the matching success message, or the error message from
    * resolveResultResId.
    */
   public interface ChargePointListener {
      void onChargingStopped(boolean success, @NotNull String evseId, int messageResId);

      void onChargingStarted(boolean success, @NotNull String evseId, int messageResId);
   }
}
