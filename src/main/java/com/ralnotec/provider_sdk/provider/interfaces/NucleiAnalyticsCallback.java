package com.ralnotec.provider_sdk.provider.interfaces;

import com.ralnotec.sdk.analytics.NucleiEvent;

import java.util.Map;
import java.util.Properties;

/**
 * Hands the SDK's analytics events to the host.
 */
public interface NucleiAnalyticsCallback {
    void onTrackNucleiEvent(String event, Properties properties);

    void onTrackNucleiEvent(String event, Map<NucleiEvent, String> details);
}
