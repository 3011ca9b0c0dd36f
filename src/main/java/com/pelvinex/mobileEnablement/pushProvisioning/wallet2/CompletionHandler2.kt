package com.pelvinex.mobileEnablement.pushProvisioning.wallet2

/**
 * Told when a step that the spinner screen waits for has ended.
 */
interface CompletionHandler2 {
    fun onCompleted()

    fun complete() = onCompleted()
}
