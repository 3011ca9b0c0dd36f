package com.pelvinex.mobileEnablement.mepAnalytics.engines

import android.util.Base64

/**
 * Processor of crash events: their values (messages, stack traces) are sent Base64-encoded.
 */
internal class Base64ParamEncoder : EventProcessor() {
    override fun encode(eventData: Map<String, Any?>): Map<String, Any?> =
        eventData.mapValues { (_, value) ->
            value?.let { Base64.encodeToString(it.toString().toByteArray(), Base64.NO_WRAP) }
        }
}
