// Stand-in for the user-action tracking SDK (not served): actions go to the device log.
package monitoring.user.action.tracking;

import android.util.Log;

public final class ActionTracker {
    private ActionTracker() {}

    public static void track(String action) {
        Log.i("ActionTracker", action);
    }
}
