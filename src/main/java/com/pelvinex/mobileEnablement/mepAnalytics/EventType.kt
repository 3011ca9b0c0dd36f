package com.pelvinex.mobileEnablement.mepAnalytics

/**
 * The two kinds of events the analytics engine stores and sends, each with its own storage.
 */
enum class EventType {
    ANALYTICS,
    CRASHLYTICS
}
