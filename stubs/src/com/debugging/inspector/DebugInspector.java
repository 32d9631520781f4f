// Stand-in for the debug-inspector SDK (not served): the app only starts it; here starting does nothing.
package com.debugging.inspector;

import android.content.Context;

public final class DebugInspector {
    private DebugInspector() {}

    public static void initializeWithDefaults(Context context) {
    }
}
