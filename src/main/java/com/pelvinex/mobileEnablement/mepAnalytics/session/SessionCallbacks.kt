package com.pelvinex.mobileEnablement.mepAnalytics.session

/**
 * What the analytics device session tells its owner: the session starts and stops, its token
 * expired, or it is time to refresh the token; and its results, such as its timeout.
 */
interface SessionCallbacks {
    suspend fun start()

    suspend fun stop()

    suspend fun onTokenExpired() {}

    suspend fun refresh() {}

    /** Who is told of the session's results, such as its timeout: these callbacks themselves. */
    fun getActiveSessionCallback(): SessionCallbacks = this

    suspend fun onSessionCallback(data: SessionCallbackData) {}
}
