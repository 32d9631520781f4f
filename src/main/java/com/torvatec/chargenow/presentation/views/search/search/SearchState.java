/*
 * A closed set of states the search screen can render: the stored POI list, the stored route list,
 * a selected POI, and a selected route id. Each subtype holds one value and compares, hashes and
 * prints by that value alone, so two states built from equal values are interchangeable, for
 * example in distinct-until-changed checks or in tests.
 */
package com.torvatec.chargenow.presentation.views.search.search;

import com.torvatec.chargenow.searchitems.POISearchItem;
import com.torvatec.chargenow.searchitems.RouteSearchItem;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SearchState {

    /**
     * The private constructor means only the nested classes can extend SearchState, so the four
     * subtypes below are the complete set a renderer has to handle.
     */
    private SearchState() {
    }

    public static final class ShowPersistedPoiSearchItems extends SearchState {
        @NotNull
        private final List<POISearchItem> items;

        public ShowPersistedPoiSearchItems(@NotNull List<POISearchItem> items) {
            this.items = items;
        }

        @NotNull
        public List<POISearchItem> getItems() {
            return items;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            // instanceof also rejects null, and because the class is final no subclass can make
            // equality asymmetric.
            if (!(o instanceof ShowPersistedPoiSearchItems)) {
                return false;
            }
            // List equality compares element by element in order, so the same items in a different
            // order give unequal states.
            return Objects.equals(items, ((ShowPersistedPoiSearchItems) o).items);
        }

        @Override
        public int hashCode() {
            // @NotNull is not enforced at runtime, so a null list is guarded and hashes to 0; an
            // empty list hashes to 1 under the List contract, matching any other empty-list state.
            return items != null ? items.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowPersistedPoiSearchItems(items=" + items + ")";
        }
    }

    public static final class ShowPersistedRouteSearchItems extends SearchState {
        @NotNull
        private final List<RouteSearchItem> items;

        public ShowPersistedRouteSearchItems(@NotNull List<RouteSearchItem> items) {
            this.items = items;
        }

        @NotNull
        public List<RouteSearchItem> getItems() {
            return items;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowPersistedRouteSearchItems)) {
                return false;
            }
            // This follows the same rule as the POI list state: lists with equal items in the same
            // order give equal states.
            return Objects.equals(items, ((ShowPersistedRouteSearchItems) o).items);
        }

        @Override
        public int hashCode() {
            return items != null ? items.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "ShowPersistedRouteSearchItems(items=" + items + ")";
        }
    }

    public static final class DisplaySearchPoi extends SearchState {
        @NotNull
        private final POISearchItem poiItem;

        public DisplaySearchPoi(@NotNull POISearchItem poiItem) {
            this.poiItem = poiItem;
        }

        @NotNull
        public POISearchItem getPoiItem() {
            return poiItem;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DisplaySearchPoi)) {
                return false;
            }
            // Equality defers to POISearchItem.equals, so two display states match exactly when
            // their items do under that class's rule.
            return Objects.equals(poiItem, ((DisplaySearchPoi) o).poiItem);
        }

        @Override
        public int hashCode() {
            return poiItem != null ? poiItem.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "DisplaySearchPoi(poiItem=" + poiItem + ")";
        }
    }

    public static final class DisplaySearchRoute extends SearchState {
        @NotNull
        private final String routeItemId;

        public DisplaySearchRoute(@NotNull String routeItemId) {
            this.routeItemId = routeItemId;
        }

        @NotNull
        public String getRouteItemId() {
            return routeItemId;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DisplaySearchRoute)) {
                return false;
            }
            // Ids compare as strings, so two states built from "ab" are equal and both hash to
            // 3105, since the string hash is 97*31+98.
            return Objects.equals(routeItemId, ((DisplaySearchRoute) o).routeItemId);
        }

        @Override
        public int hashCode() {
            return routeItemId != null ? routeItemId.hashCode() : 0;
        }

        @Override
        @NotNull
        public String toString() {
            return "DisplaySearchRoute(routeItemId=" + routeItemId + ")";
        }
    }
}
