package com.pelvinex.mobileEnablement.module.inAppCore

/**
 * A card session's pending work, run by the refresh task when its delay has passed.
 */
interface SessionHandle {
    suspend fun runPending()

    suspend fun logEvent()

    suspend fun refresh() = runPending()
}
