package com.pelvinex.mobileEnablement.mepAnalytics.session

/**
 * Told by the analytics device session when it has started.
 */
interface SessionController {
    fun onSessionStarted() {}
}
