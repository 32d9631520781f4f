/*
 * Screen that shows stations from GasStationUseCase either in a RecyclerView or as an empty-state
 * layout. onCreate injects the use case and a CompositeSubscription. onViewCreated builds the
 * adapter and shows the progress bar. onResume subscribes to the use case's state and onPause
 * clears that subscription, so states are applied only while the fragment is resumed. Each state
 * hides the progress bar and then either hands its stations to the adapter or swaps the list for
 * the empty layout. Views are found by id through a cache that onDestroyView empties.
 */
package com.torvatec.chargenow.station.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;


import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.presentation.customviews.base.BaseFragment;
import com.torvatec.chargenow.presentation.customviews.divider.ListItemDecoration;
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Station list fragment.
 */
public final class StationListFragment extends BaseFragment {

    /**
     * Static-style entry point giving access to item spacing and to newInstance.
     */
    public static final StationListFragment.Companion Companion = new StationListFragment.Companion((DefaultConstructorMarker) null);

    /**
     * Created in setupList; showStations throws if a Loaded state arrives before this is set.
     */
    private StationListAdapter adapter;

    @NotNull
    public GasStationUseCase viewModel;

    @NotNull
    public CompositeSubscription compositeSubscription;

    /**
     * Map from view id to view, created on the first lookup and emptied when the view is
     * destroyed.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Computed once, when the class loads, as 294 dp converted to pixels through ResourceHelper.
     */
    private static final int itemSpacing = ResourceHelper.dpToPixels$default(ResourceHelper.INSTANCE, 294, null, 2, null);

    /**
     * Both injected fields must be set, otherwise this throws; the new subscription goes into the
     * composite so onPause can cancel it.
     */
    private final void subscribeToState() {
        CompositeSubscription subscriptions = this.compositeSubscription;
        if (subscriptions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("compositeSubscription");
            throw null;
        }
        GasStationUseCase stationViewModel = this.viewModel;
        if (stationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Failures go to the no-op action, so after an error no more states arrive until the next
        // onResume subscribes again.
        subscriptions.add(stationViewModel.observeState().subscribe((Action1) (new Action1<StationListState>() {
            public final void call(StationListState it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                StationListFragment.this.applyState(it);
            }
        }), (Action1) NoOpErrorAction.INSTANCE));
    }

    /**
     * The progress bar is hidden for every state; a state that is neither Loaded nor Empty changes
     * nothing else.
     */
    private final void applyState(StationListState state) {
        FrameLayout listProgressbar = (FrameLayout) this.getViewById(R.id.list_progressbar);
        Intrinsics.checkNotNullExpressionValue(listProgressbar, "list_progressbar");
        listProgressbar.setVisibility(View.GONE);
        if (state instanceof StationListState.Loaded) {
            this.showStations(((StationListState.Loaded) state).getStations());
        } else if (state instanceof StationListState.Empty) {
            this.showEmptyState();
        }
    }

    private final void showEmptyState() {
        RecyclerView listRecyclerView = (RecyclerView) this.getViewById(R.id.list_recycler_view);
        Intrinsics.checkNotNullExpressionValue(listRecyclerView, "list_recycler_view");
        listRecyclerView.setVisibility(View.GONE);
        LinearLayout listEmptyStateLayout = (LinearLayout) this.getViewById(R.id.list_empty_state_layout);
        Intrinsics.checkNotNullExpressionValue(listEmptyStateLayout, "list_empty_state_layout");
        listEmptyStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list and hides the empty layout before handing the stations to the adapter, which
     * copies them.
     */
    private final void showStations(List<? extends ChargeLocation> stations) {
        RecyclerView listRecyclerView = (RecyclerView) this.getViewById(R.id.list_recycler_view);
        Intrinsics.checkNotNullExpressionValue(listRecyclerView, "list_recycler_view");
        listRecyclerView.setVisibility(View.VISIBLE);
        LinearLayout listEmptyStateLayout = (LinearLayout) this.getViewById(R.id.list_empty_state_layout);
        Intrinsics.checkNotNullExpressionValue(listEmptyStateLayout, "list_empty_state_layout");
        listEmptyStateLayout.setVisibility(View.GONE);
        StationListAdapter stationAdapter = this.adapter;
        if (stationAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            stationAdapter.updateStations(stations);
        }
    }

    /**
     * Shows the progress bar until the first state hides it, and wires a new adapter to the
     * freshly inflated list each time the view is created.
     */
    private final void setupList() {
        FrameLayout listProgressbar = (FrameLayout) this.getViewById(R.id.list_progressbar);
        Intrinsics.checkNotNullExpressionValue(listProgressbar, "list_progressbar");
        listProgressbar.setVisibility(View.VISIBLE);
        GasStationUseCase stationViewModel = this.viewModel;
        if (stationViewModel != null) {
            this.adapter = new StationListAdapter(stationViewModel);
            RecyclerView recyclerView = (RecyclerView) this.getViewById(R.id.list_recycler_view);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "list_recycler_view");
            StationListAdapter stationAdapter = this.adapter;
            if (stationAdapter != null) {
                recyclerView.setAdapter(stationAdapter);
                ((RecyclerView) this.getViewById(R.id.list_recycler_view)).addItemDecoration(new ListItemDecoration(false));
                ((CustomToolbar) this.getViewById(R.id.toolbar)).setOnRightButtonClickListener(new StationListFragment.RightButtonClickAction());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before the view exists, because setupList in onViewCreated needs
        // viewModel.
        DaggerInjector.Companion.getInstance().getAppComponent().injectStationListFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_station_list, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        CompositeSubscription subscriptions = this.compositeSubscription;
        if (subscriptions != null) {
            // clear() unsubscribes all held subscriptions but leaves the composite usable for the
            // subscription onResume adds.
            subscriptions.clear();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("compositeSubscription");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes each time the fragment resumes, pairing with the clear in onPause.
        this.subscribeToState();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The view must exist first because setupList looks up views through getViewById.
        this.setupList();
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Looks up a view of the fragment's layout and caches it by id.
     */
    public View getViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // Without a root view this returns null and caches nothing; a null found by findViewById
        // is stored but reads back as a miss and is looked up again.
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing the cache makes the next view's
        // lookups find fresh instances.
        clearViewCache();
    }

    public static final int getItemSpacing() {
        return itemSpacing;
    }

    public static final class Companion {
        public final int getItemSpacing() {
            return StationListFragment.getItemSpacing();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final StationListFragment newInstance() {
            // Returns a fragment with no arguments; its dependencies come from injection in
            // onCreate.
            return new StationListFragment();
        }
    }

    /**
     * Function0 set as the toolbar's right-button listener; invoke closes the fragment and returns
     * Unit.
     */
    final class RightButtonClickAction extends Lambda implements kotlin.jvm.functions.Function0 {
        @Override
        public Object invoke() {
            this.invokeAction();
            return Unit.INSTANCE;
        }

        public final void invokeAction() {
            StationListFragment.this.close();
        }

        RightButtonClickAction() {
            super(0);
        }
    }
}
