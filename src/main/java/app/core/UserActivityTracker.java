package app.core;

import android.os.SystemClock;

/**
 * Records when the user last touched the screen (for idle timeouts).
 */
public class UserActivityTracker {
    public static volatile long lastActivity = SystemClock.uptimeMillis();

    public static void onUserActivity() {
        lastActivity = SystemClock.uptimeMillis();
    }
}
