package com.pelvinex.mobileEnablement.module.inAppCore

/**
 * Runs the in-app core's session timer: one timer at a time, [SessionTimerCallback.onTimeout] when it ends.
 */
interface SessionTimerController {
    fun startSessionTimer(delayMillis: Long, callback: SessionTimerCallback)

    fun cancelSessionTimer()

    fun isSessionTimerActive(): Boolean
}

interface SessionTimerCallback {
    suspend fun onTimeout()
}
