/*
 * Shows a proposed trip in a bottom panel: start and destination details, a trip summary and a
 * list of charging stops, plus buttons to dismiss, to switch between the stop list and the map,
 * and to start the trip. Dependencies are injected in onCreate. onResume subscribes to the view
 * model's events, and onPause clears that subscription. Each ShowTripEvent runs
 * setupClickListeners, which wires the buttons, builds a new StopListAdapter and then binds the
 * plan, so the adapter exists before it receives the legs. User actions reach the host through
 * RoutingProposalListener, and views are looked up through a cache that is emptied in
 * onDestroyView.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.routing;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.analytics.AnalyticsEvent.UsedTripPlanner;
import com.torvatec.chargenow.route.ChargeStopSnapshot;
import com.torvatec.chargenow.route.RoutePlan;
import com.torvatec.chargenow.route.RouteWaypoint;
import com.torvatec.chargenow.app.config.QuantityFormatter;
import com.torvatec.chargenow.app.config.RouteRenderer;
import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.torvatec.chargenow.extensions.NarrowTextKt;
import com.torvatec.chargenow.extensions.ShortTextKt;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonSecondary;
import com.torvatec.chargenow.presentation.customviews.base.BaseFragment;
import com.torvatec.chargenow.presentation.customviews.bottompanel.BottomPanelView;
import com.torvatec.chargenow.presentation.customviews.trip.TripDurationDistanceItem;
import com.torvatec.chargenow.presentation.customviews.trip.TripDurationDistanceWarningItem;
import com.torvatec.chargenow.presentation.customviews.trip.TripInfoView;
import com.torvatec.chargenow.presentation.views.map.map.MapActivity;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import logging.core.util.api.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class RoutingProposalFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Read once from resources when the class is initialized and shared by all instances; exposed
     * through Companion.getBottomContainerHeight.
     */
    private static final int bottomContainerHeight =
            ResourceHelper.INSTANCE.getDimensionPixelSize(R.dimen.trip_bottom_container_height);
    /**
     * The public fields below are filled by the injection call in onCreate, with one
     * RoutingProposalInjector setter per field. Each read in this class checks for null and throws
     * an uninitialized-property exception, so none of them may be used before onCreate.
     */
    @NotNull
    public RoutingViewModel viewModel;
    @NotNull
    public RouteRenderer resourceResolver;
    @NotNull
    public QuantityFormatter formattingUtils;
    @NotNull
    public AnalyticsService analyticsService;
    /**
     * Holds the event subscription. It is cleared in onPause and again before each resubscribe, so
     * at most one event subscription is live at a time.
     */
    @NotNull
    public CompositeSubscription subscriptions;
    /**
     * True after onResume and after a stop is tapped; false after disallowDismiss or
     * dismissProposal. isDismissAllowed reports it.
     */
    private boolean dismissAllowed = true;
    /**
     * Built anew on every ShowTripEvent in setupStopsList; bindRouteEndpoints throws if it is
     * still null.
     */
    private StopListAdapter adapter;

    /**
     * Optional host callback. When it is null, route changes, stop taps and the view-ready notice
     * are dropped. It must be set before onViewCreated for onViewReady to be delivered.
     */
    @Nullable
    private RoutingProposalListener listener;
    /**
     * Maps view ids to views for findCachedViewById. It is a raw map, created on the first lookup.
     */
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public final int getBottomContainerHeight() {
            return RoutingProposalFragment.access$getBottomContainerHeight$cp();
        }

        /**
         * Returns a fragment with no arguments; the caller sets the listener separately through
         * setListener.
         */
        @NotNull
        public final RoutingProposalFragment newInstance() {
            return new RoutingProposalFragment();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Callbacks to the host. onRouteChanged gets the start, the destination and every waypoint
     * position when Start is pressed. onStopSelected gets the tapped stop and its adapter
     * position. onViewReady fires once the view has been created.
     */
    public interface RoutingProposalListener {
        void onRouteChanged(@NotNull LatLng start, @NotNull LatLng end, @NotNull List<LatLng> center);

        void onStopSelected(@NotNull ChargeStopSnapshot snapshot, int index);

        void onViewReady();
    }

    /**
     * The panel callbacks keep the header buttons in step with the bottom panel. Expanded shows
     * the map button and a collapse chevron; collapsed shows the stops button and a close icon.
     */
    @Override
    public void onPanelExpanded() {
        updateButtons(true);
    }

    @Override
    public boolean isDismissAllowed() {
        return dismissAllowed;
    }

    @Override
    public void disallowDismiss() {
        dismissAllowed = false;
    }

    @Override
    public void onPanelCollapsed() {
        updateButtons(false);
    }

    /**
     * Empties the cache but keeps the map, so later lookups search the current view hierarchy
     * again.
     */
    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before any later lifecycle step reads the dependency fields.
        DaggerInjector.Companion.getInstance().getAppComponent().injectRoutingProposalFragment(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_trip_details, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy. Clearing the cache keeps
        // findCachedViewById from returning them after the view is recreated.
        clearFindViewByIdCache();
    }

    @Override
    public void onPause() {
        // Clears the subscription before calling super, so no event is handled while paused;
        // onResume subscribes again.
        CompositeSubscription compositeSubscription = this.subscriptions;
        if (compositeSubscription != null) {
            compositeSubscription.clear();
            super.onPause();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptions");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the flag that disallowDismiss or a dismissal may have cleared.
        dismissAllowed = true;
        subscribeToEvents();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Notifies the host only if a listener was set before this point; a listener set later
        // never gets this call.
        RoutingProposalListener routingProposalListener = this.listener;
        if (routingProposalListener != null) {
            routingProposalListener.onViewReady();
        }
    }

    public final void setListener(@NotNull RoutingProposalListener routingProposalListener) {
        Intrinsics.checkParameterIsNotNull(routingProposalListener, "listener");
        this.listener = routingProposalListener;
    }

    /**
     * Fills the start and destination rows from the plan's start and destination stops, then hands
     * the legs to the stop adapter. The start's charge text and cable icon share one color:
     * text_success when the start stop has traffic, route_error otherwise. Charge values go
     * through roundToInt, so 42.5 shows as 43 and a NaN throws. The adapter must already exist,
     * which setupClickListeners ensures by calling setupStopsList first.
     */
    private final void bindRouteEndpoints(RoutePlan routePlan) {
        TextView textView = (TextView) findCachedViewById(R.id.trip_start_name_address);
        Intrinsics.checkExpressionValueIsNotNull(textView, "trip_start_name_address");
        textView.setText(routePlan.getStartStop().getWaypoint().getAddress());
        TextView textView2 = (TextView) findCachedViewById(R.id.trip_start_charge_departure);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "trip_start_charge_departure");
        QuantityFormatter quantityFormatter = this.formattingUtils;
        if (quantityFormatter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formattingUtils");
            throw null;
        }
        // The start's charge on departure, in percent, is inserted into the departure charge text.
        textView2.setText(getString(R.string.trip_planner_charge_on_departure, new Object[]{quantityFormatter.formatIntegerMeasure(MathKt.roundToInt(routePlan.getStartStop().getStep().getSocLevel()))}));
        TextView textView3 = (TextView) findCachedViewById(R.id.trip_start_departure);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "trip_start_departure");
        textView3.setText(routePlan.getStartStop().getDepartureDateText());
        int color = routePlan.getStartStop().hasTraffic()
                ? ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.text_success, null, 2, null)
                : ResourceHelper.getColor$default(ResourceHelper.INSTANCE, R.color.route_error, null, 2, null);
        ((TextView) findCachedViewById(R.id.trip_start_charge_departure)).setTextColor(color);
        ((ImageView) findCachedViewById(R.id.trip_start_charge_cable)).setColorFilter(color);
        // Only the start stop gets the duration and distance row.
        bindDurationDistance(routePlan.getStartStop());
        TextView textView4 = (TextView) findCachedViewById(R.id.trip_destination_name_address);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "trip_destination_name_address");
        textView4.setText(routePlan.getDestinationStop().getWaypoint().getAddress());
        TextView textView5 = (TextView) findCachedViewById(R.id.trip_destination_charge_departure);
        Intrinsics.checkExpressionValueIsNotNull(textView5, "trip_destination_charge_departure");
        QuantityFormatter quantityFormatter2 = this.formattingUtils;
        if (quantityFormatter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formattingUtils");
            throw null;
        }
        // The arrival text uses the destination step's energy level rounded to an integer, so 17.4
        // shows as 17.
        textView5.setText(getString(R.string.trip_planner_charge_at_arrival, new Object[]{quantityFormatter2.formatIntegerMeasure(MathKt.roundToInt(routePlan.getDestinationStop().getStep().getEnergyLevel()))}));
        TextView textView6 = (TextView) findCachedViewById(R.id.trip_destination_departure);
        Intrinsics.checkExpressionValueIsNotNull(textView6, "trip_destination_departure");
        textView6.setText(routePlan.getDestinationStop().getArrivalDateText());
        StopListAdapter stopListAdapter = this.adapter;
        if (stopListAdapter != null) {
            stopListAdapter.setStops(routePlan.getLegs());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tripERouteAdapter");
            throw null;
        }
    }

    /**
     * Binds the summary first, then the endpoints and stop list. Both read the same plan and
     * neither depends on the other's output.
     */
    private final void bindTrip(RoutePlan routePlan) {
        bindTripInfo(routePlan);
        bindRouteEndpoints(routePlan);
    }

    private final void bindTripInfo(RoutePlan routePlan) {
        ((TripInfoView) findCachedViewById(R.id.tripInfo)).setData(routePlan);
        // The invalid-trip message is shown for a trip that is not ready and hidden otherwise.
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.invalid_trip_message);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "invalid_trip_message");
        if (!routePlan.isReady()) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the trip proposal. With a host activity, it untracks the trip-planner analytics event
     * with the return-to-map reason, blocks further dismissal and asks the view model to refresh,
     * which in RoutingViewModelImpl clears the repository's route. It then brings up the map
     * activity if needed, finishes the current activity and plays a slide-down exit. Without an
     * activity, it only blocks dismissal and calls close().
     */
    private final void dismissProposal() {
        Logger.log("Dismiss routing proposal screen");
        Activity activity = getActivity();
        if (activity != null) {
            AnalyticsService analyticsService2 = this.analyticsService;
            if (analyticsService2 != null) {
                analyticsService2.untrackEvent(new UsedTripPlanner(UsedTripPlanner.TripPlannerStopReason.RETURN_TO_MAP));
                // Set before leaving, so isDismissAllowed reports false while the activity
                // finishes.
                this.dismissAllowed = false;
                RoutingViewModel routingViewModel = this.viewModel;
                if (routingViewModel != null) {
                    routingViewModel.refresh();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "it");
                    activity.startActivityIfNeeded(MapActivity.Companion.createIntentWithFlags(activity, true), 0);
                    activity.finish();
                    // Called after finish so that the exit animation applies to this activity's
                    // closing.
                    activity.overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("analyticsService");
            throw null;
        }
        this.dismissAllowed = false;
        close();
    }

    /**
     * Only ShowTripEvent triggers any work; any other RoutingEvent is ignored.
     */
    private final void handleEvent(RoutingEvent routingEvent) {
        if (routingEvent instanceof RoutingEvent.ShowTripEvent) {
            setupClickListeners(((RoutingEvent.ShowTripEvent) routingEvent).getTrip());
        }
    }

    private final void notifyRouteChanged(LatLng latLng, LatLng latLng2, List<LatLng> list) {
        RoutingProposalListener routingProposalListener = this.listener;
        if (routingProposalListener != null) {
            routingProposalListener.onRouteChanged(latLng, latLng2, list);
        }
    }

    /**
     * Rebinds the whole screen for one plan. The Start listener captures this plan, so a later
     * ShowTripEvent replaces it with the newer plan. setupStopsList must run before bindTrip,
     * because bindRouteEndpoints passes the legs to the adapter that setupStopsList creates.
     */
    private final void setupClickListeners(RoutePlan routePlan) {
        ((ImageView) findCachedViewById(R.id.trip_close_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RoutingProposalFragment.access$dismissProposal(RoutingProposalFragment.this);
            }
        });
        ((DCSButtonSecondary) findCachedViewById(R.id.trip_stops_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Expands the panel only when one is attached. updateButtons is also called
                // directly, so the header changes even without a panel.
                BottomPanelView bottomPanel = RoutingProposalFragment.this.getBottomPanel();
                if (bottomPanel != null) {
                    bottomPanel.expand();
                }
                RoutingProposalFragment.access$updateButtons(RoutingProposalFragment.this, true);
            }
        });
        ((DCSButtonSecondary) findCachedViewById(R.id.trip_map_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BottomPanelView bottomPanel = RoutingProposalFragment.this.getBottomPanel();
                if (bottomPanel != null) {
                    bottomPanel.collapse();
                }
                RoutingProposalFragment.access$updateButtons(RoutingProposalFragment.this, false);
            }
        });
        ((DCSButtonPrimary) findCachedViewById(R.id.trip_start_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RoutingProposalFragment routingProposalFragment = RoutingProposalFragment.this;
                LatLng start = routePlan.getStartStop().getWaypoint().getLatLng();
                LatLng end = routePlan.getDestinationStop().getWaypoint().getLatLng();
                // collectionSizeOrDefault takes the waypoint count as the list capacity when the
                // iterable is a Collection, and 10 otherwise. For example, three waypoints give a
                // list of three positions in iteration order.
                Iterable iterable = routePlan.getWaypoints();
                ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Waypoint waypoint : (Iterable<Waypoint>) iterable) {
                    list.add(waypoint.getLatLng());
                }
                RoutingProposalFragment.access$notifyRouteChanged(routingProposalFragment, start, end, list);
            }
        });
        setupStopsList();
        bindTrip(routePlan);
    }

    /**
     * Builds a new adapter on each call and attaches it to the stop RecyclerView. Tapping a stop
     * re-enables dismissal and forwards the stop and its position to the listener, if one is set.
     */
    private final void setupStopsList() {
        StopListAdapter.StopListener stopClickListener = new StopListAdapter.StopListener() {
            @Override
            public void onTripStopStepClicked(@NotNull ChargeStopSnapshot stop, int position) {
                Intrinsics.checkParameterIsNotNull(stop, "stop");
                RoutingProposalFragment.access$setDismissAllowed$p(RoutingProposalFragment.this, true);
                RoutingProposalListener routingProposalListener = RoutingProposalFragment.access$getListener$p(RoutingProposalFragment.this);
                if (routingProposalListener != null) {
                    routingProposalListener.onStopSelected(stop, position);
                }
            }
        };
        RoutingViewModel routingViewModel = this.viewModel;
        if (routingViewModel != null) {
            this.adapter = new StopListAdapter(stopClickListener, routingViewModel);
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.trip_route_stops);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "trip_route_stops");
            StopListAdapter stopListAdapter = this.adapter;
            if (stopListAdapter != null) {
                recyclerView.setAdapter(stopListAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tripERouteAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Clears first, so repeated calls never stack subscriptions. Events arrive on the main
     * scheduler from observeEvents and go to handleEvent. Errors go to EmptyErrorAction and are
     * ignored. An error ends an Rx stream, so no more events arrive until the next onResume
     * subscribes again.
     */
    private final void subscribeToEvents() {
        CompositeSubscription compositeSubscription = this.subscriptions;
        if (compositeSubscription != null) {
            compositeSubscription.clear();
            CompositeSubscription compositeSubscription2 = this.subscriptions;
            if (compositeSubscription2 != null) {
                RoutingViewModel routingViewModel = this.viewModel;
                if (routingViewModel != null) {
                    compositeSubscription2.addAll(routingViewModel.observeEvents().subscribe(new Action1<RoutingEvent>() {
                        @Override
                        public final void call(RoutingEvent routingEvent) {
                            RoutingProposalFragment routingProposalFragment = RoutingProposalFragment.this;
                            Intrinsics.checkExpressionValueIsNotNull(routingEvent, "it");
                            RoutingProposalFragment.access$handleEvent(routingProposalFragment, routingEvent);
                        }
                    }, EmptyErrorAction.instance));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("subscriptions");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("subscriptions");
            throw null;
        }
    }

    /**
     * true means expanded: the close button becomes a chevron that collapses the panel, the stops
     * button hides, the map button shows and the invalid-trip icon container hides. false restores
     * the close icon wired to dismissProposal and reverses those visibilities. Nothing happens
     * when either button can't be found, for example when no view exists, because
     * findCachedViewById then returns null.
     */
    private final void updateButtons(boolean z) {
        if (((DCSButtonSecondary) findCachedViewById(R.id.trip_stops_button)) != null && ((DCSButtonSecondary) findCachedViewById(R.id.trip_map_button)) != null) {
            if (z) {
                ((ImageView) findCachedViewById(R.id.trip_close_button)).setImageDrawable(ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE, R.drawable.ic_chevron_down, null, 2, null));
                ((ImageView) findCachedViewById(R.id.trip_close_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BottomPanelView bottomPanel = RoutingProposalFragment.this.getBottomPanel();
                        if (bottomPanel != null) {
                            bottomPanel.collapse();
                        }
                    }
                });
                DCSButtonSecondary dCSButtonSecondary = (DCSButtonSecondary) findCachedViewById(R.id.trip_stops_button);
                Intrinsics.checkExpressionValueIsNotNull(dCSButtonSecondary, "trip_stops_button");
                dCSButtonSecondary.setVisibility(View.GONE);
                DCSButtonSecondary dCSButtonSecondary2 = (DCSButtonSecondary) findCachedViewById(R.id.trip_map_button);
                Intrinsics.checkExpressionValueIsNotNull(dCSButtonSecondary2, "trip_map_button");
                dCSButtonSecondary2.setVisibility(View.VISIBLE);
                FrameLayout frameLayout = (FrameLayout) findCachedViewById(R.id.trip_ic_invalid_container);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout, "trip_ic_invalid_container");
                frameLayout.setVisibility(View.GONE);
            } else {
                ((ImageView) findCachedViewById(R.id.trip_close_button)).setImageDrawable(ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE, R.drawable.ic_close, null, 2, null));
                ((ImageView) findCachedViewById(R.id.trip_close_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        RoutingProposalFragment.access$dismissProposal(RoutingProposalFragment.this);
                    }
                });
                DCSButtonSecondary dCSButtonSecondary3 = (DCSButtonSecondary) findCachedViewById(R.id.trip_stops_button);
                Intrinsics.checkExpressionValueIsNotNull(dCSButtonSecondary3, "trip_stops_button");
                dCSButtonSecondary3.setVisibility(View.VISIBLE);
                DCSButtonSecondary dCSButtonSecondary4 = (DCSButtonSecondary) findCachedViewById(R.id.trip_map_button);
                Intrinsics.checkExpressionValueIsNotNull(dCSButtonSecondary4, "trip_map_button");
                dCSButtonSecondary4.setVisibility(View.GONE);
                FrameLayout frameLayout2 = (FrameLayout) findCachedViewById(R.id.trip_ic_invalid_container);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "trip_ic_invalid_container");
                frameLayout2.setVisibility(View.VISIBLE);
            }
        }
    }

    // Looks views up by id once and caches them until the view is destroyed.
    public View findCachedViewById(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A missing entry and a cached null both read as null here, so a view that wasn't found is
        // searched for again on the next call.
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View view2 = getView();
            // Returns null before the view exists or after it is gone, and caches nothing in that
            // case.
            if (view2 == null) {
                return null;
            }
            View findViewById = view2.findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), findViewById);
            view = findViewById;
        }
        return view;
    }

    /**
     * Fills the start stop's duration and distance row. When the stop has tolls, the warning
     * variant shows the vehicle text, the charging text and the formatted speed, and the plain
     * variant is hidden. Otherwise the plain variant shows just the two texts and the warning
     * variant is hidden, so exactly one of the two views is visible after each call.
     */
    private final void bindDurationDistance(RouteWaypoint routeWaypoint) {
        if (routeWaypoint.hasTolls()) {
            TripDurationDistanceWarningItem tripDurationDistanceWarningItem = (TripDurationDistanceWarningItem) findCachedViewById(R.id.trip_start_duration_distance_warning);
            Intrinsics.checkExpressionValueIsNotNull(tripDurationDistanceWarningItem, "trip_start_duration_distance_warning");
            tripDurationDistanceWarningItem.setVisibility(View.VISIBLE);
            TripDurationDistanceItem tripDurationDistanceItem = (TripDurationDistanceItem) findCachedViewById(R.id.trip_start_duration_distance);
            Intrinsics.checkExpressionValueIsNotNull(tripDurationDistanceItem, "trip_start_duration_distance");
            tripDurationDistanceItem.setVisibility(View.GONE);
            TripDurationDistanceWarningItem tripDurationDistanceWarningItem2 = (TripDurationDistanceWarningItem) findCachedViewById(R.id.trip_start_duration_distance_warning);
            String narrowText = NarrowTextKt.toNarrowText(routeWaypoint.getVehicleInfo());
            String shortText = ShortTextKt.toShortText(routeWaypoint.getChargingInfo());
            QuantityFormatter quantityFormatter = this.formattingUtils;
            if (quantityFormatter != null) {
                tripDurationDistanceWarningItem2.setData(narrowText, shortText, quantityFormatter.formatSpeed(routeWaypoint.getSpeedKmh()));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("formattingUtils");
            throw null;
        }
        TripDurationDistanceItem tripDurationDistanceItem2 = (TripDurationDistanceItem) findCachedViewById(R.id.trip_start_duration_distance);
        Intrinsics.checkExpressionValueIsNotNull(tripDurationDistanceItem2, "trip_start_duration_distance");
        tripDurationDistanceItem2.setVisibility(View.VISIBLE);
        TripDurationDistanceWarningItem tripDurationDistanceWarningItem3 = (TripDurationDistanceWarningItem) findCachedViewById(R.id.trip_start_duration_distance_warning);
        Intrinsics.checkExpressionValueIsNotNull(tripDurationDistanceWarningItem3, "trip_start_duration_distance_warning");
        tripDurationDistanceWarningItem3.setVisibility(View.GONE);
        ((TripDurationDistanceItem) findCachedViewById(R.id.trip_start_duration_distance)).setData(NarrowTextKt.toNarrowText(routeWaypoint.getVehicleInfo()), ShortTextKt.toShortText(routeWaypoint.getChargingInfo()));
    }

    /**
     * Static bridges that let Companion and the anonymous listeners reach this class's private
     * members; each one forwards to the member its name refers to.
     */
    public static final /* synthetic */ int access$getBottomContainerHeight$cp() {
        return bottomContainerHeight;
    }

    public static final /* synthetic */ RoutingProposalListener access$getListener$p(RoutingProposalFragment routingProposalFragment) {
        return routingProposalFragment.listener;
    }

    public static final /* synthetic */ void access$handleEvent(RoutingProposalFragment routingProposalFragment, RoutingEvent routingEvent) {
        routingProposalFragment.handleEvent(routingEvent);
    }

    public static final /* synthetic */ void access$dismissProposal(RoutingProposalFragment routingProposalFragment) {
        routingProposalFragment.dismissProposal();
    }

    public static final /* synthetic */ void access$setDismissAllowed$p(RoutingProposalFragment routingProposalFragment, boolean z) {
        routingProposalFragment.dismissAllowed = z;
    }

    public static final /* synthetic */ void access$notifyRouteChanged(RoutingProposalFragment routingProposalFragment, LatLng latLng, LatLng latLng2, List list) {
        routingProposalFragment.notifyRouteChanged(latLng, latLng2, list);
    }

    public static final /* synthetic */ void access$updateButtons(RoutingProposalFragment routingProposalFragment, boolean z) {
        routingProposalFragment.updateButtons(z);
    }
}
