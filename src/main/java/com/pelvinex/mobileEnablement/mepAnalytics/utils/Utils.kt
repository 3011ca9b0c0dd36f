package com.pelvinex.mobileEnablement.mepAnalytics.utils

internal object Utils {
    fun MutableMap<String, Any>.putNonNull(key: String, value: Any?): Any? {
        return if (value != null) put(key, value) else null
    }

    // The same, called with the map as first argument
    @JvmName("putNonNullInto")
    fun putNonNull(map: MutableMap<String, in Any>, key: String, value: Any?): Any? {
        return if (value != null) map.put(key, value) else null
    }
}
