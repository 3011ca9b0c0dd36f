package com.pelvinex.mobileEnablement.displayCard.crash

/**
 * One step of the crash report: returns the throwable to hand on (possibly changed), or null when
 * the throwable is not to be reported. Callers use [filter] and [process] alike.
 */
interface ThrowableFilter {
    fun filter(throwable: Throwable?): Throwable?

    fun process(throwable: Throwable?): Throwable? = filter(throwable)
}

/** The same interface under the name the crash handler uses. */
typealias ThrowableProcessor = ThrowableFilter
