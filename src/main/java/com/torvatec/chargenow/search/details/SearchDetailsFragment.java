/*
 * Bottom-sheet style fragment showing a searched POI with its beeline distance, a button to find
 * the nearest charging station and a button for route planning. Dependencies are injected in
 * onCreate, click listeners are bound in onViewCreated, and view-model events are subscribed in
 * onResume and dropped in onPause. Each event goes to handleEvent, which updates views or passes a
 * found station back to the view model. Views are looked up through findViewCached, and that cache
 * is emptied when the view is destroyed.
 */
package com.torvatec.chargenow.search.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.extensions.ShortTextKt;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.map.DialogFactory;
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonSecondary;
import com.torvatec.chargenow.presentation.customviews.base.BaseFragment;
import com.torvatec.chargenow.presentation.views.search.routesearch.RouteSearchActivity;
import com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings.TripPlannerSettingsActivity;
import com.torvatec.chargenow.searchitems.POISearchItem;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.HashMap;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class SearchDetailsFragment extends BaseFragment {
    /**
     * Entry point for creating the fragment and reading the peek height.
     */
    public static final Factory Companion = new Factory();
    /**
     * 190 dp converted to pixels once, when the class loads.
     */
    private static final int peekHeight = ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 190, null, 2, null);

    /**
     * All five public fields are filled in onCreate and must be set before onResume subscribes to
     * viewModel.events().
     */
    @NotNull
    public SearchDetailsViewModel viewModel;
    @NotNull
    public CompositeSubscription subscriptions;
    @NotNull
    public LocationProviderService locationProviderService;
    @NotNull
    public AnalyticsService analyticsService;
    @NotNull
    public RequestContext brandService;
    /**
     * Stays null until the first ShowSearchDetails event; the nearest-station and route-planner
     * buttons do nothing while it is null.
     */
    @Nullable
    private POISearchItem selectedPoi;
    /**
     * Indicates if the user requested a charging station.
     */
    private boolean stationRequested;
    /**
     * Cache of views looked up by id in the fragment's view.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Calls the inherited close() and then tells the view model that the user closed the details.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
            close();
            viewModel.close();
        }
    };

    /**
     * Handle all events dispatched from the view model.
     *
     * @param event event denoting a state change
     */
    private void handleEvent(SearchDetailsEvent event) {
        // Event types not listed here are ignored.
        if (event instanceof SearchDetailsEvent.ShowSearchDetails) {
            showPoi(((SearchDetailsEvent.ShowSearchDetails) event).getSearchItem());
        } else if (event instanceof SearchDetailsEvent.ShowDistance) {
            showDistance(((SearchDetailsEvent.ShowDistance) event).getDistance());
        } else if (event instanceof SearchDetailsEvent.ShowNearestStation) {
            requestStation(((SearchDetailsEvent.ShowNearestStation) event).getStation());
        } else if (event instanceof SearchDetailsEvent.NearestStationNotFound) {
            showNearestStationError();
        } else if (event instanceof SearchDetailsEvent.ErrorOccurred) {
            showError(((SearchDetailsEvent.ErrorOccurred) event).getThrowable());
        }
    }

    private void showDistance(ValueHolder distance) {
        // Without a device location the row is made INVISIBLE, which keeps its layout space,
        // rather than GONE.
        if (locationProviderService.getLocation() == null) {
            LinearLayout distanceContainer = (LinearLayout) this.findViewCached(R.id.distance_container);
            distanceContainer.setVisibility(View.INVISIBLE);
        } else if (!StringsKt.isBlank(ShortTextKt.toShortText(distance))) {
            TextView distanceText = (TextView) this.findViewCached(R.id.beeline_distance);
            distanceText.setText(ShortTextKt.toShortText(distance));
            LinearLayout distanceContainer = (LinearLayout) this.findViewCached(R.id.distance_container);
            distanceContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showNearestStationError() {
        // Re-enables the nearest button and hides the spinner before the dialog, so the user can
        // retry.
        setNearestLoading(false);
        Context ctx = getContext();
        // Null when the fragment is detached; then only the spinner is reset and no dialog is
        // shown.
        if (ctx != null) {
            MaterialDialog dialog = DialogFactory.createBaseDialog(ctx);
            dialog.title(Integer.valueOf(R.string.search_nearest_station_error_title), null);
            dialog.message(Integer.valueOf(R.string.search_nearest_station_error_text), null, null);
            dialog.positiveButton(Integer.valueOf(R.string.dialog_okay), null, null);
            dialog.show();
        }
    }

    /**
     * Shows the name and address of the given POI.
     *
     * @param poi POI to show
     */
    private void showPoi(final POISearchItem poi) {
        // Kept for the button handlers, which read it when tapped.
        this.selectedPoi = poi;
        final String name = poi.getName();
        TextView locationNameText = (TextView) this.findViewCached(R.id.location_name);
        locationNameText.setText(name);
        final String address = poi.getAddress();
        TextView locationAddressText = (TextView) this.findViewCached(R.id.location_address);
        locationAddressText.setText(address);
    }

    /**
     * Marks a station as requested and passes it on to the view model.
     *
     * @param station requested station
     */
    private void requestStation(ChargeLocation station) {
        // The flag is set before the view model is told, so isStationRequested already reads true
        // while selectStation runs.
        this.stationRequested = true;
        this.viewModel.selectStation(station);
    }

    /**
     * Opens the route planner for the selected POI.
     */
    private void openRoutePlanner() {
        final POISearchItem poi = this.selectedPoi;
        // Does nothing until a POI has been shown or while the fragment has no activity.
        if (poi != null) {
            FragmentActivity ctx = this.getActivity();
            if (ctx != null) {
                final Intent intent;
                // Sessions with advanced route planning open the trip planner settings with this
                // POI as destination; all others open route search.
                if (brandService.getChargerSession().getSupportsAdvancedRoutePlanning()) {
                    TripPlannerSettingsActivity.Companion companion = TripPlannerSettingsActivity.Companion;
                    intent = companion.createIntentWithDestination(ctx, poi);
                } else {
                    RouteSearchActivity.Companion companion = RouteSearchActivity.Companion;
                    intent = companion.createIntent(ctx, poi);
                }

                startActivity(intent);
            }

        }
    }

    private void bindClickListeners() {
        ((ImageView) this.findViewCached(R.id.close_button)).setOnClickListener(this.closeClickListener);
        ((DCSButtonSecondary) this.findViewCached(R.id.nearest_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Reads the field at tap time, so a later ShowSearchDetails changes which position
                // is searched.
                POISearchItem poi = selectedPoi;
                if (poi != null) {
                    // The button stays disabled with the spinner shown until
                    // NearestStationNotFound or the next onResume resets it.
                    setNearestLoading(true);
                    viewModel.findNearestStation(poi.getLatLng());
                }

            }
        });
        ((DCSButtonSecondary) this.findViewCached(R.id.route_planner_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The event is tracked before openRoutePlanner checks for a POI, so it is counted
                // even when nothing opens.
                analyticsService.trackEvent(AnalyticsEvent.UseTripPlanner.INSTANCE);
                openRoutePlanner();
            }
        });
    }

    private void showError(Throwable ignore) {
        Toast.makeText(this.getContext(), R.string.generic_error, Toast.LENGTH_LONG).show();
    }

    /**
     * @param loading sets the loading indicator when requesting the nearest charger
     */
    private void setNearestLoading(boolean loading) {
        // true disables the nearest button and shows the spinner; false enables it and hides the
        // spinner with GONE.
        if (loading) {
            ViewGroup nearestButton = (DCSButtonSecondary) this.findViewCached(R.id.nearest_button);
            nearestButton.setEnabled(false);
            ProgressBar nearestProgress = (ProgressBar) this.findViewCached(R.id.nearest_progress);
            nearestProgress.setVisibility(View.VISIBLE);
        } else {
            ViewGroup nearestButton = (DCSButtonSecondary) this.findViewCached(R.id.nearest_button);
            nearestButton.setEnabled(true);
            ProgressBar nearestProgress = (ProgressBar) this.findViewCached(R.id.nearest_progress);
            nearestProgress.setVisibility(View.GONE);
        }

    }

    /**
     * @return true if a station has been requested
     */
    @Override
    public boolean isStationRequested() {
        // true after a nearest station was found and passed to the view model since the last
        // onResume.
        return this.stationRequested;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and fills the public dependency fields.
        DaggerInjector.Companion.getInstance().getAppComponent().injectSearchDetailsFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_search_details, container, false);

        return view;
    }

    @Override
    public void onPause() {
        // CompositeSubscription.clear unsubscribes everything yet keeps the composite usable, so
        // onResume can add to it again.
        this.subscriptions.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts with no station requested and an idle nearest button.
        this.stationRequested = false;
        this.setNearestLoading(false);
        // Events are handled only between onResume and onPause; NO_OP swallows a stream error, and
        // under the Rx contract that error also ends the stream until the next resume.
        this.subscriptions.addAll(this.viewModel.events().subscribe(new Action1<SearchDetailsEvent>() {
            @Override
            public final void call(SearchDetailsEvent it) {
                handleEvent(it);
            }
        }, NoOpErrorAction.NO_OP));
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound here rather than in onCreateView because findViewCached needs getView() to return
        // the inflated root.
        this.bindClickListeners();
    }

    @NotNull
    public final AnalyticsService getAnalyticsService() {
        return this.analyticsService;
    }

    @NotNull
    public final SearchDetailsViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public void clearViews() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * On a miss the id is looked up under the fragment's root view and stored; it returns null
     * before the view exists, without caching anything.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null lookup result is stored as well, and since get then returns null the next
            // call looks it up again.
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after destruction so that views from the old hierarchy are not returned once a
        // new view is created.
        this.clearViews();
    }

    /**
     * Only Companion creates it, since the constructor is private.
     */
    public static final class Factory {
        private Factory() {
        }

        @NotNull
        public final SearchDetailsFragment newInstance() {
            return new SearchDetailsFragment();
        }

        public final int getPeekHeight() {
            return peekHeight;
        }
    }
}
