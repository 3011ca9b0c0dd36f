package com.pelvinex.mobileEnablement.module.inAppCore.exceptionhandle.helper

import com.pelvinex.mobileEnablement.displayCard.crash.CrashHandler

/**
 * Each instance keeps only the latest callback and flow passed to registerCrashHandler.
 */
abstract class VDEUncaughtExceptionHandler<T> {

    private var callbackImpl: T? = null
    private var currentFlow: String? = null

    /**
     * Created once; it reads the fields only when a crash arrives, so each registerCrashHandler
     * call replaces what the next crash reports.
     */
    private val crashHandler: Thread.UncaughtExceptionHandler =
        Thread.UncaughtExceptionHandler { t, e ->
            handleException(callbackImpl, currentFlow, t, e)
        }

    /**
     * Register
     */
    fun registerCrashHandler(impl: T?, curFlow: String) {
        currentFlow = curFlow
        callbackImpl = impl
        CrashHandler.register(crashHandler, getKey())
    }

    /**
     * Handle Callback Exception
     *
     * @param impl current callback impl
     * @param curFlow current flow
     * @param t uncaughtException thread
     * @param e uncaughtException exception
     */
    protected abstract fun handleException(
        impl: T?,
        curFlow: String?,
        t: Thread,
        e: Throwable
    )

    /**
     * @return key under which the crash handler is registered
     */
    protected abstract fun getKey(): String
}
