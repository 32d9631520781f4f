// Stand-in for the Mapbox Navigation UI SDK (not served on Maven Central; a renderer is not
// rebuilt here): a speech player that keeps its mute state and the last instruction and speaks nothing.
package com.mapbox.navigation.ui.voice;

import com.mapbox.api.directions.v5.models.VoiceInstructions;

public class NavigationSpeechPlayer {
    private boolean muted;
    private VoiceInstructions lastInstructions;

    public NavigationSpeechPlayer(SpeechPlayerProvider provider) {
    }

    public void play(VoiceInstructions instructions) {
        if (!muted) {
            lastInstructions = instructions;
        }
    }

    public void setMuted(boolean value) {
        muted = value;
    }

    public boolean isMuted() {
        return muted;
    }

    public void onDestroy() {
        lastInstructions = null;
    }
}
