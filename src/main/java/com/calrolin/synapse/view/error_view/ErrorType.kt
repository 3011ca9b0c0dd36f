/*
 * Names the four kinds of failure the error view can display.
 */
package com.calrolin.synapse.view.error_view

/**
 * What SynapseErrorView shows.
 */
enum class ErrorType {
    NO_INTERNET,
    SERVER_ERROR,
    SERVICE_ERROR,
    WEB_LOADING_FAILED
}
