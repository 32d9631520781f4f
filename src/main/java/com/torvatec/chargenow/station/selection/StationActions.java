package com.torvatec.chargenow.station.selection;

/**
 * Actions to run on a Station Detail
 */
public interface StationActions {

    /**
     * Set the selected station as favorite
     */
    void addToFavorites();

    /**
     * Navigate to the selected station
     */
    void navigateToStation();

    /**
     * Remove the selected station from favorites
     */
    void removeFromFavorites();

}
