package com.pelvinex.mobileEnablement.mepAnalytics

/**
 * A crash report pushed like an analytics event: name, category, label and parameters as in
 * [MepAnalyticsEvent], plus the error code and message. Publishers store it with the crash
 * events ([EventType.CRASHLYTICS]).
 */
public class MepCrashlyticsEvent(
    eventName: String,
    eventCategory: String? = null,
    eventLabel: String? = null,
    public val errorCode: String,
    public val errorMessage: String,
    eventParameters: Map<String, Any> = linkedMapOf(),
) : AnalyticsEvent by MepAnalyticsEvent(eventName, eventCategory, eventLabel, eventParameters)
