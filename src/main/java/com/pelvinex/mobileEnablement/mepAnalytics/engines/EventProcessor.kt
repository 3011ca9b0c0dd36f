package com.pelvinex.mobileEnablement.mepAnalytics.engines

import com.pelvinex.mobileEnablement.displayCard.analytics2.MepAnalyticsRequestData
import com.pelvinex.mobileEnablement.displayCard.entity.ClientEntity
import com.pelvinex.mobileEnablement.displayCard.entity.EventEntity
import com.pelvinex.mobileEnablement.displayCard.entity.UserPropertyEntity
import com.pelvinex.mobileEnablement.mepAnalytics.database.EventStatus
import org.json.JSONObject

/**
 * Turns a recorded event into the rows its storage keeps: the client with the event parameters,
 * the user properties and the event, each as JSON (ids are set by the storage).
 */
internal abstract class EventProcessor {

    fun process(
        client: Map<String, Any>,
        userProperties: Map<String, Any?>,
        eventData: Map<String, Any?>
    ): MepAnalyticsRequestData {
        val clientData = JSONObject(client).toString()
        val propertyData = JSONObject(userProperties).toString()
        val event = JSONObject(encode(eventData)).toString()
        return MepAnalyticsRequestData(
            emptyList(),
            listOf(EventEntity(0, event, EventStatus.READY.name, System.currentTimeMillis(), event.toByteArray().size, 0, 0)),
            ClientEntity(0, clientData, clientData.hashCode(), clientData.toByteArray().size),
            UserPropertyEntity(0, propertyData, propertyData.hashCode(), propertyData.toByteArray().size)
        )
    }

    /** The event's values as they are sent. */
    protected abstract fun encode(eventData: Map<String, Any?>): Map<String, Any?>
}
