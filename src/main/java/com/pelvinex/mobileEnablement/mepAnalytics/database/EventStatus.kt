package com.pelvinex.mobileEnablement.mepAnalytics.database

/**
 * State of a stored event: ready to be sent, or taken into a batch that is being sent.
 */
enum class EventStatus {
    READY,
    SENDING
}
