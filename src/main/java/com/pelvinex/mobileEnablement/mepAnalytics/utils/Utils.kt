package com.pelvinex.mobileEnablement.mepAnalytics.utils

internal object Utils {
    fun MutableMap<String, Any>.putNonNull(key: String, value: Any?): Any? {
        return if (value != null) put(key, value) else null
    }
}
