/*
 * One event held in memory: its own data, user and general property maps, and its type.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics2

import com.pelvinex.mobileEnablement.mepAnalytics.EventType

data class MemoryCachedEvent(val eventData:Map<String, Any?>, val userProperty:Map<String, Any?>, val generalProperty:Map<String, Any?>, val eventType:EventType)
