package com.calrolin.synapse.event_bus

/**
 * Holds a single EventType value, fixed at construction.
 */
class EventWrapper(val eventType: EventType)
