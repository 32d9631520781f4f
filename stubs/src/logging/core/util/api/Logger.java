// Stand-in for the remote logging SDK (not served): messages go to the device log.
package logging.core.util.api;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void log(String message) {
        Log.i("Logger", message);
    }
}
