/*
 * Fills a RecyclerView with two kinds of station rows, choosing a gas-station or pool layout by
 * the runtime subtype of each ChargeLocation. updateStations replaces the list as a whole, and
 * rows read it by position. When a row is bound to a station that is clickable but has no
 * availability, the use case's detail load is subscribed for one result; the result is written
 * back into the list slot, the row is redrawn, and its click is rewired to the loaded station.
 * That subscription lives in the view holder and is cancelled in onViewRecycled, after which each
 * holder resets its views. Distance rows appear only while the location service reports a last
 * location.
 */
package com.torvatec.chargenow.station.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.chargepoint.ChargeLocation;
import com.torvatec.chargenow.app.config.ValueHolder;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.presentation.customviews.connector.ConnectorsView;
import com.torvatec.chargenow.extensions.ChargePointExtensionsKt;
import com.torvatec.chargenow.extensions.ShortTextKt;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Station List adapter for {@link RecyclerView#setAdapter(RecyclerView.Adapter)} in {@link StationListFragment}.
 */
public final class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.StationViewHolder> {

    /**
     * Set by StationListAdapterInjector during the constructor's injection call; read through
     * getLocationProviderService, which throws if it is still null.
     */
    @NotNull
    public LocationProviderService locationProviderService;

    /**
     * Use case that supplies per-station detail loads and receives every row click.
     */
    private final GasStationUseCase viewModel;

    /**
     * Wraps LocationMissingCheck. Both view holders instead call isLocationMissing, which runs a
     * fresh check on every bind to decide whether distance rows are hidden.
     */
    private final kotlin.Lazy locationMissing = LazyKt.lazy(new LocationMissingCheck());

    /**
     * Rows indexed by adapter position; updateStations replaces this with a new mutable copy, and
     * a finished detail load patches one slot in place.
     */
    private List<ChargeLocation> stations = new ArrayList<>();

    /**
     * Injection runs after viewModel is assigned and must complete before any bind, because the
     * distance check in bindStation reads locationProviderService.
     */
    public StationListAdapter(@NotNull final GasStationUseCase viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.viewModel = viewModel;
        DaggerInjector.Companion.getInstance().getAppComponent().injectStationListAdapter(this);
    }

    @NotNull
    public final LocationProviderService getLocationProviderService() {
        // Throws Kotlin's uninitialized-property exception when injection has not set the field.
        LocationProviderService service = this.locationProviderService;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationProviderService");
            throw null;
        }
        return service;
    }

    /**
     * Builds a new check on each call rather than reading the lazy field, so every bind sees the
     * service's current last location; true means none is known.
     */
    private boolean isLocationMissing() {
        return new LocationMissingCheck().checkMissing();
    }

    @Override
    public int getItemCount() {
        return this.stations.size();
    }

    /**
     * Bounds-checked lookup: with 3 stations, position 3 or -1 throws a checked Exception through
     * sneakyThrow instead of the list's IndexOutOfBoundsException.
     */
    private ChargeLocation getStationAt(int position) {
        int count = getItemCount();
        if (position < 0 || position >= count) {
            throw sneakyThrow(new Exception("Invalid position index."));
        }
        return this.stations.get(position);
    }

    @Override
    public int getItemViewType(final int position) {
        // The returned codes must match the cases in onCreateViewHolder: 0 for gas stations, 1 for
        // pools, and any other subtype throws.
        ChargeLocation station = getStationAt(position);
        if (station instanceof ChargeLocation.GasStationLocation) {
            return 0;
        } else if (station instanceof ChargeLocation.PoolLocation) {
            return 1;
        } else {
            throw sneakyThrow(new Exception("Invalid FillingStation type."));
        }
    }

    @Override
    public void onBindViewHolder(@NotNull StationViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position is passed on so that a later detail result can be written back into the
        // same list slot.
        holder.bind(getStationAt(position), position);
    }

    @NotNull
    @Override
    public StationViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        switch (viewType) {
            case 0: {
                return new GasStationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gas_station_list_item, parent, false));
            }
            case 1: {
                return new PoolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pool_list_item, parent, false));
            }
            default: {
                throw sneakyThrow(new Exception("Invalid view type."));
            }
        }
    }

    @Override
    public void onViewRecycled(@NotNull StationViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Unbinding before the holder is reused cancels its pending detail load; otherwise a late
        // result could redraw this row with the previous station.
        holder.unbind();

        super.onViewRecycled(holder);
    }

    /**
     * Copies the input into a new mutable list, so in-place writes from detail loads never reach
     * the caller's list, then redraws every row.
     */
    public final void updateStations(@NotNull List<? extends ChargeLocation> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.stations = CollectionsKt.toMutableList(data);
        notifyDataSetChanged();
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Base class for station view holder representation.
     */
    public abstract class StationViewHolder extends RecyclerView.ViewHolder {

        /**
         * The detail load started by the current bind, or null when none was started or unbind has
         * cancelled it.
         */
        private Subscription dynamicDataSubscription;

        public StationViewHolder(@NotNull final View fillingStationView) {
            super(fillingStationView);
            Intrinsics.checkNotNullParameter(fillingStationView, "fillingStationView");
        }

        /**
         * Draws the station at once, and for a clickable station without availability loads its
         * details and draws the row a second time.
         */
        public void bind(@NotNull final ChargeLocation station, int position) {
            Intrinsics.checkNotNullParameter(station, "station");
            bindStation(station);

            // This first listener passes the station as it was bound; it is replaced if a detail
            // result arrives.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    StationListAdapter.this.viewModel.onStationClicked(station);
                }
            });

            if (station.isClickable() && !station.hasAvailability()) {
                // take(1) ends the stream after the first detail result, so one bind redraws the
                // row at most once.
                this.dynamicDataSubscription = StationListAdapter.this.viewModel.loadStationDetails(station).take(1).subscribe(new Action1<ChargeLocation>() {
                    @Override
                    public final void call(final ChargeLocation fillingStation) {
                        // Storing the loaded station means a later bind of this position sees
                        // availability and skips the load.
                        StationListAdapter.this.stations.set(position, fillingStation);
                        // Rewires the click so it reports the loaded station, not the one first
                        // bound.
                        StationViewHolder.this.itemView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(final View it) {
                                GasStationUseCase stationViewModel = StationListAdapter.this.viewModel;
                                ChargeLocation chargeLocation = fillingStation;
                                Intrinsics.checkNotNullExpressionValue(chargeLocation, "dynamicStationModel");
                                stationViewModel.onStationClicked(chargeLocation);
                            }
                        });

                        bindStation(fillingStation);
                    }
                }, new DynamicDataErrorAction(station));
            }
        }

        /**
         * Calling this a second time does nothing, because the field is set back to null.
         */
        public void unbind() {
            Subscription subscription = this.dynamicDataSubscription;
            if (subscription != null) {
                subscription.unsubscribe();
            }
            this.dynamicDataSubscription = null;
        }

        /**
         * Called at bind and again with the loaded station, so each implementation sets every view
         * it uses each time.
         */
        protected abstract void bindStation(@NotNull final ChargeLocation station);
    }

    /**
     * Gas station view holder representation.
     */
    public final class GasStationViewHolder extends StationViewHolder {
        public GasStationViewHolder(@NotNull final View gasStationView) {
            super(gasStationView);
            Intrinsics.checkNotNullParameter(gasStationView, "gasStationView");
        }

        @Override
        protected void bindStation(@NotNull final ChargeLocation station) {
            Intrinsics.checkNotNullParameter(station, "station");
            // The cast holds because this holder is created only for view type 0, which
            // getItemViewType returns only for GasStationLocation.
            ChargeLocation.GasStationLocation fillingStation = (ChargeLocation.GasStationLocation) station;

            TextView textView = this.itemView.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.name");
            textView.setText(ChargePointExtensionsKt.getDisplayName(fillingStation));

            final TextView textView2 = this.itemView.findViewById(R.id.address);
            Intrinsics.checkNotNullExpressionValue(textView2, "itemView.address");
            textView2.setText(ChargePointExtensionsKt.toAddress(fillingStation).format());

            // With no known location the whole distance container is hidden; otherwise it is shown
            // and filled.
            if (isLocationMissing()) {
                final LinearLayout linearLayout = this.itemView.findViewById(R.id.distance_container_gas);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "itemView.distance_container_gas");
                linearLayout.setVisibility(View.GONE);
            } else {
                this.itemView.findViewById(R.id.distance_container_gas).setVisibility(View.VISIBLE);
                final TextView textView3 = this.itemView.findViewById(R.id.distance_to_pool);
                Intrinsics.checkNotNullExpressionValue(textView3, "itemView.distance_to_pool");
                ValueHolder distance = fillingStation.getState();
                // A null state, or a null short text from it, shows "-" instead.
                String distanceText = distance != null ? ShortTextKt.toShortText(distance) : null;
                textView3.setText(distanceText != null ? distanceText : "-");
                final TextView textView4 = this.itemView.findViewById(R.id.distance_to_pool);
                Intrinsics.checkNotNullExpressionValue(textView4, "itemView.distance_to_pool");
                textView4.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void unbind() {
            super.unbind();
            // Hides the distance text on recycling; the next bind shows it again only when a
            // location is known.
            final TextView textView = this.itemView.findViewById(R.id.distance_to_pool);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.distance_to_pool");
            textView.setVisibility(View.GONE);
        }
    }


    /**
     * Pool station view holder representation.
     */
    public final class PoolViewHolder extends StationViewHolder {

        /**
         * Progress indicator that stays visible while the pool's availability has not loaded.
         */
        private final View progressView;

        /**
         * First child of the connectors view; unbind resets its horizontal scroll so a reused row
         * starts at the left.
         */
        private final View connectorsContent;

        public PoolViewHolder(@NotNull final View poolView) {
            super(poolView);

            Intrinsics.checkNotNullParameter(poolView, "poolView");

            View findViewById = this.itemView.findViewById(R.id.dynamic_data_progress);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.dynamic_data_progress");
            progressView = findViewById;
            // Expects the connectors layout to already hold a child at index 0 when the holder is
            // built.
            View childAt = ((ConnectorsView) this.itemView.findViewById(R.id.connectors_layout)).getChildAt(0);
            Intrinsics.checkNotNullExpressionValue(childAt, "itemView.connectors_layout.getChildAt(0)");
            connectorsContent = childAt;
        }

        @Override
        protected void bindStation(@NotNull final ChargeLocation station) {
            Intrinsics.checkNotNullParameter(station, "station");
            ChargeLocation.PoolLocation fillingStation = (ChargeLocation.PoolLocation) station;
            // Without availability nothing is drawn here, so the row keeps the visible progress
            // and hidden details that unbind sets until the detail load redraws it.
            if (fillingStation.hasAvailability()) {
                progressView.setVisibility(View.GONE);

                final LinearLayout detailsContent = this.itemView.findViewById(R.id.pool_details_content);
                Intrinsics.checkNotNullExpressionValue(detailsContent, "itemView.pool_details_content");
                detailsContent.setVisibility(View.VISIBLE);

                final TextView textView = this.itemView.findViewById(R.id.name);
                Intrinsics.checkNotNullExpressionValue(textView, "itemView.name");
                textView.setText(ChargePointExtensionsKt.getDisplayName(fillingStation));

                final TextView textView2 = this.itemView.findViewById(R.id.address);
                Intrinsics.checkNotNullExpressionValue(textView2, "itemView.address");
                textView2.setText(ChargePointExtensionsKt.toAddress(fillingStation).format());

                final ConnectorsView connectorsView = this.itemView.findViewById(R.id.connectors_layout);
                // Passes the pool summaries to the connectors view, which draws them.
                connectorsView.setConnectors(fillingStation.getPoolSummaries());

                if (isLocationMissing()) {
                    final LinearLayout linearLayout = this.itemView.findViewById(R.id.distance_container_pool);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "itemView.distance_container_pool");
                    linearLayout.setVisibility(View.GONE);
                } else {
                    this.itemView.findViewById(R.id.distance_container_pool).setVisibility(View.VISIBLE);
                    final TextView textView3 = this.itemView.findViewById(R.id.distance_to_pool);
                    Intrinsics.checkNotNullExpressionValue(textView3, "itemView.distance_to_pool");
                    ValueHolder distance = fillingStation.getState();
                    String distanceText = distance != null ? ShortTextKt.toShortText(distance) : null;
                    textView3.setText(distanceText != null ? distanceText : "-");
                    final TextView textView4 = this.itemView.findViewById(R.id.distance_to_pool);
                    Intrinsics.checkNotNullExpressionValue(textView4, "itemView.distance_to_pool");
                    textView4.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void unbind() {
            super.unbind();

            // A row scrolled sideways for one pool would otherwise keep that offset for the next
            // pool bound to it.
            if (connectorsContent.getScrollX() != 0) {
                connectorsContent.setScrollX(0);
            }

            final LinearLayout detailsContent = this.itemView.findViewById(R.id.pool_details_content);
            Intrinsics.checkNotNullExpressionValue(detailsContent, "itemView.pool_details_content");
            // INVISIBLE rather than GONE keeps the details' space in the layout while progress
            // shows.
            detailsContent.setVisibility(View.INVISIBLE);

            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Function0 form of the location check, used as the initializer of the lazy field; invoke
     * returns checkMissing's result boxed.
     */
    final class LocationMissingCheck extends Lambda implements kotlin.jvm.functions.Function0 {

        @Override
        public Object invoke() {
            return this.checkMissing();
        }

        public final boolean checkMissing() {
            // A null last location counts as missing.
            return StationListAdapter.this.getLocationProviderService().getLastLocation() == null;
        }

        LocationMissingCheck() {
            super(0);
        }
    }
}
