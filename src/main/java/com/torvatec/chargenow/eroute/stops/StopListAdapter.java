/*
 * Shows the route's waypoints in a RecyclerView and reports selection and removal back through
 * StopListListener. Its three services are injected in the constructor, and their getters throw if
 * injection has not set them. Binding fills name, address and leg duration and distance, and
 * decides whether a stop is enabled. Pool stops start with a cached or plain icon, then fetch live
 * pool data that resets enabled and the icon and is added to the cache. Removing a stop updates
 * the list locally and marks the next updateStops call to be ignored.
 */
package com.torvatec.chargenow.eroute.stops;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.data.poolquery.PoolStub;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.chargepoint.StationRepository;
import com.torvatec.chargenow.filter.FilterController;
import com.torvatec.chargenow.app.config.CountHolder;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.searchitems.Waypoint;
import com.torvatec.chargenow.presentation.customviews.eroute.ERouteStopListItemView;
import com.torvatec.chargenow.connectors.PositionListener;
import com.torvatec.chargenow.extensions.NarrowTextKt;
import com.torvatec.chargenow.extensions.ShortTextKt;
import com.torvatec.chargenow.map.MarkerBitmapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.UninitializedPropertyAccessException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Subscription;
import rx.functions.Action1;

public final class StopListAdapter extends RecyclerView.Adapter<StopListAdapter.StopViewHolder> implements
        PositionListener {

    @Inject
    public SchedulerProvider schedulerProvider;
    @Inject
    public StationRepository fillingStationService;
    @Inject
    public FilterController filterService;

    @NotNull
    private final StopListListener listener;
    @NotNull
    private List<Waypoint> stops;
    /**
     * Set by removeStop and cleared by the next updateStops call, which it makes a no-op.
     */
    private boolean skipNextUpdate;
    /**
     * Live pool results kept for later binds; bind reads it with the stop's filling station id.
     */
    @NotNull
    private final HashMap<String, ChargeLocation.PoolLocation> poolDataById;

    /**
     * Callbacks to the screen; setLoading is set true by any bind of a disabled stop and false
     * when a new stop list arrives.
     */
    public interface StopListListener {

        void onStopSelected(@NotNull Waypoint stop);

        void onStopRemoved(int position);

        void setLoading(boolean loading);
    }

    public final class StopViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        private final ERouteStopListItemView stopView;
        @Nullable
        private Subscription subscription;
        private Waypoint stop;
        private boolean enabled;

        public StopViewHolder(@NotNull ERouteStopListItemView eRouteStopView) {
            super(eRouteStopView);
            stopView = eRouteStopView;
        }

        private final void loadDynamicData(final Waypoint stop) {
            PoolStub poolStub = new PoolStub(stop.getFillingStationId(), stop.getLatLng()
                    .latitude, stop.getLatLng().longitude, 0);
            // take(1) ends the subscription after the first result, and observeOn moves the
            // callback to the main thread before any view is touched; the subscription is kept so
            // unsubscribe can cancel a fetch still in flight.
            subscription = getFillingStationService().fetchDynamicPoolStub(poolStub)
                    .take(1)
                    .observeOn(getSchedulerProvider().getMainScheduler())
                    .subscribe(new Action1<ChargeLocation.PoolLocation>() {
                        @Override
                        public final void call(ChargeLocation.PoolLocation poolData) {
                            // Must run before bindPoolData, because applyPoolIcon reads enabled to
                            // choose between the station marker and the plain icon.
                            setStopEnabled(!getFilterService().isPoolEmpty(poolData) && !getFilterService().isPoolFilterActive());
                            bindPoolData(poolData);
                            // Stores the result under the pool's name for later binds.
                            poolDataById.put(poolData.getName(), poolData);
                        }
                    }, new StopLoadErrorHandler(stop));
        }

        private final boolean isStopEnabled(StopViewHolder holder) {
            return holder.enabled;
        }

        public final void setStopEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final void bindPoolData(ChargeLocation chargeLocation) {
            applyPoolIcon(chargeLocation);
        }

        public final Waypoint getStop(StopViewHolder holder) {
            return holder.stop;
        }

        /**
         * A new listener is set on every bind; enabled is read at click time, so a later pool
         * result can switch clicks on or off.
         */
        private final void bindClickListener() {
            stopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (isStopEnabled(StopViewHolder.this)) {
                        listener.onStopSelected(getStop(StopViewHolder.this));
                    }
                }
            });
        }

        /**
         * A disabled pool gets the plain marker, a disabled view and a loading request to the
         * listener.
         */
        private final void applyPoolIcon(ChargeLocation poolData) {
            Bitmap bitmap;
            if (enabled) {
                bitmap = MarkerBitmapFactory.INSTANCE.createStationMarker(poolData);
            } else {
                bitmap = MarkerBitmapFactory.INSTANCE.getPlainMarkerIcon();
            }
            stopView.setIcon(bitmap);
            stopView.setEnabled(enabled);

            if (!enabled) {
                listener.setLoading(true);
            }
        }

        /**
         * Order matters: enabled is computed from the filter first, because the view state, the
         * loading call and the pool icon all depend on it.
         */
        public final void bind(@NotNull Waypoint stop) {
            this.stop = stop;
            enabled = !getFilterService().isWaypointFiltered(stop);
            stopView.setName(stop.getName());
            stopView.setAddress(stop.getAddress());
            // Duration and distance from the previous stop are wrapped in CountHolder and
            // ValueHolder and formatted by the narrow and short text helpers.
            stopView.setDurationDistance(NarrowTextKt.toNarrowText(new CountHolder(stop.getDurationFromPrevious()
                            .getValue())), ShortTextKt.toShortText(new ValueHolder(stop.getDistanceFromPrevious()
                            .getValue())));
            stopView.setEnabled(enabled);

            if (!enabled) {
                listener.setLoading(true);
            }

            switch (stop.getType()) {
                case GAS_STATION: {
                    stopView.setIcon(MarkerBitmapFactory.INSTANCE.createFavoriteMarker());
                    break;
                }
                case POOL: {
                    // show cached pool data first, then refresh it
                    final ChargeLocation.PoolLocation poolData = poolDataById.get(stop.getFillingStationId());
                    if (poolData != null) {
                        if (enabled) {
                            stopView.setIcon(MarkerBitmapFactory.INSTANCE.createStationMarker(poolData));
                        } else {
                            stopView.setIcon(MarkerBitmapFactory.INSTANCE.getPlainMarkerIcon());
                        }
                    } else {
                        stopView.setIcon(MarkerBitmapFactory.INSTANCE.getPlainMarkerIcon());
                    }
                    // Always refetched, even when a cached value was shown, so the icon and
                    // enabled state reflect current pool data.
                    loadDynamicData(stop);
                    break;
                }
            }
            bindClickListener();
        }

        /**
         * Cancels any pending pool fetch so its result cannot update a view that has been reused
         * for another stop.
         */
        public final void unsubscribe() {
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
    }

    /**
     * Each of these three getters returns the injected field or throws
     * UninitializedPropertyAccessException while it is still null.
     */
    @NotNull
    public final StationRepository getFillingStationService() {
        StationRepository fillingStationRepository = fillingStationService;
        if (fillingStationRepository != null) {
            return fillingStationRepository;
        } else {
            throw new UninitializedPropertyAccessException("lateinit property fillingStationService has not been initialized");
        }
    }

    @NotNull
    public final FilterController getFilterService() {
        FilterController filterController = filterService;
        if (filterController != null) {
            return filterController;
        } else {
            throw new UninitializedPropertyAccessException("lateinit property filterService has not been initialized");
        }
    }

    @NotNull
    public final SchedulerProvider getSchedulerProvider() {
        SchedulerProvider schedulerProvider;
        if (this.schedulerProvider != null) {
            schedulerProvider = this.schedulerProvider;
        } else {
            throw new UninitializedPropertyAccessException("lateinit property schedulerProvider has not been initialized");
        }
        return schedulerProvider;
    }

    /**
     * Only the upper bound is checked; a position at or past the end gives null, while a negative
     * one reaches List.get, which throws.
     */
    @Nullable
    public final Waypoint getStop(int position) {
        return position < getItemCount() ? stops.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Equal to stops.size(), including 0 for an empty list.
        return !stops.isEmpty() ? stops.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NotNull StopViewHolder holder, final int position) {
        final Waypoint stop = getStop(position);
        // A null stop leaves the holder unbound.
        if (stop != null) {
            holder.bind(stop);
        } else {
            String message = "Invalid item at position " + position;
        }
    }

    @Override
    @NotNull
    public StopViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ERouteStopListItemView view = new ERouteStopListItemView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the list width and wraps
        // its content's height.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return new StopViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NotNull StopViewHolder holder) {
        // Cancels the holder's fetch before the view goes back to the pool.
        holder.unsubscribe();
        super.onViewRecycled(holder);
    }

    public final void updateStops(@NotNull List<Waypoint> data) {
        // Example: removing position 2 from five stops leaves four locally; the next incoming data
        // set is dropped and the one after that replaces the list.
        if (skipNextUpdate) {
            skipNextUpdate = false;
        } else {
            this.listener.setLoading(false);
            // Copied so removeStop can edit the adapter's list without touching the caller's.
            this.stops = new ArrayList(data);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onPositionSelected(int position) {
        removeStop(position);
    }

    /**
     * Does nothing for positions past the end; otherwise removes the item, animates the removal,
     * then tells the listener.
     */
    private final void removeStop(int position) {
        Waypoint stop = getStop(position);
        if (stop != null) {
            this.stops.remove(position);
            this.notifyItemRemoved(position);
            // the list is already updated locally, so the next incoming data set is ignored
            skipNextUpdate = true;
            this.listener.onStopRemoved(position);
        }

    }

    public StopListAdapter(@NotNull StopListListener eRouteItemListener) {
        super();
        listener = eRouteItemListener;
        // Injection runs before stops and poolDataById are created, so it must not use them.
        DaggerInjector.Companion.getInstance().getAppComponent().injectStopListAdapter(this);
        stops = new ArrayList();
        poolDataById = new HashMap();
    }
}
