/*
 * Defines the analytics contract for pushing events and setting default parameters and user
 * properties.
 */
package com.pelvinex.mobileEnablement.mepAnalytics

public interface IMepAnalytics {
    public fun pushEvent(event: AnalyticsEvent)

    public fun setDefaultEventParameter(key: String, value: Any?)

    public fun setUserProperty(key: String, value: Any?)
}
