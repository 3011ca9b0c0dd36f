package com.pelvinex.mobileEnablement.pushProvisioning.wallet2

/**
 * Told when a step that the spinner screen waits for has ended.
 */
interface CompletionHandler2 {
    fun onComplete()

    fun onCompleted() = onComplete()

    fun complete() = onComplete()
}
