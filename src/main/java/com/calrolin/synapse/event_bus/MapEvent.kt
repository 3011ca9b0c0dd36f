package com.calrolin.synapse.event_bus

/**
 * Pairs a string-to-string map with an enabled flag, both read-only.
 */
class MapEvent(val payload: Map<String, String>, val enabled: Boolean)
