// Stand-in for the Mapbox Navigation UI SDK (not served on Maven Central; a renderer is not
// rebuilt here): would load spoken instructions; it keeps only its settings.
package com.mapbox.navigation.ui.voice;

import android.content.Context;

import okhttp3.Cache;

public class VoiceInstructionLoader {
    public VoiceInstructionLoader(Context context, String accessToken, Cache cache) {
    }
}
