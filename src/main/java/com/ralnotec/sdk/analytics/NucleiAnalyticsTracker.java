package com.ralnotec.sdk.analytics;

import com.ralnotec.analytics.interfaces.IAnalytics;
import com.ralnotec.sdk.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the SDK's analytics: the heartbeat that SDK screens send while shown, and tracked events.
 * Events are kept in memory until an analytics backend takes them.
 */
public final class NucleiAnalyticsTracker {

    public static final String TAG = "NucleiAnalyticsTracker";
    public static final List<IAnalytics.Builder> TRACKED = new ArrayList<>();
    public static long lastHeartBeat;

    private NucleiAnalyticsTracker() {
    }

    public static void sendNucleiHeartBeat() {
        lastHeartBeat = System.currentTimeMillis();
        Logger.log(TAG, "heartbeat " + lastHeartBeat);
    }

    /**
     * @param smartEvent true for events of the smart report section
     */
    public static synchronized void track(IAnalytics.Builder builder, boolean smartEvent) {
        TRACKED.add(builder);
        Logger.log(TAG, "track " + builder.eventCategory + " " + builder.eventDesc + " smart=" + smartEvent);
    }
}
