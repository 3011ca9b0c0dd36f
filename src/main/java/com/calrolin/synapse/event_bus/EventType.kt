package com.calrolin.synapse.event_bus

/**
 * Loading and error states of the merchant web page, posted inside an [EventWrapper].
 */
enum class EventType {
    WEB_LOADING_STARTED,
    WEB_LOADING_ENDED,
    WEB_LOADING_FAILED,
    NO_INTERNET_ERROR,
    SERVICE_ERROR,
    SY_SHOW_LOADING,
    SY_HIDE_LOADING
}
