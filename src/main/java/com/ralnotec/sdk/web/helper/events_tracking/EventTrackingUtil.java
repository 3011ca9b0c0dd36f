/*
 * Turns one JSON event from the web page into an analytics builder and hands it to
 * NucleiAnalyticsTracker; bad JSON is logged and a null parse is dropped, so nothing is thrown
 * back to the page.
 */
package com.ralnotec.sdk.web.helper.events_tracking;

import com.ralnotec.analytics.interfaces.IAnalytics;
import com.ralnotec.sdk.analytics.NucleiAnalyticsTracker;
import com.ralnotec.sdk.utilities.GsonUtil;
import com.ralnotec.sdk.utilities.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom events of the web page ({"eventCategory", "eventDesc", "desc1".."desc4"} as JSON), handed
 * to the SDK's analytics tracker.
 */
public final class EventTrackingUtil {

    private EventTrackingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static void track(String eventJson) {
        try {
            Map<String, Object> event = GsonUtil.getInstance().fromJson(eventJson, HashMap.class);
            if (event == null) {
                return;
            }
            // Missing keys read as null and are passed to the builder as null.
            IAnalytics.Builder builder = new IAnalytics.Builder()
                    .setEventCategory(text(event.get("eventCategory")))
                    .setEventDesc(text(event.get("eventDesc")))
                    .setDesc1(text(event.get("desc1")))
                    .setDesc2(text(event.get("desc2")))
                    .setDesc3(text(event.get("desc3")))
                    .setDesc4(text(event.get("desc4")));
            // smartEvent counts only as the boolean true or the string "true" in any letter case;
            // an absent key or any other value gives false.
            NucleiAnalyticsTracker.track(builder, Boolean.parseBoolean(text(event.get("smartEvent"))));
        } catch (RuntimeException e) {
            Logger.logException("EventTrackingUtil", e);
        }
    }

    /**
     * Any non-null value becomes its String.valueOf form; null stays null instead of becoming the
     * text "null".
     */
    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
