/*
 * Turns the user's edits on the add-amenity-break screen into one stream of AddAmenityBreakState
 * values. Each setter updates the working AmenitySearch in changedAmenitySearch and then pushes
 * the value into its own relay. The constructor wires each relay through the small filter and
 * mapper classes into a typed state stream, and observeStates merges all seven and delivers them
 * on the main scheduler. initAmenitySearch must run before any other setter, because it creates
 * the working search they all write to. Behaviour relays replay their latest value, so a view that
 * subscribes after initialisation still receives the current state.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.addamenitybreak;

import com.torvatec.chargenow.analytics.AnalyticsEvent;
import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.app.config.QuantityFormatter;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.abrp.AmenityCategory;
import com.torvatec.chargenow.extension.DateTimeKt;
import com.torvatec.chargenow.tripplanning.AmenitySearch;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalTime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func1;

public final class AddAmenityBreakPresenter implements AddAmenityBreakContract {
    private final SchedulerProvider scheduler;
    private final QuantityFormatter formattingUtils;
    private final ResourceHelper resourcesHelper;
    private final AnalyticsService analyticsService;
    /**
     * Holds the latest walking distance; fed by setWalkingDistance, including the call made inside
     * initAmenitySearch.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<Integer> amenityWalkingDistanceRelay;
    /**
     * Receives the search given to initAmenitySearch; the two arrival pipelines read its arrival
     * fields to emit any preset arrival time.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<AmenitySearch> amenitySearchRelay;
    /**
     * Carries a category together with its duration, so one emission drives both CategoryChanged
     * and DurationChanged.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<AmenityCategoryDurationContainer> selectedAmenityCategoryRelay;
    private final com.jakewharton.rxrelay.BehaviorRelay<Integer> amenityDurationRelay;
    /**
     * Fed by selectArrivalTime and merged into both arrival pipelines; the at/after flag decides
     * which pipeline lets each value through.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<ArrivalTimeContainer> arrivalTimeRelay;
    /**
     * Holds the search sent by searchAmenities; as a behaviour relay it replays the last submitted
     * search to each new subscriber.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay<AmenitySearch> amenitySearchSubmitRelay;
    /**
     * The only publish relay: a submit made while nothing is subscribed is never replayed later.
     */
    private final com.jakewharton.rxrelay.PublishRelay<Integer> breakSubmitRelay;

    private final Observable<AddAmenityBreakState> walkingDistanceStates;

    private final Observable<ArrivalTimeContainer> arrivalAtSearches;
    private final Observable<ArrivalTimeContainer> arrivalAfterSearches;
    private final Observable<Integer> durationStates;
    private final Observable<AddAmenityBreakState.ArrivalAtState> arrivalAtStates;
    private final Observable<AddAmenityBreakState.ArrivalAfterState> arrivalAfterStates;
    private final Observable<AddAmenityBreakState.CategoryChanged> categoryStates;
    private final Observable<AddAmenityBreakState.DurationChanged> durationChangeStates;

    private final Observable<AddAmenityBreakState.AmenitySearchLoaded> amenitySearchStates;
    private final Observable<AddAmenityBreakState.SearchSubmitted> searchSubmittedStates;

    /**
     * The seven state streams that observeStates merges.
     */
    private final List<Observable<? extends AddAmenityBreakState>> stateSources;

    /**
     * Edited by every setter; it stays null until initAmenitySearch runs, so calling another
     * setter first throws NullPointerException.
     */
    private AmenitySearch changedAmenitySearch;
    /**
     * The search as passed in, or the default one, from the latest initAmenitySearch call;
     * changedAmenitySearch is derived from it.
     */
    private AmenitySearch initialAmenitySearch;

    public AddAmenityBreakPresenter(@NotNull SchedulerProvider scheduler, @NotNull
            QuantityFormatter formattingUtils, @NotNull ResourceHelper resourcesHelper, @NotNull
            AnalyticsService analyticsService) {
        this.scheduler = scheduler;
        this.formattingUtils = formattingUtils;
        this.resourcesHelper = resourcesHelper;
        this.analyticsService = analyticsService;

        // Every relay starts empty, so no state is emitted until initAmenitySearch or a matching
        // setter is called.
        amenityWalkingDistanceRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        amenitySearchRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        selectedAmenityCategoryRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        amenityDurationRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        arrivalTimeRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        amenitySearchSubmitRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
        breakSubmitRelay = com.jakewharton.rxrelay.PublishRelay.create();

        walkingDistanceStates = amenityWalkingDistanceRelay.map(new WalkingDistanceMapper());

        // Preset arrival-at time from the initial search: only searches with a non-null
        // arrivalAtSeconds pass, and each becomes an at-time container.
        arrivalAtSearches = amenitySearchRelay
                .filter(new HasArrivalSearchFilter())
                .map(new ArrivalAfterMapper());
        // Preset arrival-after time: HasWalkingDistanceFilter passes searches with a non-null
        // arrivalAfterSeconds, and the mapper builds an after-time container.
        arrivalAfterSearches = amenitySearchRelay
                .filter(new HasWalkingDistanceFilter())
                .map(new WalkingDistanceArrivalMapper());

        // Pulls the seconds out of each category selection so they can merge with explicit
        // durations below.
        durationStates = selectedAmenityCategoryRelay.map(new DurationExtractor());

        // Preset and user-picked arrival times share this pipeline, and ArrivalAtFilter keeps
        // at-time values other than -1. Example: selectArrivalTime(45000, true) gives LocalTime
        // 12:30, so the state gets hour 12, minute 30 and the arrival-at text with the formatted
        // time.
        arrivalAtStates = Observable.merge(arrivalAtSearches, arrivalTimeRelay)
                .filter(new ArrivalAtFilter())
                .map(new Func1<ArrivalTimeContainer, AddAmenityBreakState.ArrivalAtState>() {
                    @Override
                    public final AddAmenityBreakState.ArrivalAtState call(ArrivalTimeContainer
                            arrivalTimeContainer) {
                        // ofSecondOfDay accepts 0 to 86399 and throws outside that range; this
                        // pipeline has no error handler, so such an error reaches the merged state
                        // stream and terminates it.
                        LocalTime localTime = LocalTime.ofSecondOfDay(arrivalTimeContainer.getArrivalTimeInSeconds());
                        String text = ResourceHelper.getFormattedString$default(AddAmenityBreakPresenter.this.resourcesHelper,
                                R.string.trip_planner_arrival_at, new Object[]{AddAmenityBreakPresenter.this.formattingUtils.formatLocalTime(localTime)}, null, 4, null);
                        return new AddAmenityBreakState.ArrivalAtState(localTime.getHour(), localTime.getMinute(), text);
                    }
                });
        // Mirrors the arrival-at pipeline for after-time values. The time of day is formatted as a
        // duration, so 5400 seconds (01:30) goes through formatLocalTimeAsDuration rather than the
        // clock-time formatter.
        arrivalAfterStates = Observable.merge
                (arrivalAfterSearches, arrivalTimeRelay)
                .filter(new ArrivalAfterFilter())
                .map(new Func1<ArrivalTimeContainer, AddAmenityBreakState.ArrivalAfterState>() {
                    @Override
                    public final AddAmenityBreakState.ArrivalAfterState call(ArrivalTimeContainer
                            arrivalTimeContainer) {
                        LocalTime localTime = LocalTime.ofSecondOfDay(arrivalTimeContainer.getArrivalTimeInSeconds());
                        String text = ResourceHelper.getFormattedString$default(AddAmenityBreakPresenter.this.resourcesHelper,
                                R.string.trip_planner_arrival_after, new Object[]{AddAmenityBreakPresenter.this.formattingUtils.formatLocalTimeAsDuration(localTime)}, null, 4, null);
                        return new AddAmenityBreakState.ArrivalAfterState(localTime.getHour(), localTime.getMinute(), text);
                    }
                })
                .onErrorResumeNext(new EmptyErrorHandler<>());

        // Every category selection, whether it carries a default or a stored duration, yields
        // CategoryChanged.
        categoryStates = selectedAmenityCategoryRelay.map(new CategoryChangedMapper());
        // Durations arrive both from category selections and from setDuration; whichever came last
        // is the current DurationChanged.
        this.durationChangeStates = Observable
                .merge(durationStates, amenityDurationRelay)
                .map(new DurationChangedMapper());

        // Each searchAmenities call emits AmenitySearchLoaded with the working search.
        amenitySearchStates = amenitySearchSubmitRelay
                .map(new AmenitySearchLoadedMapper());

        // submitBreak emits SearchSubmitted carrying the working search's walking distance.
        searchSubmittedStates = breakSubmitRelay
                .map(new SearchSubmitMapper());

        stateSources = CollectionsKt.listOf(
                arrivalAtStates,
                arrivalAfterStates,
                this.durationChangeStates,
                categoryStates,
                walkingDistanceStates,
                amenitySearchStates,
                searchSubmittedStates
        );
    }

    @Override
    @NotNull
    public Observable<AddAmenityBreakState> observeStates() {
        // Builds a new merged stream on each call; the behaviour relays replay their latest values
        // to it, so a late subscriber starts from the current state.
        Observable merge = Observable.merge(stateSources);
        // Relays emit on the caller's thread; this moves delivery of every state to the main
        // scheduler.
        return merge.observeOn(scheduler.getMainScheduler());
    }

    @Override
    public void submitBreak() {
        // Sends the current walking distance; only a view subscribed at this moment sees it.
        breakSubmitRelay.call(changedAmenitySearch.getWalkingDistance());
    }

    @Override
    public void setDuration(int durationInSeconds) {
        // The working search is updated before emitting, so a later search or submit sees the new
        // duration.
        changedAmenitySearch.setDurationInSeconds(durationInSeconds);
        amenityDurationRelay.call(durationInSeconds);
    }

    @Override
    public void initAmenitySearch(@Nullable AmenitySearch amenitySearch) {
        // A null search falls back to the default restaurant search.
        if (amenitySearch == null) {
            amenitySearch = createDefaultAmenitySearch();
        }
        initialAmenitySearch = amenitySearch;
        // Later setters edit changedAmenitySearch, not initialAmenitySearch directly.
        changedAmenitySearch = AmenitySearch.copy$default(initialAmenitySearch, null, 0, 0, null, null, null, 63, null);

        amenitySearchRelay.call(amenitySearch);
        // Must follow the assignment above, because setWalkingDistance writes to
        // changedAmenitySearch; it also emits the first WalkingDistanceChanged.
        setWalkingDistance(amenitySearch.getWalkingDistance());
        // -1 means no stored duration, so selectAmenityCategory applies the category's default
        // from resources. Otherwise the stored duration is emitted as is, and the working search
        // keeps it.
        if (amenitySearch.getDurationInSeconds() == -1) {
            selectAmenityCategory(amenitySearch.getAmenityCategory());
        } else {
            selectedAmenityCategoryRelay.call(new AmenityCategoryDurationContainer(amenitySearch.getAmenityCategory(), amenitySearch.getDurationInSeconds()));
        }
    }

    @NotNull
    public final AmenitySearch createDefaultAmenitySearch() {

        AmenityCategory amenityCategory = AmenityCategory.RESTAURANT;
        Duration fortyFiveMinutes = Duration.ofMinutes(45L);
        // 45 minutes is 2700 seconds.
        Integer seconds = (int) DateTimeKt.toSeconds(fortyFiveMinutes);

        // Default search for RESTAURANT built from 200, -1 and the 2700 seconds, with the
        // remaining arguments null.
        return new AmenitySearch(amenityCategory, 200, -1, seconds, null, null, 32, null);

    }


    @Override
    public void selectAmenityCategory(@NotNull AmenityCategory amenityCategory) {
        // The default is looked up first, so the working search and the emitted container carry
        // the same value.
        int durationInSeconds = getDefaultBreakDuration(amenityCategory);
        changedAmenitySearch.setAmenityCategory(amenityCategory);
        changedAmenitySearch.setDurationInSeconds(durationInSeconds);
        selectedAmenityCategoryRelay.call(new AmenityCategoryDurationContainer(amenityCategory,
                durationInSeconds));
    }

    // The default break length per category is stored in the resources in minutes.
    private final int getDefaultBreakDuration(AmenityCategory amenityCategory) {
        Duration duration;

        // Each case reads a minute count from resources and converts it to seconds; a resource
        // holding 20 would give 1200. A category without a case throws
        // NoWhenBranchMatchedException.
        switch (amenityCategory) {
            case RESTAURANT:
                duration = Duration.ofMinutes(resourcesHelper.getInt(R.integer.DEFAULT_BREAK_DURATION_RESTAURANT));
                return (int) duration.getSeconds();
            case COFFEE:
                duration = Duration.ofMinutes(resourcesHelper.getInt(R.integer.DEFAULT_BREAK_DURATION_COFFEE));
                return (int) duration.getSeconds();

            case OVERNIGHT_STAY:
                duration = Duration.ofMinutes(resourcesHelper.getInt(R.integer.DEFAULT_BREAK_DURATION_OVERNIGHT_STAY));
                return (int) duration.getSeconds();

            case CAMPING:
                duration = Duration.ofMinutes(resourcesHelper.getInt(R.integer.DEFAULT_BREAK_DURATION_CAMPING));
                return (int) duration.getSeconds();

            case SHOPPING:
                duration = Duration.ofMinutes(resourcesHelper.getInt(R.integer.DEFAULT_BREAK_DURATION_SHOPPING));
                return (int) duration.getSeconds();

            case SIGHTS:
                duration = Duration.ofMinutes(resourcesHelper.getInt(R.integer.DEFAULT_BREAK_DURATION_SIGHTS));
                return (int) duration.getSeconds();
            default:
                throw new NoWhenBranchMatchedException();

        }
    }

    @Override
    public void selectArrivalTime(int time, boolean isAtTime) {
        // Only one arrival kind is kept: setting one clears the other in the working search.
        if (isAtTime) {
            changedAmenitySearch.setArrivalAtSeconds(Long.valueOf(time));
            changedAmenitySearch.setArrivalAfterSeconds(null);
        } else {
            changedAmenitySearch.setArrivalAtSeconds(null);
            changedAmenitySearch.setArrivalAfterSeconds(Long.valueOf(time));
        }
        // Goes to both arrival pipelines; the isAtTime flag decides which one lets it through.
        arrivalTimeRelay.call(new ArrivalTimeContainer(time, isAtTime));
    }

    @Override
    public void searchAmenities() {
        // Passes an AddedAmenityBreak event carrying the chosen category's value to the analytics
        // service before the search is emitted.
        analyticsService.untrackEvent(new AnalyticsEvent.AddedAmenityBreak(changedAmenitySearch.getAmenityCategory().getValue()));
        // The working search object itself is emitted, and the behaviour relay replays it to later
        // subscribers.
        amenitySearchSubmitRelay.call(changedAmenitySearch);
    }

    @Override
    public void setWalkingDistance(int walkingDistance) {
        // As in the other setters, the working search is updated before the relay emits.
        changedAmenitySearch.setWalkingDistance(walkingDistance);
        amenityWalkingDistanceRelay.call(walkingDistance);
    }

    /**
     * Pairs a category with its duration in seconds, so a single relay value carries both.
     */
    static final class AmenityCategoryDurationContainer {
        @NotNull
        private final AmenityCategory amenityCategory;
        private final int durationInSeconds;

        public AmenityCategoryDurationContainer(@NotNull AmenityCategory amenityCategory, int
                durationInSeconds) {
            this.amenityCategory = amenityCategory;
            this.durationInSeconds = durationInSeconds;
        }

        @NotNull
        public final AmenityCategory getAmenityCategory() {
            return amenityCategory;
        }

        public final int getDurationInSeconds() {
            return durationInSeconds;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Two containers are equal when they hold the same category and the same duration.
            if (this != other) {
                if (other instanceof AmenityCategoryDurationContainer) {
                    AmenityCategoryDurationContainer amenityCategoryDurationContainer = (AmenityCategoryDurationContainer) other;
                    if (amenityCategory == amenityCategoryDurationContainer.amenityCategory) {
                        if (durationInSeconds == amenityCategoryDurationContainer.durationInSeconds) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;

        }

        @Override
        public int hashCode() {
            AmenityCategory amenityCategory = this.amenityCategory;
            // Computed as category hash * 31 + seconds, with a null category counting as 0.
            return ((amenityCategory != null ? amenityCategory.hashCode() : 0) * 31) + this.durationInSeconds;
        }

        @Override
        @NotNull
        public String toString() {
            return "AmenityCategoryDurationContainer(amenityCategory=" + this.amenityCategory + ", durationInSeconds=" + this.durationInSeconds + ")";
        }
    }

    /**
     * An arrival time in seconds of the day, plus whether it is an at-time (true) or an after-time
     * (false); the time -1 marks none, and the arrival filters drop it.
     */
    static final class ArrivalTimeContainer {
        private final int arrivalTimeInSeconds;
        private final boolean isAtTime;

        public ArrivalTimeContainer(int arrivalTimeInSeconds, boolean isAtTime) {
            this.arrivalTimeInSeconds = arrivalTimeInSeconds;
            this.isAtTime = isAtTime;
        }

        public final int getArrivalTimeInSeconds() {
            return this.arrivalTimeInSeconds;
        }

        public final boolean isAtTime() {
            return this.isAtTime;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ArrivalTimeContainer) {
                    ArrivalTimeContainer arrivalTimeContainer = (ArrivalTimeContainer) other;
                    if (this.arrivalTimeInSeconds == arrivalTimeContainer.arrivalTimeInSeconds) {
                        // Two containers are equal when both the time and the flag match.
                        if (this.isAtTime == arrivalTimeContainer.isAtTime) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;

        }

        @Override
        public int hashCode() {
            // Example: 100 seconds with isAtTime true hashes to 100 * 31 + 1 = 3101.
            int result = this.arrivalTimeInSeconds * 31;
            return result + (this.isAtTime ? 1 : 0);
        }

        @Override
        @NotNull
        public String toString() {
            return "ArrivalTimeContainer(arrivalTimeInSeconds=" + this.arrivalTimeInSeconds + ", isAtTime=" + this.isAtTime + ")";
        }
    }

}
