package com.calrolin.synapse.event_bus

/**
 * Pairs a string-to-string map with an enabled flag, both read-only. The payment screen reads them
 * as data and success.
 */
class MapEvent(val payload: Map<String, String>, shouldHardExit: Boolean) {
    val enabled: Boolean = shouldHardExit
    val success: Boolean
        get() = enabled
    val data: Map<String, String>
        get() = payload
}
