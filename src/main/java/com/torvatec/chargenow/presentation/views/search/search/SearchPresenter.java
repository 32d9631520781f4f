/*
 * Builds the search screen's state stream from four sources: the stored POI items, the stored
 * route items, and two relays that the selection methods feed. The constructor maps each source to
 * its SearchState subtype, and observeStates merges them and delivers the result on the main
 * scheduler. Selecting an item also stores it again with a fresh timestamp, and removeItem deletes
 * by id from the service that matches the item's type.
 */
package com.torvatec.chargenow.presentation.views.search.search;

import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.search.SearchService;
import com.torvatec.chargenow.searchitems.POISearchItem;
import com.torvatec.chargenow.searchitems.RouteSearchItem;
import com.torvatec.chargenow.searchitems.SearchItem;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class SearchPresenter implements SearchContract {

    private final SchedulerProvider schedulerProvider;
    private final SearchService<POISearchItem> poiSearchItemsService;
    private final SearchService<RouteSearchItem> routeSearchItemsService;

    /**
     * Publish relay: a POI selection reaches only the subscribers present at that moment, so
     * selections made before observeStates is subscribed are not replayed.
     */
    private final com.jakewharton.rxrelay.PublishRelay<POISearchItem> poiSelectedSubject;
    /**
     * Behavior relay: a new subscriber first receives the latest selected route id, if there is
     * one, and then every later id.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<String> routeSelectedSubject;

    private final Observable<SearchState.ShowPersistedPoiSearchItems> persistedPoiStates;
    private final Observable<SearchState.ShowPersistedRouteSearchItems> persistedRouteStates;
    private final Observable<SearchState.DisplaySearchPoi> poiSelectionStates;
    private final Observable<SearchState.DisplaySearchRoute> routeSelectionStates;

    private final List<Observable<? extends SearchState>> sources;

    public SearchPresenter(
            @NotNull SchedulerProvider schedulerProvider,
            @NotNull SearchService<POISearchItem> poiSearchItemsService,
            @NotNull SearchService<RouteSearchItem> routeSearchItemsService
    ) {
        this.schedulerProvider = schedulerProvider;
        this.poiSearchItemsService = poiSearchItemsService;
        this.routeSearchItemsService = routeSearchItemsService;

        poiSelectedSubject = com.jakewharton.rxrelay.PublishRelay.create();
        routeSelectedSubject = com.jakewharton.rxrelay.BehaviorRelay.create();

        // a failing load of the persisted items shows an empty list instead
        persistedPoiStates = poiSearchItemsService.getItems()
                .map(PoiListToStateMapper.INSTANCE)
                .onErrorReturn(PoiErrorToStateMapper.INSTANCE);

        persistedRouteStates = routeSearchItemsService.getItems()
                .map(RouteListToStateMapper.INSTANCE)
                .onErrorReturn(RouteErrorToStateMapper.INSTANCE);

        poiSelectionStates = poiSelectedSubject.map(PoiToStateMapper.INSTANCE);

        routeSelectionStates = routeSelectedSubject.map(RouteIdToStateMapper.INSTANCE);

        sources = CollectionsKt.listOf(
                persistedPoiStates,
                persistedRouteStates,
                poiSelectionStates,
                routeSelectionStates
        );
    }

    @Override
    @NotNull
    public Observable<SearchState> observeStates() {
        // Each subscription subscribes to all four sources and passes states on as they arrive; an
        // error from any one source would end the merged stream, and the persisted loads avoid
        // this by recovering with onErrorReturn.
        return Observable
                .merge(sources)
                .observeOn(schedulerProvider.getMainScheduler());
    }

    @Override
    public void selectPoi(@NotNull POISearchItem poiItem) {
        String message = "Search item selected: " + poiItem;
        // The timestamp is refreshed before addItem so the stored copy carries the new time; only
        // after that is the item marked selected and pushed to the relay, which emits a
        // DisplaySearchPoi.
        poiItem.updateTimestamp();
        poiSearchItemsService.addItem(poiItem);
        poiSearchItemsService.selectItem(poiItem);
        poiSelectedSubject.call(poiItem);
    }

    @Override
    public void selectRoute(@NotNull String routeItemId) {
        // Fetches the route item and stores it with a new timestamp; take(1) limits this to the
        // first emitted item, and the empty error handler discards failures, so a route that fails
        // to load only skips the store step.
        routeSearchItemsService.fetchItem(routeItemId)
                .take(1)
                .map(routeItem -> {
                    routeItem.updateTimestamp();
                    routeSearchItemsService.addItem(routeItem);
                    return Unit.INSTANCE;
                })
                .observeOn(schedulerProvider.getIoScheduler())
                .subscribe(unit -> { }, throwable -> { });

        // The display state is emitted right away with the id and does not wait for the fetch
        // above to finish.
        routeSelectedSubject.call(routeItemId);
    }

    @Override
    public void removeItem(@NotNull SearchItem item) {
        // Dispatch is by runtime type; an item that is neither a POISearchItem nor a
        // RouteSearchItem is ignored.
        if (item instanceof POISearchItem) {
            poiSearchItemsService.removeItem(item.getId());
        } else if (item instanceof RouteSearchItem) {
            routeSearchItemsService.removeItem(item.getId());
        }
    }
}
