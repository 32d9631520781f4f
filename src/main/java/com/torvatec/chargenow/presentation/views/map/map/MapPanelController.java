/*
 * Drives the bottom panel that hosts the map's fragments: e-route, favorites, station and pool
 * details, station list and search details. Each public show method stores an action that opens
 * its fragment. navigateTo then either runs the action at once, when nothing is open or the same
 * tag is open, or dismisses the panel so that onPanelClosed runs it after the close. One-shot
 * actions are consumed when they run. Route and search actions persist until reset and are
 * replayed on later closes that leave no one-shot action. currentFragmentTag records the open
 * fragment; for the e-route it is set only once the fragment reports its height.
 */
package com.torvatec.chargenow.presentation.views.map.map;

import android.os.Handler;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.app.config.RequestContext;
import com.torvatec.chargenow.eroute.stops.ERouteFragment;
import com.torvatec.chargenow.favoritelist.FavoriteStationsFragment;
import com.torvatec.chargenow.search.details.SearchDetailsFragment;
import com.torvatec.chargenow.favorites.StationDetailsFragment;
import com.torvatec.chargenow.station.service.StationListFragment;
import com.torvatec.chargenow.fillingstation.pooldetails.PoolDetailsFragment;
import com.torvatec.chargenow.presentation.customviews.bottompanel.BottomPanelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MapPanelController extends BottomPanelView {

    /**
     * Used only to check whether the charger session supports advanced route planning, which
     * decides the extra height in the two padding helpers.
     */
    private final RequestContext brandService;
    /**
     * The last measured e-route panel height; 0 means no height has been measured yet.
     */
    private int routeId;

    @Nullable
    private ERouteFragment routeFragment;

    /**
     * Passed to each new e-route fragment if it has been set before that fragment opens.
     */
    private ERouteFragment.StopListener routeListener;
    private final MapView2 viewModel;
    /**
     * Tag of the open fragment, or null once the panel has closed. Requested tags are compared
     * with it to decide whether to dismiss first.
     */
    @Nullable
    private String currentFragmentTag;
    /**
     * Tag of the fragment requested next. navigateTo sets it and runPendingAction clears it; while
     * it is non-null, isOverlayPending reports true.
     */
    @Nullable
    private String pendingTag;

    public MapPanelController(
            @NotNull LinearLayout panelContent,
            @NotNull FragmentManager fragmentManager,
            @NotNull MapView2 mapViewModel,
            @NotNull RequestContext brandService
    ) {
        super(panelContent, fragmentManager);
        this.viewModel = mapViewModel;
        this.brandService = brandService;
    }

    @Nullable
    public String getCurrentFragmentTag() {
        return currentFragmentTag;
    }

    /**
     * Returns the measured e-route height, or the fragment's default height before any measurement
     * or after resetRoute.
     */
    public int getRouteId() {
        if (routeId == 0) {
            return ERouteFragment.Companion.getDefaultHeight();
        } else {
            return routeId;
        }
    }

    @Override
    public int getControlsMargin() {
        return ResourceHelper.getDimensionPixelSize(com.digitalchargingsolutions.chargenow.mini.R.dimen.map_controls_margin);
    }

    @Override
    public int getToolbarHeight() {
        return ResourceHelper.getDimensionPixelSize(com.digitalchargingsolutions.chargenow.mini.R.dimen.map_toolbar_height);
    }

    @Override
    public void onHidden() {
        super.onHidden();

        if (routeFragment != null) {
            routeFragment.hideRoutingControls();
        }
    }

    @Override
    public void onPanelExpanded() {
        if (routeFragment != null) {
            routeFragment.onPanelExpanded();
        }
    }

    @Override
    public void onPanelCollapsed() {
        if (routeFragment != null) {
            routeFragment.onPanelCollapsed();
        }
    }

    @Override
    public void onPanelClosed() {
        // The old tag is captured before clearing, so the callback receives both the fragment that
        // closed and the one about to open.
        String oldTag = currentFragmentTag;
        currentFragmentTag = null;

        BottomPanelView.PanelCallback panelCallback = getPanelCallback();
        if (panelCallback != null) {
            panelCallback.onPanelClosed(oldTag, pendingTag);
        }

        routeFragment = null;

        // Resets the map padding with its argument left at the helper's default.
        BottomPanelView.updateMapPadding$default(this, 0, 1, null);

        // Here a request that navigateTo deferred through dismissPanel finally opens its fragment.
        runPendingAction();
    }

    @Override
    public void onShown() {
        super.onShown();

        if (routeFragment != null) {
            routeFragment.showRoutingControls();
        }
    }

    /**
     * While set, these flags suppress the route replay and the search replay in runPendingAction.
     * showGasStationDetails and showPoolDetails clear both.
     */
    private boolean stationDetailsPending;
    private boolean searchPending;

    /**
     * pendingAction is one-shot. routeAction and searchAction persist until resetRoute or
     * resetSearch.
     */
    private Function0<Unit> pendingAction;
    private Function0<Unit> routeAction;
    private Function0<Unit> searchAction;

    /**
     * Returns false when nothing is open, so the first request after a close runs immediately.
     * Example: with "favoriteFragment" open, a request for "eRouteFragment" returns true and
     * causes a dismiss.
     */
    private boolean isTagChanged(@Nullable String tag) {
        if (currentFragmentTag == null) return false;

        return !currentFragmentTag.equals(tag);
    }

    public boolean isFillingStationList(@Nullable String tag) {
        return "fillingStationListFragment".equals(tag);
    }

    /**
     * Drops the e-route fragment, its measured height and the replayable route action, so later
     * closes no longer reopen the route.
     */
    public void resetRoute() {
        routeFragment = null;
        routeId = 0;
        routeAction = null;
    }

    public void resetSearch() {
        searchAction = null;
    }

    public void setStationDetailsPending(boolean stationDetailsPending) {
        this.stationDetailsPending = stationDetailsPending;
    }

    public void setSearchPending(boolean searchPending) {
        this.searchPending = searchPending;
    }

    public void setRouteListener(@NotNull ERouteFragment.StopListener listener) {
        this.routeListener = listener;
    }

    // Closes the current panel first when another fragment is requested.
    private void navigateTo(String tag) {
        pendingTag = tag;

        if (isTagChanged(tag)) {
            dismissPanel();
        } else {
            runPendingAction();
        }
    }

    private void runPendingAction() {
        // Cleared before any action runs, so the base class stops seeing a pending panel once the
        // requested fragment opens.
        pendingTag = null;

        // A one-shot action runs once and is dropped. Route and search actions are kept and
        // replayed on each close that has no one-shot action, gated by the e-route and search state
        // and the pending flags. Both can run in one call.
        if (pendingAction != null) {
            pendingAction.invoke();
            pendingAction = null;
        } else {
            if (viewModel.hasERoute() && !stationDetailsPending
                    && routeAction != null) routeAction.invoke();

            if (viewModel.hasSearchResult()  && !searchPending
                    && searchAction != null) searchAction.invoke();
        }
    }

    /**
     * Stores a persistent route action, so the route panel returns after later panels close. It
     * runs only when no one-shot action is waiting, the view has an e-route and
     * stationDetailsPending is false.
     */
    public void showERoute() {
        routeAction = () -> {
            openERouteFragment();
            return Unit.INSTANCE;
        };

        navigateTo("eRouteFragment");
    }

    public void setPendingTag(@Nullable String pendingTag) {
        this.pendingTag = pendingTag;
    }

    @Override
    protected boolean isOverlayPending() {
        // A panel named to open next takes this one's place.
        return super.isOverlayPending() || pendingTag != null;
    }

    /**
     * Peek height starts at the fragment's default and is replaced when the fragment reports its
     * measured height. At that point the panel becomes non-hideable and is set to state 4.
     */
    private void openERouteFragment() {
        ERouteFragment fragment = ERouteFragment.Companion.newInstance();

        attachFragment(fragment);
        getBehavior().setPeekHeight(ERouteFragment.Companion.getDefaultHeight());

        fragment.setOverviewListener(new ERouteFragment.HeightListener() {
            @Override
            public void onHeightMeasured(int height) {
                // Stored so that getRouteId reports this height.
                routeId = height;

                getBehavior().setPeekHeight(height);
                getBehavior().setSkipCollapsed(false);
                getBehavior().setHideable(false);

                // The tag is assigned only here, so until the height arrives currentFragmentTag
                // still holds the previous value or null.
                currentFragmentTag = "eRouteFragment";
                getBehavior().setState(4);
            }
        });

        if (routeListener != null) {
            fragment.setStopListener(routeListener);
        }

        // routeFragment is assigned after the show, and from then on the panel callbacks forward
        // show, hide, expand and collapse to this fragment.
        BottomPanelView.showFragment$default(this, fragment, false, 2, null);

        routeFragment = fragment;
    }

    public void showFavorite() {
        pendingAction = () -> {
            openFavoriteFragment();
            return Unit.INSTANCE;
        };

        navigateTo("favoriteFragment");
    }

    private void openFavoriteFragment() {
        FavoriteStationsFragment favoritesFragment = FavoriteStationsFragment.Companion.newFragment();
        attachFragment(favoritesFragment);
        BottomPanelView.showFragment$default(this, favoritesFragment, false, 2, null);

        currentFragmentTag = "favoriteFragment";
        getBehavior().setPeekHeight(FavoriteStationsFragment.Companion.getRequestCode());
        getBehavior().setHideable(true);
        getBehavior().setState(4);
        getBehavior().setSkipCollapsed(false);
    }

    /**
     * Clearing both flags lets route and search replays resume on later closes. The details
     * themselves open as a one-shot action.
     */
    public void showGasStationDetails(boolean isAddRoute, boolean showAddButtons) {
        stationDetailsPending = false;
        searchPending = false;

        pendingAction = () -> {
            openGasStationDetails(isAddRoute, showAddButtons);
            return Unit.INSTANCE;
        };

        navigateTo("gasStationDetailsFragment");
    }

    private StationDetailsFragment openGasStationDetails(boolean isAddRoute, boolean showAddButtons) {
        getBehavior().setHideable(true);
        // Peek height and map padding both take getStationBottomPadding's value for the same
        // arguments.
        getBehavior().setPeekHeight(getStationBottomPadding(isAddRoute, showAddButtons));

        updateMapPadding(getStationBottomPadding(isAddRoute, showAddButtons));

        StationDetailsFragment fragment = StationDetailsFragment.Companion.newInstance(isAddRoute, showAddButtons);
        // The second argument is true when station details are already open, so showFragment is
        // told that the new fragment replaces one of the same kind.
        showFragment(fragment, Intrinsics.areEqual(currentFragmentTag, "gasStationDetailsFragment"));

        currentFragmentTag = "gasStationDetailsFragment";
        getBehavior().setSkipCollapsed(false);
        getBehavior().setState(4);
        return fragment;
    }

    public void showFillingStationList() {
        pendingAction = () -> {
            openFillingStationList();
            return Unit.INSTANCE;
        };

        navigateTo("fillingStationListFragment");
    }

    private void openFillingStationList() {
        BottomPanelView.showFragment$default(this, StationListFragment.Companion.newInstance(), false, 2, null);

        currentFragmentTag = "fillingStationListFragment";
        getBehavior().setPeekHeight(StationListFragment.Companion.getItemSpacing());
        getBehavior().setHideable(true);
        getBehavior().setSkipCollapsed(false);
        getBehavior().setState(4);
    }

    public void showPoolDetails(boolean isAddRoute, boolean showAddButtons) {
        stationDetailsPending = false;
        searchPending = false;

        pendingAction = () -> {
            openPoolDetails(isAddRoute, showAddButtons);
            return Unit.INSTANCE;
        };

        navigateTo("poolDetailsFragment");
    }

    /**
     * Unlike openGasStationDetails, this method does not update the map padding; only the peek
     * height takes getPoolBottomPadding.
     */
    private PoolDetailsFragment openPoolDetails(boolean isAddRoute, boolean showAddButtons) {
        getBehavior().setHideable(true);
        getBehavior().setPeekHeight(getPoolBottomPadding(isAddRoute, showAddButtons));

        PoolDetailsFragment fragment =
                PoolDetailsFragment.Companion.newInstance(isAddRoute, showAddButtons, false);
        showFragment(fragment, Intrinsics.areEqual(currentFragmentTag, "poolDetailsFragment"));

        currentFragmentTag = "poolDetailsFragment";
        getBehavior().setSkipCollapsed(false);
        getBehavior().setState(4);
        return fragment;
    }


    public void showSearchDetails() {
        searchAction = () -> {
            openSearchDetails();
            return Unit.INSTANCE;
        };

        navigateTo("searchDetailsFragment");
    }

    /**
     * The panel is made non-hideable only 100 ms after the fragment is shown, through a Handler
     * bound to the calling thread's looper.
     */
    private void openSearchDetails() {
        getBehavior().setPeekHeight(SearchDetailsFragment.Companion.getPeekHeight());
        updateMapPadding(SearchDetailsFragment.Companion.getPeekHeight());
        currentFragmentTag = "searchDetailsFragment";
        getBehavior().setSkipCollapsed(false);
        getBehavior().setState(4);
        SearchDetailsFragment fragment = SearchDetailsFragment.Companion.newInstance();
        attachFragment(fragment);
        BottomPanelView.showFragment$default(this, fragment, false, 2, null);

        new Handler().postDelayed(() -> getBehavior().setHideable(false), 100L);
    }


    /**
     * Adds one extra to the expanded height. It is the add-to-route button height when adding to a
     * route without advanced route planning, else the collapsed height when add buttons are shown,
     * else 0. Example: isAddRoute true with planning supported and showAddButtons true falls
     * through to the collapsed height.
     */
    public final int getStationBottomPadding(boolean isAddRoute, boolean showAddButtons) {
        return StationDetailsFragment.Companion.getExpandedHeight()
                + (isAddRoute && !brandService.getChargerSession().getSupportsAdvancedRoutePlanning()
                ? ResourceHelper.getDimensionPixelSize(com.digitalchargingsolutions.chargenow.mini.R.dimen.add_to_route_button_height)
                : showAddButtons ? StationDetailsFragment.Companion.getCollapsedHeight() : 0);
    }

    /**
     * Uses the same three-way choice as getStationBottomPadding, but over the pool sheet height
     * and the pool button size.
     */
    public final int getPoolBottomPadding(boolean isAddRoute, boolean showAddButtons) {
        return PoolDetailsFragment.Companion.getSheetHeight()
                + (isAddRoute && !brandService.getChargerSession().getSupportsAdvancedRoutePlanning()
                ? ResourceHelper.getDimensionPixelSize(com.digitalchargingsolutions.chargenow.mini.R.dimen.add_to_route_button_height)
                : showAddButtons ? PoolDetailsFragment.Companion.getButtonSize() : 0);
    }

}
