/*
 * Feeds a filter view by reading current values from FilterController into five BehaviorRelays,
 * mapping each relay to its own FilterViewState subtype and merging them into one stream delivered
 * on the main scheduler. Setter methods only write to the controller, and nothing reaches the view
 * until applyFilters runs again, either directly or through resetFilters. Because the relays
 * replay their latest value, a new subscriber to getStates gets the last state of each stream at
 * once. Construction calls applyFilters once, so even the first subscriber sees a full set.
 */
package com.torvatec.chargenow.presentation.views.filter

import com.torvatec.chargenow.analytics.AnalyticsEvent
import com.torvatec.chargenow.analytics.AnalyticsService
import com.torvatec.chargenow.filter.FilterController
import com.torvatec.chargenow.filter.FilterGroup
import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.persistence.filter.FilterOption
import rx.Observable

class FilterViewModelImpl(
    private val schedulerProvider: SchedulerProvider,
    private val filterService: FilterController,
    private val analyticsService: AnalyticsService
) : FilterPresenter {

    /**
     * Each relay holds only its latest value, replays it to new subscribers and is written only by
     * applyFilters.
     */
    private val filterOptionsSubject = com.jakewharton.rxrelay.BehaviorRelay.create<Map<FilterOption, Boolean>>()
    private val sortOrderSubject = com.jakewharton.rxrelay.BehaviorRelay.create<Int>()
    private val resultCountSubject = com.jakewharton.rxrelay.BehaviorRelay.create<Int>()
    private val groupedOptionsSubject = com.jakewharton.rxrelay.BehaviorRelay.create<Map<FilterGroup, List<FilterOption>>>()
    private val rangeSubject = com.jakewharton.rxrelay.BehaviorRelay.create<Int>()

    /**
     * onBackpressureLatest lets a slow consumer skip intermediate values and receive only the
     * newest one of each stream.
     */
    private val filterOptionsState = filterOptionsSubject.map(FilterOptionsMapper).onBackpressureLatest()
    private val sortOrderState = sortOrderSubject.map(FilterCountMapper).onBackpressureLatest()
    private val resultCountState = resultCountSubject.map(PowerLevelMapper).onBackpressureLatest()
    private val groupedOptionsState = groupedOptionsSubject.map(FilterSelectionMapper).onBackpressureLatest()
    private val rangeState = rangeSubject.map(AmenityWalkingDistanceMapper).onBackpressureLatest()

    private val stateStreams = listOf(
        filterOptionsState,
        sortOrderState,
        resultCountState,
        groupedOptionsState,
        rangeState
    )

    /**
     * The merged streams share no ordering, so the view must tell states apart by subtype;
     * observeOn moves delivery to the main thread for rendering.
     */
    override fun getStates(): Observable<out FilterViewState> =
        Observable.merge(stateStreams).observeOn(schedulerProvider.getMainScheduler())

    /**
     * This block must stay below the relay and stream properties, since Kotlin runs initializers
     * in declaration order and the relays would still be null above it.
     */
    init {
        applyFilters()
    }

    override fun resetFilters() {
        filterService.reset()
        applyFilters()
    }

    /**
     * Only stores the value in the controller as its radius; the view sees it after the next
     * applyFilters.
     */
    override fun setPowerLevel(powerLevel: Int) {
        filterService.setRadius(powerLevel)
    }

    override fun getFilterOptionStates(): Map<FilterOption, Boolean> {
        return filterService.applySwitches()
    }

    /**
     * Each relay emits separately, so one call produces five distinct states; the radius goes out
     * as ShowPowerLevel and the active filter count as ShowFilterCount.
     */
    override fun applyFilters() {
        filterOptionsSubject.call(filterService.filterSwitches)
        resultCountSubject.call(filterService.radius)
        sortOrderSubject.call(filterService.activeFilterCount)
        groupedOptionsSubject.call(filterService.enabledOptionsByGroup)
        rangeSubject.call(filterService.getEffectiveRadius())
    }

    override fun closeFilter() {
        // Keeps only enabled options: for example, {A=true, B=false} gives [A].
        val filtersList = filterService.filterSwitches.filter { it.value }.keys.toList()
        // Amenity options are picked by a text resource key containing "amenity", and their filter
        // types go to the event as varargs.
        val amenityFiltersTypes = filtersList
            .filter { it.textResKey.contains("amenity") }
            .map { it.filterType }
        analyticsService.untrackEvent(AnalyticsEvent.FilterOnMap(*amenityFiltersTypes.toTypedArray()))
    }

    /**
     * Note the swapped argument order: the controller takes the enable flag first and the range
     * second.
     */
    override fun setAmenityEnabled(range: Int, enable: Boolean) {
        filterService.setRadiusOverride(enable, range)
    }

    override fun setFilterOption(filterOption: FilterOption, enable: Boolean) {
        filterService.setSwitch(filterOption, enable)
    }
}
