/*
 * Reads and writes the user's filter choices: an on/off state for each FilterOption plus two
 * integer settings, power and walking distance.
 */
package com.torvatec.chargenow.persistence.filter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface FilterStore {

    @NotNull
    Map<FilterOption, Boolean> get();

    void setFilter(@NotNull FilterOption filterOption, boolean checked);

    int getPower();

    void setPower(int power);

    int getWalkingDistance();

    void setWalkingDistance(int walkingDistance);
}
