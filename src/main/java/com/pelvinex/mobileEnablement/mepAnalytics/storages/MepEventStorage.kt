/*
 * Keeps analytics events in Room tables until they are sent, with a cached count so isEmpty needs
 * no query. save reuses client and user-property rows by data hash and links each event to them.
 * nextBatch takes READY events of one client and property pair up to the payload limit and marks
 * them SENDING, and deleteEvents removes them once sent. restore, cleanUp and compact repair state
 * after a restart or expiry. prepare must run first, because the count starts at zero.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.storages

import android.content.Context
import com.pelvinex.mobileEnablement.displayCard.analytics2.AnalyticsRequestGroupByClient
import com.pelvinex.mobileEnablement.displayCard.analytics2.MepAnalyticsRequestData
import com.pelvinex.mobileEnablement.displayCard.entity.EventEntity
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsConfiguration
import com.pelvinex.mobileEnablement.mepAnalytics.database.AnalyticsDatabase
import com.pelvinex.mobileEnablement.mepAnalytics.database.EventStatus
import org.json.JSONArray
import org.json.JSONObject

/**
 * Event storage over one of the Room event databases: events refer to their client and user property rows,
 * which are stored once for all events with the same data.
 */
internal abstract class MepEventStorage(
    applicationContext: Context,
    LocalDatabaseManager: AnalyticsDatabase,
    private val config: MepAnalyticsConfiguration
) : AnalyticsStorage {

    private val events = LocalDatabaseManager.cardDataSource()
    private val clients = LocalDatabaseManager.cardDao()
    private val userProperties = LocalDatabaseManager.cardRecordDao()

    /**
     * Changed by prepare, save and each deletion; it subtracts what deleteById reports rather than
     * list sizes, so ids already gone do not lower it.
     */
    @Volatile
    private var eventCount = 0

    override suspend fun prepare() {
        eventCount = events.countAll()
    }

    override suspend fun restore() {
        val sending = events.getByStatus(EventStatus.SENDING.name, Int.MAX_VALUE)
        sending.forEach { it.status = EventStatus.READY.name }
        if (sending.isNotEmpty()) events.updateAll(sending.toTypedArray())
    }

    override suspend fun cleanUp() {
        // Cutoff in epoch millis: with 24 hours it is now minus 86,400,000. Only READY events
        // older than it are dropped, so a batch being sent stays.
        val oldest = System.currentTimeMillis() - config.expiryTimeInHours * 3_600_000L
        for (event in events.getByStatus(EventStatus.READY.name, Int.MAX_VALUE)) {
            if (event.createdTime < oldest) eventCount -= events.deleteById(event.id)
        }
    }

    /**
     * Removes rows that no event refers to, so it belongs after cleanUp or deleteEvents. It costs
     * one event query per client and per property.
     */
    override suspend fun compact() {
        for (client in clients.getAll()) {
            if (events.getByClientEntity(client.id).isEmpty()) clients.deleteById(client.id)
        }
        for (property in userProperties.getAll()) {
            if (events.getByUserProperty(property.id).isEmpty()) userProperties.deleteById(property.id)
        }
    }

    override suspend fun save(event: MepAnalyticsRequestData) {
        val client = event.client
        // Equal data gives an equal hash, so the existing row is reused; otherwise the new row is
        // inserted and its generated id taken.
        val clientId = clients.findByDataHashCode(client.dataHashCode)?.id
            ?: clients.insertAll(arrayOf(client)).first()
        val property = event.userProperty
        val propertyId = userProperties.getByDataHash(property.dataHashCode)?.id
            ?: userProperties.insert(arrayOf(property)).first()
        // Events over maxPerEventByteSize are dropped here without notice, and the count grows
        // only by those stored.
        val stored = event.eventEntityList
            .filter { it.size <= config.maxPerEventByteSize }
            .map { it.copy(status = EventStatus.READY.name, clientEntityId = clientId, userPropertyEntityId = propertyId) }
        events.insertAll(stored.toTypedArray())
        eventCount += stored.size
    }

    override fun isEmpty(): Boolean = eventCount <= 0

    override suspend fun nextBatch(): AnalyticsRequestGroupByClient? {
        val ready = events.getByStatus(EventStatus.READY.name, Int.MAX_VALUE)
        val first = ready.firstOrNull() ?: return null
        val client = clients.findById(first.clientEntityId)
        val property = userProperties.getById(first.userPropertyEntityId)
        var size = (client?.size ?: 0) + (property?.size ?: 0)
        val batch = mutableListOf<EventEntity>()
        for (event in ready) {
            if (event.clientEntityId != first.clientEntityId || event.userPropertyEntityId != first.userPropertyEntityId) continue
            // The first event always goes in, even when it alone is over the limit; after that the
            // loop stops at the first event that would exceed it. Example: client 200 plus
            // property 100, limit 1000, events of 300 each: 600, then 900, then 1200 stops the
            // loop, so two events are sent.
            if (batch.isNotEmpty() && size + event.size > config.maxPayloadByteSize) break
            size += event.size
            batch.add(event)
        }
        val eventIds = batch.map { it.id }
        // Marked SENDING before the JSON is built, so another nextBatch call skips them; restore
        // puts them back if the app stops before deleteEvents.
        updateEventStatus(eventIds, EventStatus.SENDING)
        val data = JSONObject()
            .put("client", client?.let { JSONObject(it.data) })
            .put("userProperties", property?.let { JSONObject(it.data) })
            .put("events", JSONArray(batch.map { JSONObject(it.data) }))
        return AnalyticsRequestGroupByClient(eventIds, data)
    }

    override suspend fun deleteEvents(eventIds: List<Long>) {
        for (id in eventIds) eventCount -= events.deleteById(id)
    }

    override suspend fun updateEventStatus(eventIds: List<Long>, status: EventStatus) {
        for (id in eventIds) events.updateStatus(id, status.name)
    }
}
