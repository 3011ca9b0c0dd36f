package com.pelvinex.mobileEnablement.mepAnalytics.engines

/**
 * Processor of analytics events: their values are sent as they are.
 */
internal class AnalyticsEngine : EventProcessor() {
    override fun encode(eventData: Map<String, Any?>): Map<String, Any?> = eventData
}
