/*
 * Holds analytics settings with defaults: QA environment, 48-hour expiry, 10-second timer, and
 * limits of 16384 bytes per payload and 8000 per event.
 */
package com.pelvinex.mobileEnablement.mepAnalytics

import com.pelvinex.mobileEnablement.mepAnalytics.environment.AnalyticsEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.QAEnvironment

class MepAnalyticsConfiguration(
    val environment: AnalyticsEnvironment = QAEnvironment,
    val expiryTimeInHours: Int = 48,
    val timerIntervalInSecond: Long = 10L,
    val maxPayloadByteSize: Int = 16384,
    val maxPerEventByteSize: Int = 8000,
)
