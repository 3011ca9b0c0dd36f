package com.ralnotec.analytics;

/**
 * The SDK's analytics client; NucleiApplication holds one once analytics are set up.
 */
public class NucleiAnalytics {
}
