package com.pelvinex.mobileEnablement.mepAnalytics.database

/**
 * State of a stored event: ready to be sent.
 */
enum class EventStatus {
    READY
}
