// Stand-in for the Mapbox Navigation SDK (not served on Maven Central; a navigation engine is not
// rebuilt here): a trip-session observer.
package com.mapbox.navigation.core.trip.session;

public interface VoiceInstructionsObserver {
    void onNewVoiceInstructions(com.mapbox.api.directions.v5.models.VoiceInstructions voiceInstructions);
}
