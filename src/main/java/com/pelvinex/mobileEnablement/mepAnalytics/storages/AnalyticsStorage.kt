package com.pelvinex.mobileEnablement.mepAnalytics.storages

import com.pelvinex.mobileEnablement.displayCard.analytics2.AnalyticsRequestGroupByClient
import com.pelvinex.mobileEnablement.displayCard.analytics2.MepAnalyticsRequestData
import com.pelvinex.mobileEnablement.mepAnalytics.database.EventStatus

/**
 * Where the analytics engine keeps the events of one [com.pelvinex.mobileEnablement.mepAnalytics.EventType]
 * until they are sent.
 */
internal interface AnalyticsStorage {
    /** Reads what is stored, so that [isEmpty] answers. */
    suspend fun prepare()

    /** Puts events that were being sent when the app stopped back in line. */
    suspend fun restore()

    /** Drops events older than the configured expiry. */
    suspend fun cleanUp()

    /** Drops clients and user properties that no event refers to any more. */
    suspend fun compact()

    /** Stores a processed event: its client, user property and event entities (ids not set yet). */
    suspend fun save(event: MepAnalyticsRequestData)

    fun isEmpty(): Boolean

    /** The next events to send, of one client and user property, within the payload size; null when none is ready. */
    suspend fun nextBatch(): AnalyticsRequestGroupByClient?

    suspend fun deleteEvents(eventIds: List<Long>)

    suspend fun updateEventStatus(eventIds: List<Long>, status: EventStatus)
}
