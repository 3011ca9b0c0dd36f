package com.pelvinex.mobileEnablement.mepAnalytics.storages

import com.pelvinex.mobileEnablement.displayCard.analytics2.MemoryCachedEvent

/**
 * Keeps one process-wide list of MemoryCachedEvent objects. getAllEvents hands back the live list
 * rather than a copy, so later adds and clears show through to the caller.
 */
internal object AnalyticsMemoryStorageManager {
    private val events = mutableListOf<MemoryCachedEvent>()

    fun addEvent(event: MemoryCachedEvent) {
        this.events.add(event)
    }

    fun getAllEvents(): List<MemoryCachedEvent> {
        return this.events
    }

    fun clearEvents() {
        this.events.clear()
    }
}
