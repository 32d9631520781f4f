// Stand-in for Stetho, the debug inspector (not served here): the app only starts it; here starting does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {}

    public static void initializeWithDefaults(Context context) {
    }
}
