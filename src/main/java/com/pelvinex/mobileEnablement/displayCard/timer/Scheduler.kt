package com.pelvinex.mobileEnablement.displayCard.timer

/**
 * Starts, restarts and stops a periodic task.
 */
interface Scheduler {
    fun start()
    fun restart()
    fun stop()
}
