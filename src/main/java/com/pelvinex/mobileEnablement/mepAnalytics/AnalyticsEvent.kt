package com.pelvinex.mobileEnablement.mepAnalytics

/**
 * An analytics event as it is pushed: its name, category, label and parameters, and the map it is sent as.
 */
interface AnalyticsEvent {
    val name: String
    val category: String?
    val label: String?
    val parameters: Map<String, Any>

    fun build(): Map<String, Any?>
}
