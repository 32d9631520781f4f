/*
 * RecyclerView adapter that joins three sources, a current-location item plus POI and route lists,
 * into one flat list of rows. Each setter stores its input and rebuilds the full list: POIs and
 * routes are merged, sorted with DistanceComparator, and the current location is pinned at row 0.
 * Selecting a position through PositionListener removes that row locally, tells the
 * ItemDeleteListener and raises a one-time flag that drops the next update of that list. Each
 * row's view type follows its item's class, and that type picks which holder is inflated and
 * bound.
 */
package com.torvatec.chargenow.search.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvatec.chargenow.connectors.PositionListener;
import com.torvatec.chargenow.presentation.customviews.eroute.ERouteDirectionsView;
import com.torvatec.chargenow.presentation.customviews.eroute.ERouteInfoView;
import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem;
import com.torvatec.chargenow.searchitems.POISearchItem;
import com.torvatec.chargenow.searchitems.RouteSearchItem;
import com.torvatec.chargenow.searchitems.SearchItem;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapter for displaying a list of search items.
 *
 * @param itemDeleteListener listener notified when an item is removed from the list
 */
public final class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.BaseViewHolder>
        implements PositionListener {
    /**
     * -1 marks a missing or unknown item; onCreateViewHolder rejects it with
     * IllegalArgumentException.
     */
    private final int invalidViewType;
    private final int poiViewType;
    private final int routeViewType;
    private final int currentLocationViewType;

    private final ItemDeleteListener deleteListener;
    /**
     * Rows as displayed; every position refers to this list, which only rebuildItems and
     * removeItem change.
     */
    private final List<SearchItem> items = new ArrayList<>();
    /**
     * Null until setCurrentItem is called; removeItem never clears it.
     */
    private CurrentLocationSearchItem currentItem;
    /**
     * The latest POI and route lists are kept so that a rebuild caused by one source re-merges the
     * others unchanged.
     */
    private List<POISearchItem> pois = new ArrayList<>();
    private List<RouteSearchItem> routes = new ArrayList<>();
    // Set after a local removal so that the next incoming update of that list is skipped once.
    private boolean suppressRouteUpdate;
    /**
     * If a second POI is removed before the next update, the flag is already true, so still only
     * one update is skipped.
     */
    private boolean suppressPoiUpdate;

    public SearchResultsAdapter(@NotNull ItemDeleteListener itemDeleteListener) {
        this.deleteListener = itemDeleteListener;
        invalidViewType = -1;
        poiViewType = 0;
        routeViewType = 1;
        currentLocationViewType = 2;
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        // Null past the end of the list, and then nothing is bound.
        final SearchItem item = getItem(position);
        if (item != null) {
            if (holder instanceof PoiViewHolder) {
                PoiViewHolder poiHolder = (PoiViewHolder) holder;
                // The cast holds because getItemViewType chose this holder from the same item's
                // class.
                poiHolder.bindPoi((POISearchItem) item);
            } else if (holder instanceof RouteViewHolder) {
                RouteViewHolder routeHolder = (RouteViewHolder) holder;
                routeHolder.bindRoute((RouteSearchItem) item);
            } else if (holder instanceof CurrentLocationViewHolder) {
                // The current-location row has fixed content, so nothing is bound.
                CurrentLocationViewHolder currentLocationViewHolder = (CurrentLocationViewHolder) holder;
                // nothing to do here for now.
            }
        } else {
            String message = "Invalid item at position " + position;
        }
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Matches the constructor's codes: 0 POI, 1 route, 2 current location.
        if (viewType == poiViewType) {
            View poiView = layoutInflater.inflate(R.layout.poi_search_item, parent, false);
            return new PoiViewHolder(poiView);
        } else if (viewType == routeViewType) {
            View routeView = layoutInflater.inflate(R.layout.route_search_item, parent, false);
            return new RouteViewHolder(routeView);
        } else if (viewType == currentLocationViewType) {
            View currentPositionView = layoutInflater.inflate(R.layout.current_location_search_item_row, parent, false);
            return new CurrentLocationViewHolder(currentPositionView);
        } else {
            throw new IllegalArgumentException("Invalid view type " + viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        final SearchItem item = getItem(position);
        if (item != null) {
            if (item instanceof POISearchItem) {
                return poiViewType;
            } else if (item instanceof RouteSearchItem) {
                return routeViewType;
            } else if (item instanceof CurrentLocationSearchItem) {
                return currentLocationViewType;
            } else {
                return invalidViewType;
            }
        }
        return invalidViewType;
    }

    /**
     * Sets the current position to display in the first row of the list
     *
     * @param currentItem current position
     */
    public void setCurrentItem(@NotNull CurrentLocationSearchItem currentItem) {
        // Replacing the current item rebuilds and redraws the whole list.
        this.currentItem = currentItem;
        rebuildItems();
    }

    /**
     * Sets the list of POIs to display
     *
     * @param newPois POIs to display
     */
    public void setPois(@NotNull List<POISearchItem> newPois) {
        // Example: after a POI is deleted, the next setPois call is dropped and the flag cleared,
        // and the call after that is applied.
        if (suppressPoiUpdate) {
            suppressPoiUpdate = false;
            return;
        }
        // Copied, so that pois.remove in removeItem does not change the caller's list.
        pois = new ArrayList<>(newPois);
        rebuildItems();
    }

    /**
     * Sets the list of routes to display
     *
     * @param newRoutes routes to display
     */
    public void setRoutes(@NotNull List<RouteSearchItem> newRoutes) {
        if (suppressRouteUpdate) {
            suppressRouteUpdate = false;
            return;
        }
        routes = new ArrayList<>(newRoutes);
        rebuildItems();
    }

    @Override
    public void onPositionSelected(int position) {
        // Every selected position is treated as a delete request.
        removeItem(position);
    }

    /**
     * Removes the item at {@code position} from the local list and notifies the deleteListener
     * about the deletion.
     *
     * @param position position of the item to delete
     */
    private void removeItem(int position) {
        // Read before items.remove, which would shift the next row into this position.
        final SearchItem item = getItem(position);
        // position must be a valid index, or remove throws IndexOutOfBoundsException.
        items.remove(position);
        // Tells RecyclerView about one removed row instead of a full refresh, so only that row
        // animates out.
        notifyItemRemoved(position);

        // A current-location row is only taken off screen, with no flag and no callback;
        // currentItem is kept, so the next rebuild puts it back at row 0.
        if (item instanceof POISearchItem) {
            suppressPoiUpdate = true;
            // Updates the stored list too, so a rebuild triggered by setRoutes or setCurrentItem
            // does not bring the deleted POI back.
            pois.remove(item);
            deleteListener.onItemDeleted(item);
        } else if (item instanceof RouteSearchItem) {
            suppressRouteUpdate = true;
            routes.remove(item);
            deleteListener.onItemDeleted(item);
        }
    }

    @Nullable
    public SearchItem getItem(int position) {
        // Only the upper bound is checked.
        if (position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Rebuilds the list of items to display by combining POIs and routes and sorting them by
     * timestamp (most recent first).
     */
    private void rebuildItems() {
        // Cleared and refilled because the items field is final.
        items.clear();

        List<SearchItem> allItems = new ArrayList<>();
        allItems.addAll(pois);
        allItems.addAll(routes);

        // sortedWith returns a new list; DistanceComparator orders by timestamp, highest first, so
        // timestamps 5 and 9 give 9 then 5, with POIs and routes mixed together.
        items.addAll(CollectionsKt.sortedWith(allItems, new DistanceComparator<>()));
        if (currentItem != null) {
            // Inserted after sorting so the current location is always at row 0, ahead of even the
            // newest item.
            items.add(0, currentItem);
        }

        // Redraws every row, with no diff against the previous list.
        notifyDataSetChanged();
    }

    /**
     * Callback for informing interested parties when an item in the list of search items should be deleted.
     */
    public interface ItemDeleteListener {
        /**
         * Called after the item is already gone from the adapter's rows.
         */
        void onItemDeleted(@NotNull SearchItem item);
    }

    /**
     * Common holder type for the adapter's generic parameter; CurrentLocationViewHolder adds
     * nothing to it.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }

    public final class PoiViewHolder extends BaseViewHolder {
        private final TextView name;
        private final TextView address;

        public PoiViewHolder(@NotNull View itemView) {
            super(itemView);
            // The child views are looked up once per holder and reused on every bind.
            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
        }

        public void bindPoi(@NotNull POISearchItem poi) {
            name.setText(poi.getName());
            address.setText(poi.getAddress());
        }
    }

    public final class RouteViewHolder extends BaseViewHolder {
        private final ERouteDirectionsView directions;
        private final ERouteInfoView info;

        public RouteViewHolder(@NotNull View itemView) {
            super(itemView);
            directions = itemView.findViewById(R.id.route_directions);
            info = itemView.findViewById(R.id.route_info);
        }

        public void bindRoute(@NotNull RouteSearchItem item) {
            // Both views receive the same ERoute from the item.
            directions.setData(item.getERoute());
            info.setData(item.getERoute());
        }
    }

    public final class CurrentLocationViewHolder extends BaseViewHolder {

        public CurrentLocationViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }
}
