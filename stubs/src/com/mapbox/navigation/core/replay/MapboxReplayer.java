// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): replays recorded locations; the current one is what the replay engine reports.
package com.mapbox.navigation.core.replay;

import android.location.Location;

import com.mapbox.navigation.core.replay.route.ReplayEventBase;

import java.util.ArrayList;
import java.util.List;

public class MapboxReplayer {
    private final List<ReplayEventBase> events = new ArrayList<>();
    private double speed = 1.0;
    private boolean playing;

    public void clearEvents() {
        events.clear();
        playing = false;
    }

    public void pushEvents(List<ReplayEventBase> newEvents) {
        events.addAll(newEvents);
    }

    public void playbackSpeed(double value) {
        speed = value;
    }

    public void play() {
        playing = true;
    }

    /** The location of the first event, once playing; null before. */
    Location currentLocation() {
        if (!playing || events.isEmpty()) {
            return null;
        }
        Location location = new Location("replay");
        location.setLatitude(events.get(0).getLatitude());
        location.setLongitude(events.get(0).getLongitude());
        return location;
    }
}
