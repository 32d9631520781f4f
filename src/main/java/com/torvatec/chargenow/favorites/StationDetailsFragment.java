/*
 * Shows the details panel for a gas station: inflates the layout, sets route row and spacing
 * visibility from its arguments, wires the top, favorite and go buttons, and renders the
 * StationDetailsAction events the injected view model emits. Dependencies are assigned in onCreate
 * by the app component and read later through checks that throw if a field was never set. The view
 * model subscription lives only between onResume and onPause, so events are applied only while the
 * fragment is resumed. Views are found by id through getCachedView, whose map is emptied when the
 * view is destroyed.
 */
package com.torvatec.chargenow.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;


import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.RouteRenderer;
import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.extensions.ChargePointExtensionsKt;
import com.torvatec.chargenow.extensions.NarrowTextKt;
import com.torvatec.chargenow.extensions.ShortTextKt;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.navigation.RouteResult;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonFavorite;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonSecondary;
import com.torvatec.chargenow.presentation.customviews.base.BaseFragment;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class StationDetailsFragment extends BaseFragment {

    /**
     * Source of actions and target of button clicks; set through StationDetailsFragmentInjector
     * and null until injection runs in onCreate.
     */
    @NotNull
    public StationDetailsViewModel viewModel;

    /**
     * Holds the view model subscription made in onResume; onPause calls clear rather than
     * unsubscribe, so the same container accepts a new subscription on the next resume.
     */
    @NotNull
    public CompositeSubscription subscriptions;

    /**
     * Used by launchNavigation to draw the destination marker for the current activity.
     */
    @NotNull
    public RouteRenderer navigationAppLauncher;

    /**
     * Queried for a last known location when station details arrive, to decide whether the driving
     * row stays visible.
     */
    @NotNull
    public LocationProviderService locationProviderService;

    /**
     * Its charger session tells whether the brand supports advanced route planning, which decides
     * the e-route spacing.
     */
    @NotNull
    public RequestContext brandService;
    /**
     * Maps boxed view ids to found views; created lazily by getCachedView and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Holds the factory method and the getters for the panel heights.
     */
    public static final StationDetailsFragment.Companion Companion = new StationDetailsFragment.Companion(null);
    /**
     * Panel heights in pixels, converted from 245 dp and 56 dp once when the class loads and
     * exposed through Companion.
     */
    private static final int expandedHeight = ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 245, null, 2, null);
    private static final int collapsedHeight = ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 56, null, 2, null);

    /**
     * Returns the injected view model, throwing an uninitialized-property exception instead of
     * returning null; the click listeners go through this getter.
     */
    @NotNull
    public final StationDetailsViewModel getViewModel() {
        StationDetailsViewModel stationDetailsViewModel = this.viewModel;
        if (stationDetailsViewModel != null) {
            return stationDetailsViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Injection runs after super.onCreate and before any view or subscription code, all of which
     * reads the injected fields.
     */
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle bundle) {
        super.onCreate(bundle);
        DaggerInjector.Companion.getInstance().getAppComponent().injectStationDetailsFragment(this);
    }

    @org.jetbrains.annotations.Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @org.jetbrains.annotations.Nullable ViewGroup container, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_gas_station_details, container, false);
    }

    /**
     * Drops the view model subscription before the fragment pauses, so no action reaches the views
     * while it is not resumed; throws if subscriptions was never injected.
     */
    public void onPause() {
        CompositeSubscription compositeSubscription = this.subscriptions;
        if (compositeSubscription != null) {
            compositeSubscription.clear();
            super.onPause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("subscriptions");
            throw null;
        }
    }

    /**
     * Subscribes to the view model's actions on every resume and passes each one to
     * dispatchAction; paired with the clear in onPause, at most one subscription is active at a
     * time.
     */
    public void onResume() {
        Subscription[] subscriptionArr;
        super.onResume();
        CompositeSubscription compositeSubscription = this.subscriptions;
        if (compositeSubscription != null) {
            StationDetailsViewModel stationDetailsViewModel = this.viewModel;
            if (stationDetailsViewModel != null) {
                // Errors go to IgnoreErrorAction: the stream then ends silently and no more
                // actions arrive until the next resume subscribes again.
                subscriptionArr = new Subscription[]{stationDetailsViewModel.observeActions().subscribe(new Action1<StationDetailsAction>() {
                    @Override
                    public final void call(StationDetailsAction p1) {
                        Intrinsics.checkNotNullExpressionValue(p1, "it");
                        StationDetailsFragment.this.dispatchAction(p1);
                    }
                }, IgnoreErrorAction.INSTANCE)};
                compositeSubscription.addAll(subscriptionArr);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptions");
        throw null;
    }

    /**
     * Reads the two flags written by Companion.newInstance; with no arguments both are false,
     * which hides the spacing, the separator and the walking row.
     */
    public void onViewCreated(@NotNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        boolean isERouteActive = args != null ? args.getBoolean("isERouteActive", false) : false;
        Bundle args2 = getArguments();
        updateRouteVisibility(isERouteActive, args2 != null ? args2.getBoolean("isSearchActive", false) : false);
    }

    /**
     * Sets the route-related rows, shows the progress indicator until showGasStation hides it,
     * then binds the button listeners, so listeners exist only after this has run from
     * onViewCreated. Example: e-route active and a brand that supports advanced planning gives i =
     * 0, so the spacing becomes GONE.
     */
    private final void updateRouteVisibility(boolean eRoutePlanningModeActive, boolean searchPlacePresent) {
        int i;
        // The spacing is only shown in e-route mode for brands without advanced route planning.
        if (eRoutePlanningModeActive) {
            RequestContext requestContext = this.brandService;
            if (requestContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("brandService");
                throw null;
            }
            if (!requestContext.getChargerSession().getSupportsAdvancedRoutePlanning()) {
                i = 1;
            } else {
                i = 0;
            }
        } else {
            i = 0;
        }
        View eRouteButtonSpacing = getCachedView(R.id.e_route_button_spacing);
        Intrinsics.checkNotNullExpressionValue(eRouteButtonSpacing, "e_route_button_spacing");
        // 0 and 8 are View.VISIBLE and View.GONE.
        eRouteButtonSpacing.setVisibility(i != 0 ? 0 : 8);
        View routeSeparator = getCachedView(R.id.route_separator);
        Intrinsics.checkNotNullExpressionValue(routeSeparator, "route_separator");
        // The separator and the walking row both depend only on whether a search place is present.
        routeSeparator.setVisibility(searchPlacePresent ? 0 : 8);
        RelativeLayout walkingContainer = (RelativeLayout) getCachedView(R.id.walking_container);
        Intrinsics.checkNotNullExpressionValue(walkingContainer, "walking_container");
        walkingContainer.setVisibility(searchPlacePresent ? 0 : 8);
        FrameLayout gasStationDetailsProgressbar = (FrameLayout) getCachedView(R.id.gas_station_details_progressbar);
        Intrinsics.checkNotNullExpressionValue(gasStationDetailsProgressbar, "gas_station_details_progressbar");
        gasStationDetailsProgressbar.setVisibility(View.VISIBLE);
        bindClickListeners();
    }

    /**
     * Sets the three button listeners; each looks its view up through getCachedView, so this must
     * run after the view exists.
     */
    private final void bindClickListeners() {
        ((ImageView) getCachedView(R.id.top_action_icon)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                StationDetailsFragment.onTopActionClicked(StationDetailsFragment.this);
            }
        });
        ((DCSButtonFavorite) getCachedView(R.id.favorites_button)).setOnClickListener(new View.OnClickListener() {
            // Reads the button's current state to choose between removing and adding, then flips
            // the button locally without waiting for an UpdateFavoriteState event. Example: a
            // button showing favorite calls removeFromFavorites and then toggles to not favorite.
            public final void onClick(View view) {
                boolean isFavorite = ((DCSButtonFavorite) StationDetailsFragment.this.getCachedView(R.id.favorites_button)).isFavorite();
                if (isFavorite) {
                    StationDetailsFragment.this.getViewModel().removeFromFavorites();
                } else if (!isFavorite) {
                    StationDetailsFragment.this.getViewModel().addToFavorites();
                }
                ((DCSButtonFavorite) StationDetailsFragment.this.getCachedView(R.id.favorites_button)).toggleFavorite();
            }
        });
        ((DCSButtonSecondary) getCachedView(R.id.go_button)).setOnClickListener(new View.OnClickListener() {
            // Navigation is requested from the view model, which answers with a
            // NavigateToGasStation action.
            public final void onClick(View view) {
                StationDetailsFragment.this.getViewModel().navigateToStation();
            }
        });
    }

    /**
     * Routes each action subtype to its renderer; a subtype not listed here has no effect.
     */
    private final void dispatchAction(StationDetailsAction action) {
        if (action instanceof StationDetailsAction.NavigateToGasStation) {
            launchNavigation(((StationDetailsAction.NavigateToGasStation) action).getDestination());
        } else if (action instanceof StationDetailsAction.GenericError) {
            showGenericError(((StationDetailsAction.GenericError) action).getThrowable());
        } else if (action instanceof StationDetailsAction.RouteToStationInfo) {
            showRouteToStation(((StationDetailsAction.RouteToStationInfo) action).getRoute());
        } else if (action instanceof StationDetailsAction.WalkingRouteToPlaceInfo) {
            showWalkingRoute(((StationDetailsAction.WalkingRouteToPlaceInfo) action).getRoute());
        } else if (action instanceof StationDetailsAction.GasStationDetails) {
            showGasStation(((StationDetailsAction.GasStationDetails) action).getStation());
        } else if (action instanceof StationDetailsAction.UpdateFavoriteState) {
            setFavoriteState(((StationDetailsAction.UpdateFavoriteState) action).isFavorite());
        }
    }

    /**
     * Shows the fixed generic error text as a long toast (1 is Toast.LENGTH_LONG).
     */
    private final void showGenericError(Throwable throwable) {
        Toast.makeText(getContext(), R.string.generic_error, 1).show();
    }

    /**
     * Does nothing when the fragment is not attached to an activity; otherwise asks the
     * RouteRenderer to draw the destination, throwing if the renderer was never injected.
     */
    private final void launchNavigation(LatLng destinationLocation) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            RouteRenderer routeRenderer = this.navigationAppLauncher;
            if (routeRenderer != null) {
                Intrinsics.checkNotNullExpressionValue(fragmentActivity, "it");
                routeRenderer.drawMarker(fragmentActivity, destinationLocation);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navigationAppLauncher");
                throw null;
            }
        }
    }

    /**
     * With a route, fills distance and duration and makes the duration visible again, since an
     * earlier result without a route may have hidden it; without one, puts the no-route text in
     * the distance field and hides the duration.
     */
    private final void showRouteToStation(RouteResult routeDetails) {
        if (routeDetails.hasRoute()) {
            TextView drivingDistance = (TextView) getCachedView(R.id.driving_distance);
            Intrinsics.checkNotNullExpressionValue(drivingDistance, "driving_distance");
            drivingDistance.setText(ShortTextKt.toShortText(routeDetails.getDistance()));
            TextView drivingDuration = (TextView) getCachedView(R.id.driving_duration);
            Intrinsics.checkNotNullExpressionValue(drivingDuration, "driving_duration");
            drivingDuration.setText(NarrowTextKt.toNarrowText(routeDetails.getDuration()));
            TextView drivingDuration2 = (TextView) getCachedView(R.id.driving_duration);
            Intrinsics.checkNotNullExpressionValue(drivingDuration2, "driving_duration");
            drivingDuration2.setVisibility(View.VISIBLE);
        } else {
            TextView drivingDistance2 = (TextView) getCachedView(R.id.driving_distance);
            Intrinsics.checkNotNullExpressionValue(drivingDistance2, "driving_distance");
            drivingDistance2.setText(getString(R.string.route_error_no_route));
            TextView drivingDuration3 = (TextView) getCachedView(R.id.driving_duration);
            Intrinsics.checkNotNullExpressionValue(drivingDuration3, "driving_duration");
            drivingDuration3.setVisibility(View.GONE);
        }
    }

    /**
     * Same handling as the driving route but for the walking row, and it always sets the searched
     * place name first, whether or not a route was found.
     */
    private final void showWalkingRoute(RouteResult routeDetails) {
        TextView searchPlace = (TextView) getCachedView(R.id.search_place);
        Intrinsics.checkNotNullExpressionValue(searchPlace, "search_place");
        searchPlace.setText(routeDetails.getPlace().getName());
        if (routeDetails.hasRoute()) {
            TextView walkingDistance = (TextView) getCachedView(R.id.walking_distance);
            Intrinsics.checkNotNullExpressionValue(walkingDistance, "walking_distance");
            walkingDistance.setText(ShortTextKt.toShortText(routeDetails.getDistance()));
            TextView walkingDuration = (TextView) getCachedView(R.id.walking_duration);
            Intrinsics.checkNotNullExpressionValue(walkingDuration, "walking_duration");
            walkingDuration.setText(NarrowTextKt.toNarrowText(routeDetails.getDuration()));
            TextView walkingDuration2 = (TextView) getCachedView(R.id.walking_duration);
            Intrinsics.checkNotNullExpressionValue(walkingDuration2, "walking_duration");
            walkingDuration2.setVisibility(View.VISIBLE);
        } else {
            TextView walkingDistance2 = (TextView) getCachedView(R.id.walking_distance);
            Intrinsics.checkNotNullExpressionValue(walkingDistance2, "walking_distance");
            walkingDistance2.setText(getString(R.string.route_error_no_route));
            TextView walkingDuration3 = (TextView) getCachedView(R.id.walking_duration);
            Intrinsics.checkNotNullExpressionValue(walkingDuration3, "walking_duration");
            walkingDuration3.setVisibility(View.GONE);
        }
    }

    /**
     * Fills name, address and go button, sets the favorite button from the station's isVisible
     * flag, hides the progress indicator shown by updateRouteVisibility, and hides the driving row
     * when no last location is known.
     */
    private final void showGasStation(ChargeLocation.GasStationLocation station) {
        showStationDetails(station);
        setFavoriteState(station.isVisible());
        FrameLayout gasStationDetailsProgressbar = (FrameLayout) getCachedView(R.id.gas_station_details_progressbar);
        Intrinsics.checkNotNullExpressionValue(gasStationDetailsProgressbar, "gas_station_details_progressbar");
        gasStationDetailsProgressbar.setVisibility(View.GONE);
        LocationProviderService locationProviderService = this.locationProviderService;
        if (locationProviderService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationProviderService");
            throw null;
        } else if (locationProviderService.getLastLocation() == null) {
            RelativeLayout drivingContainer = (RelativeLayout) getCachedView(R.id.driving_container);
            Intrinsics.checkNotNullExpressionValue(drivingContainer, "driving_container");
            drivingContainer.setVisibility(View.GONE);
        }
    }

    private final void setFavoriteState(boolean isFavorite) {
        ((DCSButtonFavorite) getCachedView(R.id.favorites_button)).setFavorite(isFavorite);
    }

    /**
     * Sets text and visibility for name and address, formatting the address through the toAddress
     * extension, then reveals the go button.
     */
    private final void showStationDetails(ChargeLocation.GasStationLocation station) {
        String displayName = ChargePointExtensionsKt.getDisplayName(station);
        TextView stationName = (TextView) getCachedView(R.id.stationName);
        Intrinsics.checkNotNullExpressionValue(stationName, "stationName");
        stationName.setText(displayName);
        TextView stationName2 = (TextView) getCachedView(R.id.stationName);
        Intrinsics.checkNotNullExpressionValue(stationName2, "stationName");
        stationName2.setVisibility(View.VISIBLE);
        TextView stationAddress = (TextView) getCachedView(R.id.stationAddress);
        Intrinsics.checkNotNullExpressionValue(stationAddress, "stationAddress");
        stationAddress.setText(ChargePointExtensionsKt.toAddress(station).format());
        TextView stationAddress2 = (TextView) getCachedView(R.id.stationAddress);
        Intrinsics.checkNotNullExpressionValue(stationAddress2, "stationAddress");
        stationAddress2.setVisibility(View.VISIBLE);
        DCSButtonSecondary goButton = (DCSButtonSecondary) getCachedView(R.id.go_button);
        Intrinsics.checkNotNullExpressionValue(goButton, "go_button");
        goButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks a view up once in the fragment's root and caches it by id; returns null without
     * caching when the root view does not exist yet. A cached null reads back as a miss, so such
     * an id is searched again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Clears the cache after the view is destroyed so lookups for the next view do not return
     * views from the old hierarchy.
     */
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Static access to the panel heights and the factory that builds the fragment with its
     * arguments.
     */
    public static final class Companion {

        private Companion() {
        }

        public final int getCollapsedHeight() {
            return StationDetailsFragment.collapsedHeight;
        }

        public final int getExpandedHeight() {
            return StationDetailsFragment.expandedHeight;
        }

        @NotNull
        public final StationDetailsFragment newInstance(boolean isERouteActive, boolean isSearchActive) {
            Bundle arguments = new Bundle();
            arguments.putBoolean("isERouteActive", isERouteActive);
            arguments.putBoolean("isSearchActive", isSearchActive);

            StationDetailsFragment fragment = new StationDetailsFragment();
            fragment.setArguments(arguments);

            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Closes the fragment through BaseFragment.close when the top icon is tapped.
     */
    static final void onTopActionClicked(StationDetailsFragment fragment) {
        fragment.close();
    }
}
