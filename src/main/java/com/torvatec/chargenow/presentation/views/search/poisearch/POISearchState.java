/*
 * Closed set of states for the POI search screen: a chosen POI, the list of stored search items,
 * and the current location item, which may be absent. The private constructor means only classes
 * nested here can extend it. Each state is a value type whose equals and hashCode follow its
 * single field, so two states carrying equal data compare equal.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch;

import com.torvatec.chargenow.searchitems.CurrentLocationSearchItem;
import com.torvatec.chargenow.searchitems.POISearchItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class POISearchState {

	public static final class SelectPoi extends POISearchState {
		@NotNull
		private final POISearchItem poiItem;

		public SelectPoi(@NotNull POISearchItem poiItem) {
			Intrinsics.checkNotNullParameter(poiItem, "poiItem");
			this.poiItem = poiItem;
		}

		@NotNull
		public final POISearchItem getPoiItem() {
			return poiItem;
		}

		/**
		 * Equal when both wrap POI items that are equal by POISearchItem.equals.
		 */
		@Override
		public boolean equals(@Nullable Object other) {
			if (this != other) {
				return other instanceof SelectPoi
						&& Intrinsics.areEqual(this.poiItem, ((SelectPoi) other).poiItem);
			}
			return true;
		}

		public int hashCode() {
			POISearchItem value = this.poiItem;
			// The constructor rejects null, so this returns the item's own hash.
			return value != null ? value.hashCode() : 0;
		}

		@NotNull
		public String toString() {
			// Logs under the label SelectSearchPoi rather than the class name.
			return "SelectSearchPoi(poiItem=" + this.poiItem + ")";
		}
	}

	public static final class PersistedPoiSearchItems extends POISearchState {
		@NotNull
		private final List<POISearchItem> items;

		/**
		 * Keeps the given list as is, so later changes to it by the caller show through getItems,
		 * equals and hashCode.
		 */
		public PersistedPoiSearchItems(@NotNull List<POISearchItem> items) {
			Intrinsics.checkNotNullParameter(items, "items");
			this.items = items;
		}

		@NotNull
		public final List<POISearchItem> getItems() {
			return items;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this != other) {
				// List equality is element by element in order, so the same items in another order
				// make a different state.
				return other instanceof PersistedPoiSearchItems
						&& Intrinsics.areEqual(this.items, ((PersistedPoiSearchItems) other).items);
			}
			return true;
		}

		public int hashCode() {
			List<POISearchItem> value = this.items;
			return value != null ? value.hashCode() : 0;
		}

		@NotNull
		public String toString() {
			return "PersistedPoiSearchItems(items=" + this.items + ")";
		}
	}

	public static final class CurrentLocation extends POISearchState {
		@Nullable
		private final CurrentLocationSearchItem currentLocationItem;

		/**
		 * Accepts null, meaning no current location item; two such states are equal and hash to 0.
		 */
		public CurrentLocation(@Nullable CurrentLocationSearchItem currentLocationItem) {
			super();
			this.currentLocationItem = currentLocationItem;
		}

		@Nullable
		public final CurrentLocationSearchItem getCurrentLocationItem() {
			return currentLocationItem;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this != other) {
				return other instanceof CurrentLocation
						&& Intrinsics.areEqual(this.currentLocationItem, ((CurrentLocation) other).currentLocationItem);
			}
			return true;
		}

		public int hashCode() {
			CurrentLocationSearchItem value = this.currentLocationItem;
			return value != null ? value.hashCode() : 0;
		}

		@NotNull
		public String toString() {
			// Logs under the label CurrentLocationItem with the field shown as currItem.
			return "CurrentLocationItem(currItem=" + this.currentLocationItem + ")";
		}
	}

	private POISearchState() {
	}
}
