package com.pelvinex.mobileEnablement.mepAnalytics.session

/**
 * What the analytics device session tells its owner: the session starts and stops, its token
 * expired, or it is time to refresh the token.
 */
interface SessionCallbacks {
    suspend fun start()

    suspend fun stop()

    suspend fun onTokenExpired() {}

    suspend fun refresh() {}
}
