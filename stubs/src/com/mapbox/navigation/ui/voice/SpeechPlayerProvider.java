// Stand-in for the Mapbox Navigation UI SDK (not served on Maven Central; a renderer is not
// rebuilt here): the settings a speech player is built from.
package com.mapbox.navigation.ui.voice;

import android.content.Context;

public class SpeechPlayerProvider {
    final String language;

    public SpeechPlayerProvider(Context context, String language, boolean voiceLanguageSupported, VoiceInstructionLoader loader) {
        this.language = language;
    }
}
