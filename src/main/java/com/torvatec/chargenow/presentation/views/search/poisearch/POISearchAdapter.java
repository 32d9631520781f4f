/*
 * Shows place predictions for a typed query in a RecyclerView and turns a tapped prediction into a
 * POISearchItem. search asks PlacesService for predictions and swaps in the result only if no
 * newer query has been set meanwhile, while a blank query clears the list. Tapping a row resolves
 * the full place and falls back to the suggestion's own id, name and address for missing fields.
 * It then reports either onPoiSelected followed by a SearchOnMap analytics event, or
 * onSearchFailed. The services are injected through the app component from the constructor.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.torvatec.chargenow.business.injection.DaggerInjector;
import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.domain.services.places.PlacesService;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.searchitems.POISearchItem;
import com.torvatec.chargenow.model.search.PlaceSuggestion;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.functions.Action1;

public final class POISearchAdapter extends RecyclerView.Adapter<POISearchAdapter.PredictionViewHolder> {

	/**
	 * Current rows; the list starts empty and is replaced whole by setItems and clearItems.
	 */
	private List<PlaceSuggestion> items;
	/**
	 * Text of the latest search, or null after a blank one; it is compared by reference when
	 * predictions arrive.
	 */
	private CharSequence currentFilter;
	@NotNull
	public AnalyticsService analyticsService;
	@NotNull
	public PlacesService placesService;
	@NotNull
	public SchedulerProvider schedulerProvider;
	/**
	 * Receives the outcome of a row tap; fixed at construction.
	 */
	@NotNull
	private final POISearchListener searchItemListener;

	public final class PredictionViewHolder extends RecyclerView.ViewHolder {

		public PredictionViewHolder(@NotNull View itemView) {
			super(itemView);
		}

		/**
		 * Runs each time the holder is reused and replaces the click listener, so a tap resolves
		 * the item currently shown.
		 */
		public final void bind(@NotNull final PlaceSuggestion placesPredictionItem) {
			Intrinsics.checkNotNullParameter(placesPredictionItem, "placesPredictionItem");
			TextView nameView = itemView.findViewById(R.id.name);
			Intrinsics.checkNotNullExpressionValue(nameView, "itemView.name");
			nameView.setText(placesPredictionItem.getName());
			TextView addressView = itemView.findViewById(R.id.address);
			Intrinsics.checkNotNullExpressionValue(addressView, "itemView.address");
			addressView.setText(placesPredictionItem.getAddress());
			this.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					POISearchAdapter.PredictionViewHolder.onItemSelected(POISearchAdapter.PredictionViewHolder.this, placesPredictionItem);
				}
			});
		}

		/**
		 * Looks up the full Place by suggestion id; each tap starts its own lookup.
		 */
		private final void resolvePlace(final PlaceSuggestion placesPredictionItem) {
			getPlacesService().getPlace(placesPredictionItem.getId())
					.subscribeOn(getSchedulerProvider().getMainScheduler())
					.subscribe(new Action1<Place>() {
						@Override
						public final void call(Place place) {
							String id;
							String name;
							String address;
							Intrinsics.checkNotNullExpressionValue(place, "place");
							// Each of id, name and address falls back to the suggestion when the
							// Place lacks it; the suggestion's name and address are turned into
							// Strings with toString.
							if (place.getId() != null) {
								id = place.getId();
							} else {
								id = placesPredictionItem.getId();
							}
							Intrinsics.checkNotNullExpressionValue(id, "place.id ?: placesPredictionItem.id");
							if (place.getName() != null) {
								name = place.getName();
							} else {
								name = placesPredictionItem.getName().toString();
							}
							Intrinsics.checkNotNullExpressionValue(name, "place.name ?: placesPredictionItem.name.toString()");
							if (place.getAddress() != null) {
								address = place.getAddress();
							} else {
								address = placesPredictionItem.getAddress().toString();
							}
							Intrinsics.checkNotNullExpressionValue(address, "place.address ?: placesP\u2026onItem.address.toString()");
							// Coordinates are required: without them the tap ends in
							// onSearchFailed even if the other fields are present. With them the
							// listener is told first, and analytics is recorded afterwards.
							if (place.getLatLng() != null) {
								LatLng latLng = place.getLatLng();
								POISearchItem poi = new POISearchItem(id, name, address, latLng);
								getSearchItemListener().onPoiSelected(poi);
								trackPoiSelection(poi, place.getAddressComponents());
								return;
							}
							getSearchItemListener().onSearchFailed();
						}
					}, new Action1<Throwable>() {
						@Override
						public final void call(Throwable e) {
							// Lookup errors end in the same onSearchFailed callback as a Place
							// without coordinates.
							getSearchItemListener().onSearchFailed();
						}
					});
		}

		/**
		 * Picks up to five address parts for the SearchOnMap event; any part not found stays null,
		 * and a null AddressComponents sends all five as null.
		 */
		private final void trackPoiSelection(POISearchItem poi, AddressComponents addressComponents) {
			String countryName = null;
			String aala1Name = null;
			String localityName = null;
			String streetName = null;
			String streetNumberName = null;
			List<AddressComponent> components = addressComponents != null ? addressComponents.asList() : null;
			if (components != null) {
				for (AddressComponent component : components)  {
					Intrinsics.checkNotNullExpressionValue(component, "component");
					// Each component fills at most one field, checked in this order, and a later
					// component of the same type overwrites an earlier one. Example: a component
					// typed [locality, political] sets localityName, while one typed [country,
					// locality] sets only countryName.
					if (component.getTypes().contains("country")) {
						countryName = component.getName();
					} else if (component.getTypes().contains("administrative_area_level_1")) {
						aala1Name = component.getName();
					} else if (component.getTypes().contains("locality")) {
						localityName = component.getName();
					} else if (component.getTypes().contains("route")) {
						streetName = component.getName();
					} else if (component.getTypes().contains("street_number")) {
						streetNumberName = component.getName();
					}
				}
			}
			getAnalyticsService().trackEvent(
					new AnalyticsEvent.SearchOnMap(
							poi.getName(),
							poi.getLatLng(),
							countryName,
							aala1Name,
							localityName,
							streetName,
							streetNumberName));
		}

		/**
		 * Static entry used by the click listener; it forwards to resolvePlace on the given
		 * holder.
		 */
		public static final void onItemSelected(PredictionViewHolder holder, PlaceSuggestion placesPredictionItem) {
			holder.resolvePlace(placesPredictionItem);
		}

		/**
		 * Records the analytics event for an already resolved POI without a new lookup.
		 */
		public static final void onPoiResolved(PredictionViewHolder holder, POISearchItem poiSearchItem,
						 AddressComponents addressComponents) {
			holder.trackPoiSelection(poiSearchItem, addressComponents);
		}
	}

	/**
	 * Static access to the private refresh; the prediction callback uses it after replacing the
	 * items.
	 */
	public static final void refreshItems(POISearchAdapter adapter) {
		adapter.notifyItemsChanged();
	}

	public static final void setFilter(POISearchAdapter adapter, CharSequence filter) {
		adapter.currentFilter = filter;
	}

	public static final void setItems(POISearchAdapter adapter, List<PlaceSuggestion> items) {
		adapter.items = items;
	}

	/**
	 * Returns null for a position outside the list instead of throwing, and onBindViewHolder then
	 * skips binding.
	 */
	private final PlaceSuggestion getItem(int position) {
		return CollectionsKt.getOrNull(items, position);
	}

	public int getItemCount() {
		return this.items.size();
	}

	/**
	 * clearItems and the prediction callback both refresh through here, always notifying for the
	 * whole list.
	 */
	private final void notifyItemsChanged() {
		try {
			notifyDataSetChanged();
		} catch (IllegalStateException e) {
			// Refresh errors from the RecyclerView are ignored
			e.toString();
		}
	}

	public final void clearItems() {
		this.items = CollectionsKt.emptyList();
		notifyItemsChanged();
	}

	@NotNull
	public final AnalyticsService getAnalyticsService() {
		AnalyticsService analyticsService = this.analyticsService;
		// Throws UninitializedPropertyAccessException naming the field if injection has not set
		// it; search reads placesService and schedulerProvider directly rather than through these
		// getters.
		if (analyticsService == null) {
			Intrinsics.throwUninitializedPropertyAccessException("analyticsService");
		}
		return analyticsService;
	}

	@NotNull
	public final PlacesService getPlacesService() {
		PlacesService placesService = this.placesService;
		if (placesService == null) {
			Intrinsics.throwUninitializedPropertyAccessException("placesService");
		}
		return placesService;
	}

	@NotNull
	public final SchedulerProvider getSchedulerProvider() {
		SchedulerProvider schedulerProvider = this.schedulerProvider;
		if (schedulerProvider == null) {
			Intrinsics.throwUninitializedPropertyAccessException("schedulerProvider");
		}
		return schedulerProvider;
	}

	@NotNull
	public final POISearchListener getSearchItemListener() {
		return this.searchItemListener;
	}

	public POISearchAdapter(@NotNull POISearchListener searchItemListener) {
		Intrinsics.checkNotNullParameter(searchItemListener, "searchItemListener");
		this.searchItemListener = searchItemListener;
		// Fills the public service fields through the app component before items is set;
		// getItemCount depends on items being non-null from this point.
		DaggerInjector.Companion.getInstance().getAppComponent().injectPoiSearchAdapter(this);
		this.items = CollectionsKt.emptyList();
	}

	public void onBindViewHolder(@NotNull PredictionViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		PlaceSuggestion placesPredictionItem = getItem(position);
		// A position without an item leaves the holder showing whatever it was bound to before.
		if (placesPredictionItem != null) {
			holder.bind(placesPredictionItem);
		}
	}

	@NotNull
	public PredictionViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// Inflated with attachToRoot false, since RecyclerView attaches the row itself.
		View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_search_item, parent, false);
		Intrinsics.checkNotNullExpressionValue(convertView, "convertView");
		return new PredictionViewHolder(convertView);
	}

	/**
	 * A null or blank query empties the list without a service call.
	 */
	public final void search(@Nullable final CharSequence query) {
		// Setting the filter to null also makes any pending prediction response fail the reference
		// check below, so it cannot refill the cleared list.
		if (query == null || StringsKt.isBlank(query)) {
			POISearchAdapter.setFilter(POISearchAdapter.this, null);
			clearItems();
			return;
		}
		final String text = query.toString();
		// Stored before the request so the callback can tell whether this is still the latest
		// query.
		POISearchAdapter.setFilter(POISearchAdapter.this, text);
		placesService.getPredictions(text)
				.subscribeOn(schedulerProvider.getMainScheduler())
				.subscribe(new Action1<List<PlaceSuggestion>>() {
					@Override
					public final void call(List<PlaceSuggestion> list) {
						// Only results for the latest query replace the items, then the whole
						// list is refreshed.
						if (POISearchAdapter.this.currentFilter != text) {
							// Reached when a later search has replaced currentFilter with another
							// String object or null; because the comparison is by reference, equal
							// text held in a different String object also counts as stale.
							return;
						}
						POISearchAdapter poiSearchAdapter = POISearchAdapter.this;
						Intrinsics.checkNotNullExpressionValue(list, "placesPredictionItems");
						// Replaces the whole list with the response; nothing is merged.
						POISearchAdapter.setItems(poiSearchAdapter, list);
						POISearchAdapter.refreshItems(POISearchAdapter.this);
					}
				}, new Action1<Throwable>() {
					@Override
					public final void call(Throwable e) {
						// A failed lookup leaves the current list as it is.
					}
				});
	}

	/**
	 * onPoiSelected receives a POI that has coordinates; onSearchFailed covers both lookup errors
	 * and places without coordinates.
	 */
	public interface POISearchListener {
		void onPoiSelected(@NotNull POISearchItem searchItem);

		void onSearchFailed();
	}
}
