/*
 * Drives a bottom panel that switches between trip-details and pool-details content. A request
 * stores a deferred action (onDismissed or onCollapsed) and a pending state. applyState runs the
 * action at once when the panel is empty or already shows a state with the same tag. Otherwise it
 * collapses the panel, and onPanelHidden later reports the closed state and tag change, removes
 * the fragment and then runs the action. closePanel(false) suppresses that one deferred run. The
 * show methods configure the bottom sheet, attach the fragment and record currentState.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplanner;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.torvatec.chargenow.presentation.customviews.bottompanel.BottomPanelView;
import com.torvatec.chargenow.presentation.views.tripplanner.routing.RoutingProposalFragment;
import com.torvatec.chargenow.fillingstation.pooldetails.PoolDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TripPlannerPanel extends BottomPanelView {
   private PanelActionListener listener;
   private Function0<Unit> onCollapsed;
   /**
    * onDismissed is cleared after it runs. onCollapsed stays set and runs again on any later
    * pending action when no dismiss action exists.
    */
   private Function0<Unit> onDismissed;
   /**
    * Holds the target of the latest request. It is cleared when the deferred action runs and is
    * reported as the next tag when the panel hides.
    */
   private PanelState pendingState;
   private RoutingProposalFragment.RoutingProposalListener stopsListener;
   @Nullable
   private PanelState currentState;
   private boolean ignoreNextHide;

   public TripPlannerPanel(@NotNull LinearLayout panelContent, @NotNull FragmentManager fragmentManager) {
      super(panelContent, fragmentManager);
   }

   // $FF: synthetic method
   public static final PanelActionListener access$getListener$p(TripPlannerPanel panel) {
      return panel.listener;
   }

   /**
    * When the tags match, the content already matches, so the action runs without hiding. For
    * example, requesting trip details while TripDetailsState shows re-runs showTripDetails
    * immediately. When the tags differ, the panel collapses and onPanelHidden runs the action.
    */
   private final void applyState(PanelState state) {
      this.pendingState = state;
      PanelState current = this.currentState;
      if (current != null) {
         if (Intrinsics.areEqual(current.getTag(), state.getTag())) {
            this.runPendingAction();
         } else {
            this.collapse();
         }
      } else {
         this.runPendingAction();
      }

   }

   /**
    * The dismiss action wins: if both actions are set, only onDismissed runs and is cleared,
    * leaving onCollapsed for a later call. If onDismissed throws, it stays set.
    */
   private final void runPendingAction() {
      this.pendingState = null;
      Function0 action = this.onDismissed;
      if (action != null) {
         action.invoke();
         this.onDismissed = null;
      } else {
         action = this.onCollapsed;
         if (action != null) {
            action.invoke();
         }
      }

   }

   /**
    * Builds a fresh RoutingProposalFragment each time and sets the peek height to the trip panel
    * height. The route listener is wrapped only if setStopsListener was called before this runs;
    * otherwise the fragment gets no listener.
    */
   private final void showTripDetails() {
      RoutingProposalFragment fragment = RoutingProposalFragment.Companion.newInstance();
      this.attachFragment(fragment);
      addFragment$default(this, fragment, false, 2, null);
      this.getBottomSheet().setDraggable(false);
      this.getBottomSheet().setHideable(true);
      this.getBottomSheet().setPeekHeight(this.getTripPanelHeight());
      RoutingProposalFragment.RoutingProposalListener routeListener = this.stopsListener;
      if (routeListener != null) {
         fragment.setListener(new PanelTripListener(routeListener, this, fragment));
      }

      this.currentState = PanelState.TripDetailsState.INSTANCE;
   }

   /**
    * currentState is read before it is overwritten below, so the transition flag is true only when
    * pool details replace pool details.
    */
   private final void showPoolDetails() {
      this.getBottomSheet().setHideable(true);
      this.getBottomSheet().setPeekHeight(this.getExpandedHeight());
      PoolDetailsFragment fragment = PoolDetailsFragment.Companion.newInstance(false, false, true);
      this.attachFragment(fragment);
      PanelState state = this.currentState;
      boolean wasPoolDetails;
      if (state instanceof PanelState.PoolDetailsState) {
         wasPoolDetails = true;
      } else {
         wasPoolDetails = false;
      }

      this.attachFragmentWithTransition(fragment, wasPoolDetails);
      this.currentState = PanelState.PoolDetailsState.INSTANCE;
      this.getBottomSheet().setDraggable(false);
      this.getBottomSheet().setState(4);
   }

   /**
    * With false, the next onPanelHidden still reports the closure and removes the fragment but
    * skips the pending action. With true, this behaves like a plain collapse.
    */
   public final void closePanel(boolean runPendingAction) {
      this.ignoreNextHide = !runPendingAction;
      super.collapse();
   }

   @Override
   public int getCollapsedHeight() {
      return 0;
   }

   @Override
   public int getHeaderHeight() {
      return 0;
   }

   /**
    * Window height minus the top inset, e.g. 2000 − 80 = 1920 px.
    */
   public final int getExpandedHeight() {
      PoolDetailsFragment.Companion companion = PoolDetailsFragment.Companion;
      return companion.getWindowHeight() - companion.getTopInset();
   }

   public final int getTripPanelHeight() {
      return RoutingProposalFragment.Companion.getBottomContainerHeight();
   }

   /**
    * The order matters. The action listener sees the old state before currentState is cleared. The
    * header gets both the old and the next tag. The fragment is removed before the pending action
    * can attach new content.
    */
   @Override
   public void onPanelHidden() {
      PanelState closedState = this.currentState;
      if (closedState != null) {
         PanelActionListener actionListener = this.listener;
         if (actionListener != null) {
            actionListener.onPanelClosed(closedState);
         }
      }

      PanelState previousState = this.currentState;
      this.currentState = null;
      BottomPanelView.HeaderListener headerListener = this.getHeaderListener();
      if (headerListener != null) {
         String previousTag;
         if (previousState != null) {
            previousTag = previousState.getTag();
         } else {
            previousTag = null;
         }

         PanelState nextState = this.pendingState;
         String nextTag;
         if (nextState != null) {
            nextTag = nextState.getTag();
         } else {
            nextTag = null;
         }

         headerListener.onTagChanged(previousTag, nextTag);
      }

      removeFragment$default(this, 0, 1, null);
      // closePanel(false) hides the panel once without running the pending action
      if (this.ignoreNextHide) {
         this.ignoreNextHide = false;
      } else {
         this.runPendingAction();
      }

   }

   @Override
   public void onPanelShown() {
   }

   @Override
   public void onPanelSlideStart() {
   }

   /**
    * Installs a one-shot dismiss action that notifies the listener that pool details closed and
    * then shows pool details again.
    */
   public final void requestPoolDetails() {
      this.onDismissed = new Function0<Unit>() {
         public final void dismiss() {
            PanelActionListener actionListener = TripPlannerPanel.access$getListener$p(TripPlannerPanel.this);
            if (actionListener != null) {
               actionListener.onPoolDetailsClosed();
            }

            TripPlannerPanel.this.showPoolDetails();
         }

         @Override
         public Unit invoke() {
            this.dismiss();
            return Unit.INSTANCE;
         }
      };
      this.applyState(PanelState.PoolDetailsState.INSTANCE);
   }

   /**
    * Installs a collapse action that persists. Every later pending action without a dismiss action
    * reruns onTripDetailsClosed and showTripDetails.
    */
   public final void requestTripDetails() {
      this.onCollapsed = new Function0<Unit>() {
         public final void collapse() {
            PanelActionListener actionListener = TripPlannerPanel.access$getListener$p(TripPlannerPanel.this);
            if (actionListener != null) {
               actionListener.onTripDetailsClosed();
            }

            TripPlannerPanel.this.showTripDetails();
         }

         @Override
         public Unit invoke() {
            this.collapse();
            return Unit.INSTANCE;
         }
      };
      this.applyState(PanelState.TripDetailsState.INSTANCE);
   }

   public final void setActionListener(@NotNull PanelActionListener actionListener) {
      this.listener = actionListener;
   }

   /**
    * Must be set before trip details are shown, or the new fragment gets no route listener.
    */
   public final void setStopsListener(@NotNull RoutingProposalFragment.RoutingProposalListener stopsListener) {
      this.stopsListener = stopsListener;
   }
}
