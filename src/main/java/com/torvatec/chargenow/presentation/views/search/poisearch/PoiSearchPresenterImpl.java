/*
 * Builds the POI search screen's state from three sources: stored POIs from the search service,
 * the current address, and POIs the user saves. Each source is mapped to its own POISearchState
 * subtype. The three are merged and delivered on the main scheduler. savePoi both stores the item
 * and pushes it through the selection relay, so SelectPoi states reach only subscribers already
 * listening to observeState.
 */
package com.torvatec.chargenow.presentation.views.search.poisearch;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.location.LocationProviderService;
import com.torvatec.chargenow.search.SearchService;
import com.torvatec.chargenow.searchitems.POISearchItem;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class PoiSearchPresenterImpl implements POISearchPresenter {
    private final SchedulerProvider schedulerProvider;
    private final SearchService<POISearchItem> poiSearchItemsService;
    /**
     * PublishRelay, so items pushed before observeState is subscribed are not replayed.
     */
    private final com.jakewharton.rxrelay.PublishRelay<POISearchItem> selectedItemRelay;
    private final Observable<POISearchState.PersistedPoiSearchItems> poiItemsStream;
    private final Observable<POISearchState.CurrentLocation> locationStream;
    private final Observable<POISearchState.SelectPoi> selectionStream;

    private final List<Observable<? extends POISearchState>> sources;

    public PoiSearchPresenterImpl(@NotNull SchedulerProvider schedulerProvider,
                                  @NotNull SearchService<POISearchItem> poiSearchItemsService,
                                  @NotNull LocationProviderService locationProviderService) {
        super();
        this.schedulerProvider = schedulerProvider;
        this.poiSearchItemsService = poiSearchItemsService;
        selectedItemRelay = com.jakewharton.rxrelay.PublishRelay.create();

        //  Stream: List of POI items
        poiItemsStream = poiSearchItemsService.getItems()
                .map(PoiItemsMapper.INSTANCE)
                .onErrorReturn(PoiItemsErrorMapper.INSTANCE);

        //  Stream: Single of current location
        locationStream = locationProviderService.getCurrentAddress()
                .toObservable()
                .map(LocationItemMapper.INSTANCE)
                .onErrorReturn(LocationErrorMapper.INSTANCE);

        //  Stream: Selection
        selectionStream = selectedItemRelay.map(PoiItemSelectedMapper.INSTANCE);

        // merge subscribes to all three sources on each observeState call. A failure in the POI
        // list or location source becomes one fallback value followed by completion, so it never
        // ends the merged stream with an error.
        sources = CollectionsKt.listOf(poiItemsStream, locationStream, selectionStream);
    }

    @NotNull
    @Override
    public Observable<POISearchState> observeState() {
        // Every state is delivered on the main scheduler, whichever thread the source emitted on.
        Observable<POISearchState> observeOn = Observable.merge(sources)
                .observeOn(schedulerProvider.getMainScheduler());
        Intrinsics.checkNotNullExpressionValue(observeOn, "Observable.merge(sources\u2026er.getMainScheduler())");
        return observeOn;
    }

    @Override
    public void savePoi(@NotNull POISearchItem poiItem) {
        Intrinsics.checkNotNullParameter(poiItem, "poiItem");
        // The POI is stamped and stored before it is emitted as a SelectPoi state.
        poiItem.updateTimestamp();
        poiSearchItemsService.addItem(poiItem);
        selectedItemRelay.call(poiItem);
    }

    @Override
    public void selectPoi(@NotNull POISearchItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Removes the stored entry with this id; no state is emitted.
        poiSearchItemsService.removeItem(item.getId());
    }
}
