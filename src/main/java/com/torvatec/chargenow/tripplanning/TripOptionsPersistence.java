package com.torvatec.chargenow.tripplanning;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Where the trip planner keeps its planning options between runs. */
public interface TripOptionsPersistence {
    void save(@NotNull List<TripPlanningOptions> optionsList);

    @NotNull
    List<TripPlanningOptions> get();
}
