package com.pelvinex.mobileEnablement.mepAnalytics.session

/**
 * Runs the analytics session's timeout: one job at a time, whose end is told to the given callbacks.
 */
internal interface SessionTimeoutRunner {
    fun launchTimeoutJob(milliseconds: Long, sessionCallback: SessionCallbacks)

    fun cancelJob()

    fun isJobActive(): Boolean
}
