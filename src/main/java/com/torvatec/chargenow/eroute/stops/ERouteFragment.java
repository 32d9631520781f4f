/*
 * Shows an e-route in an overview panel: start and destination, directions, route info and a
 * swipeable list of stops, plus buttons that move the panel between expanded and collapsed. Events
 * from the injected view model arrive through a subscription made in onResume and dropped in
 * onPause. dispatchState turns each event into either a rebind of the views or a hand-off to the
 * navigation launcher. View lookups go through a per-view cache that is emptied in onDestroyView,
 * and the button layout follows the panel through onPanelExpanded and onPanelCollapsed. Hosts
 * register HeightListener and StopListener to learn the overview height and stop taps.
 */
package com.torvatec.chargenow.eroute.stops;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;


import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.app.config.CountHolder;
import com.torvatec.chargenow.app.config.RouteRenderer;
import com.torvatec.chargenow.searchitems.Route;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.torvatec.chargenow.presentation.customviews.DurationDistanceItem;
import com.torvatec.chargenow.presentation.customviews.NameAddressView;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonSecondary;
import com.torvatec.chargenow.presentation.customviews.eroute.ERouteDirectionsView;
import com.torvatec.chargenow.presentation.customviews.eroute.ERouteInfoView;
import com.torvatec.chargenow.presentation.customviews.base.BaseFragment;
import com.torvatec.chargenow.presentation.customviews.panel.OverviewPanel;
import com.torvatec.chargenow.connectors.SwipeToDeleteCallback;
import com.torvatec.chargenow.extensions.NarrowTextKt;
import com.torvatec.chargenow.extensions.ShortTextKt;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class ERouteFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Pixel height computed once, when the class loads, from 150 passed to the resource helper;
     * hosts read it through Companion.getDefaultHeight.
     */
    private static final int defaultHeight = ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 150,
            null, 2, null);
    /**
     * Filled during onCreate; observeEvents, refresh, navigateToStop, deleteStop and requestReload
     * are called on it, so none of those paths may run before injection.
     */
    @NotNull
    public ERouteStopsContract viewModel;
    /**
     * Holds the event subscription; it is cleared before each resubscribe and in onPause, so
     * repeated resumes don't stack subscriptions.
     */
    @NotNull
    public CompositeSubscription subscriptions;
    @NotNull
    public RouteRenderer navigationAppLauncher;
    /**
     * Optional; null until the host calls its setter, and each use checks for null.
     */
    private HeightListener overviewListener;
    private StopListener stopListener;
    /**
     * Created in setupStopList from onViewCreated; bindRouteInfo uses it without a null check, so
     * a route with stops must not be bound before the view exists.
     */
    private StopListAdapter eRouteStopAdapter;
    /**
     * Maps view ids to views found in the current view hierarchy; created on first lookup and
     * emptied in onDestroyView.
     */
    private HashMap _$_findViewCache;
    /**
     * Starts true; the routing button and resetExpanded set it false, and isExpanded reports it to
     * the base class.
     */
    private boolean expanded = true;
    /**
     * Close action: marks the overview as not expanded, switches to the close-icon button layout,
     * collapses the panel and then asks the view model to refresh.
     */
    private final View.OnClickListener routingButtonListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            ERouteFragment.access$setExpanded$p(ERouteFragment.this, false);
            ERouteFragment.access$refreshOverview(ERouteFragment.this);
            ERouteFragment.this.getViewModel().refresh();
        }
    };

    /**
     * Hands start, destination and stop coordinates to the injected launcher; does nothing when
     * the fragment has no activity, for example after it is detached.
     */
    private final void launchNavigation(Route route) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            RouteRenderer launcher = navigationAppLauncher;
            LatLng start = route.getStart().getLatLng();
            LatLng destination = route.getDestination().getLatLng();
            Iterable stops = route.getStops();
            // Capacity is the stop count when stops is a Collection, otherwise 10; the loop keeps
            // stop order, so stops A then B yield [A, B] between start and destination.
            ArrayList<LatLng> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stops, 10));
            for (Waypoint waypoint : (Iterable<Waypoint>) stops) {
                list.add(waypoint.getLatLng());
            }
            launcher.drawRoute(activity, start, destination, list);
        }
    }

    /**
     * show true gives a chevron icon whose tap collapses the panel, hides the waypoints button and
     * shows the map button; show false gives a close icon wired to routingButtonListener, shows
     * the waypoints button and hides the map button.
     */
    private final void updateRoutingButtons(boolean show) {
        // Both lookups return null when there is no view, so calls made before onViewCreated or
        // after onDestroyView change nothing.
        if ((DCSButtonSecondary) _$_findCachedViewById(R.id.waypoints_button) != null
                && (DCSButtonSecondary) _$_findCachedViewById(R.id.map_button) != null) {
            if (show) {
                ((ImageView) _$_findCachedViewById(R.id.right_routing_btn))
                        .setImageDrawable(ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE,
                        R.drawable.ic_chevron_down, null, 2, null));
                ((ImageView) _$_findCachedViewById(R.id.right_routing_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        OverviewPanel panel = ERouteFragment.this.getOverviewPanel();
                        if (panel != null) {
                            panel.collapse();
                        }
                    }
                });
                ViewGroup waypointsButton = (DCSButtonSecondary) _$_findCachedViewById(R.id.waypoints_button);
                waypointsButton.setVisibility(View.GONE);
                ViewGroup mapButton = (DCSButtonSecondary) _$_findCachedViewById(R.id.map_button);
                mapButton.setVisibility(View.VISIBLE);
            } else {
                ((ImageView) _$_findCachedViewById(R.id.right_routing_btn))
                        .setImageDrawable(ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE,
                        R.drawable.ic_close, null, 2, null));
                ((ImageView) _$_findCachedViewById(R.id.right_routing_btn)).setOnClickListener(routingButtonListener);
                ViewGroup waypointsButton = (DCSButtonSecondary) _$_findCachedViewById(R.id.waypoints_button);
                waypointsButton.setVisibility(View.VISIBLE);
                ViewGroup mapButton = (DCSButtonSecondary) _$_findCachedViewById(R.id.map_button);
                mapButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static bridges that let the anonymous listener classes reach this fragment's private fields
     * and methods.
     */
    public static final void access$refreshOverview(ERouteFragment fragment) {
        fragment.refreshOverview();
    }

    public static final int access$getDefaultHeight$cp() {
        return defaultHeight;
    }

    public static final StopListener access$getStopListener$p(ERouteFragment fragment) {
        return fragment.stopListener;
    }

    public static final HeightListener access$getOverviewListener$p(ERouteFragment fragment) {
        return fragment.overviewListener;
    }

    public static final void access$dispatchState(ERouteFragment fragment, ERouteEvent event) {
        fragment.dispatchState(event);
    }

    public static final void access$setExpanded$p(ERouteFragment fragment, boolean expanded) {
        fragment.expanded = expanded;
    }

    public static final void access$updateRoutingButtons(ERouteFragment fragment, boolean show) {
        fragment.updateRoutingButtons(show);
    }

    /** Shows the routing buttons as the expanded flag says and collapses the overview panel. */
    private final void refreshOverview() {
        // Called after the routing button cleared the flag, this picks the close-icon layout.
        updateRoutingButtons(expanded);
        OverviewPanel panel = getOverviewPanel();
        if (panel != null) {
            panel.collapse();
        }
    }

    private final void subscribeViewModel() {
        // Clearing first stops a second subscribe without an onPause in between from adding a
        // duplicate subscription.
        subscriptions.clear();
        Subscription[] subscriptionArray = new Subscription[1];
        // Each event goes through dispatchState; errors go to IgnoreErrorAction, so a failing
        // stream ends quietly and sends no further events until subscribeViewModel runs again.
        subscriptionArray[0] = viewModel.observeEvents().subscribe(new Action1<ERouteEvent>() {
            @Override
            public final void call(ERouteEvent event) {
                ERouteFragment.access$dispatchState(ERouteFragment.this, event);
            }
        }, IgnoreErrorAction.INSTANCE);
        subscriptions.addAll(subscriptionArray);
    }

    /**
     * Fills the start and destination name and address views and the destination's duration and
     * distance from the previous point, then chooses between the stop list and the no-stops
     * message.
     */
    private final void bindRouteInfo(Route route) {
        ((NameAddressView) _$_findCachedViewById(R.id.route_start_name_address)).setName(route.getStart().getName());
        ((NameAddressView) _$_findCachedViewById(R.id.route_start_name_address)).setAddress(route.getStart().getAddress());
        ((NameAddressView) _$_findCachedViewById(R.id.route_destination_name_address)).setName(route.getDestination().getName());
        ((NameAddressView) _$_findCachedViewById(R.id.route_destination_name_address)).setAddress(route.getDestination().getAddress());
        ((DurationDistanceItem) _$_findCachedViewById(R.id.destination_duration_distance))
                .setData(NarrowTextKt.toNarrowText(new CountHolder(route.getDestination().getDurationFromPrevious().getValue())),
                ShortTextKt.toShortText(new ValueHolder(route.getDestination().getDistanceFromPrevious().getValue())));
        // Example: a route with two stops pushes both into the adapter and shows the list; a route
        // with zero stops hides the list and shows the no-stops info, and the adapter keeps
        // whatever stops it held before.
        if (route.getStops().size() > 0) {
            StopListAdapter adapter = eRouteStopAdapter;
            adapter.updateStops(route.getStops());
            ViewGroup routeStops = (RecyclerView) _$_findCachedViewById(R.id.route_stops);
            routeStops.setVisibility(View.VISIBLE);
            LinearLayout noStopsInfo = (LinearLayout) _$_findCachedViewById(R.id.no_stops_info);
            noStopsInfo.setVisibility(View.GONE);
        } else {
            ViewGroup routeStops = (RecyclerView) _$_findCachedViewById(R.id.route_stops);
            routeStops.setVisibility(View.GONE);
            LinearLayout noStopsInfo = (LinearLayout) _$_findCachedViewById(R.id.no_stops_info);
            noStopsInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the whole route to the directions and info views; only the ShowERoute path, with
     * fromOverview true, also reports the overview container's height.
     */
    private final void bindRouteViews(Route route, boolean fromOverview) {
        ((ERouteDirectionsView) _$_findCachedViewById(R.id.route_directions)).setData(route);
        ((ERouteInfoView) _$_findCachedViewById(R.id.route_info)).setData(route);
        if (fromOverview) {
            View view = getView();
            if (view != null) {
                // Report the overview height once the layout has been measured.
                view.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Null when the view was destroyed before the posted task ran, in which
                        // case no height is reported.
                        LinearLayout layout = (LinearLayout) ERouteFragment.this._$_findCachedViewById(R.id.route_overview_container);
                        if (layout != null) {
                            HeightListener listener = ERouteFragment.access$getOverviewListener$p(ERouteFragment.this);
                            if (listener != null) {
                                listener.onHeightMeasured(layout.getMeasuredHeight());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * ShowERoute binds with a height report, ShowERouteUpdate binds without one, and
     * StartNavigation opens external navigation; any other event is ignored.
     */
    private final void dispatchState(ERouteEvent event) {
        if (event instanceof ERouteEvent.StartNavigation) {
            launchNavigation(((ERouteEvent.StartNavigation) event).getERoute());
        } else if (event instanceof ERouteEvent.ShowERoute) {
            showRouteAnimated(((ERouteEvent.ShowERoute) event).getERoute());
        } else if (event instanceof ERouteEvent.ShowERouteUpdate) {
            showRoute(((ERouteEvent.ShowERouteUpdate) event).getERoute());
        }
    }

    /**
     * Builds the stop adapter with its callbacks and attaches swipe-to-delete to the same
     * RecyclerView; it needs the view to exist, which running from onViewCreated ensures.
     */
    private final void setupStopList() {
        StopListAdapter.StopListListener listener = new StopListAdapter.StopListListener() {
            @Override
            public void setLoading(boolean loading) {
                TextView view = (TextView) ERouteFragment.this._$_findCachedViewById(R.id.e_route_filter_info);
                // 0 and 8 are View.VISIBLE and View.GONE, so the filter info text shows only while
                // loading.
                view.setVisibility(loading ? 0 : 8);
            }

            @Override
            public void onStopSelected(@NotNull Waypoint stop) {
                // The host listener is told first, then the view model navigates to the stop.
                StopListener stopListener = ERouteFragment.access$getStopListener$p(ERouteFragment.this);
                if (stopListener != null) {
                    stopListener.onStopClicked(stop);
                }
                ERouteFragment.this.getViewModel().navigateToStop(stop);
            }

            @Override
            public void onStopRemoved(int index) {
                // Forwards the index supplied by the adapter to the view model unchanged.
                ERouteFragment.this.getViewModel().deleteStop(index);
            }
        };
        eRouteStopAdapter = new StopListAdapter(listener);
        RecyclerView view = (RecyclerView) _$_findCachedViewById(R.id.route_stops);
        StopListAdapter adapter = eRouteStopAdapter;
        view.setAdapter(adapter);
        Context context = getContext();
        StopListAdapter swipeAdapter = eRouteStopAdapter;
        KClass[] kcs = new KClass[0];
        SwipeToDeleteCallback callback = new SwipeToDeleteCallback(context, swipeAdapter, kcs);
        new ItemTouchHelper(callback).attachToRecyclerView((RecyclerView) _$_findCachedViewById(R.id.route_stops));
    }

    /**
     * Wires the overview's buttons and then the stop list; runs from onViewCreated, when the
     * cached lookups can find the views.
     */
    private final void setupClickListeners() {
        ((ImageView) _$_findCachedViewById(R.id.right_routing_btn)).setOnClickListener(routingButtonListener);
        ((DCSButtonSecondary) _$_findCachedViewById(R.id.waypoints_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OverviewPanel panel = ERouteFragment.this.getOverviewPanel();
                if (panel != null) {
                    panel.expand();
                }
                // The waypoints button expands the panel and switches to the chevron layout; the
                // map button below does the reverse.
                ERouteFragment.access$updateRoutingButtons(ERouteFragment.this, true);
            }
        });
        ((DCSButtonSecondary) _$_findCachedViewById(R.id.map_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OverviewPanel panel = ERouteFragment.this.getOverviewPanel();
                if (panel != null) {
                    panel.collapse();
                }
                ERouteFragment.access$updateRoutingButtons(ERouteFragment.this, false);
            }
        });
        ((DCSButtonPrimary) _$_findCachedViewById(R.id.start_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only requests a reload; navigation is launched only when a StartNavigation event
                // arrives through dispatchState.
                ERouteFragment.this.getViewModel().requestReload();
            }
        });
        ((LinearLayout) _$_findCachedViewById(R.id.no_stops_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OverviewPanel panel = ERouteFragment.this.getOverviewPanel();
                if (panel != null) {
                    panel.collapse();
                }
            }
        });
        setupStopList();
    }

    /**
     * Used for ShowERoute: rebinds every view and reports the overview height.
     */
    private final void showRouteAnimated(Route route) {
        bindRouteViews(route, true);
        bindRouteInfo(route);
    }

    /**
     * Used for ShowERouteUpdate: same rebinding, without the height report.
     */
    private final void showRoute(Route route) {
        bindRouteViews(route, false);
        bindRouteInfo(route);
    }

    /**
     * Public entry points for hosts; they set the button layout without touching the panel or the
     * expanded flag.
     */
    public void showRoutingControls() {
        updateRoutingButtons(true);
    }

    public final void setStopListener(@NotNull StopListener listener) {
        stopListener = listener;
    }

    public final void setOverviewListener(@NotNull HeightListener listener) {
        overviewListener = listener;
    }

    /**
     * Keeps the buttons in step with the panel: expanded gives the chevron layout, collapsed gives
     * the close-icon layout.
     */
    @Override
    public void onPanelExpanded() {
        updateRoutingButtons(true);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Clears the flag without changing the buttons or the panel.
     */
    @Override
    public void resetExpanded() {
        expanded = false;
    }

    @Override
    public void onPanelCollapsed() {
        updateRoutingButtons(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onViewCreated and onResume use the injected fields.
        DaggerInjector.Companion.getInstance().getAppComponent().injectERouteFragment(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_e_route, container, false);
    }

    @Override
    public void onPause() {
        // Dropping the subscription before super.onPause stops events from reaching the views
        // while paused.
        subscriptions.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing after super.onResume means events arrive only once the fragment is resumed
        // and its views exist.
        subscribeViewModel();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupClickListeners();
    }

    @NotNull
    public final ERouteStopsContract getViewModel() {
        return viewModel;
    }

    public void hideRoutingControls() {
        updateRoutingButtons(false);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view for id, looking it up from the root view on a miss, and returns null
     * without caching when there is no root view; a lookup that finds nothing stores null, which
     * counts as a miss next time, so it is retried.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the views are destroyed stops later lookups from returning
        // views of the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    /**
     * Receives the overview container's measured height in pixels after a ShowERoute bind.
     */
    public interface HeightListener {
        void onHeightMeasured(int height);
    }

    /**
     * Told about a tapped stop before the view model navigates to it.
     */
    public interface StopListener {
        void onStopClicked(@NotNull Waypoint stop);
    }

    /**
     * Static access to the default height and a factory; newInstance takes no arguments and sets
     * no bundle.
     */
    public static final class Companion {
        private Companion() {}

        public final int getDefaultHeight() {
            return ERouteFragment.access$getDefaultHeight$cp();
        }

        @NotNull
        public final ERouteFragment newInstance() {
            return new ERouteFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
