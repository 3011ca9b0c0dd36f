package com.pelvinex.mobileEnablement.pushProvisioning.spinner

/**
 * Told when a step that the spinner screen waits for has ended.
 */
interface SpinnerCallback {
    fun onComplete()

    fun onCompleted() = onComplete()

    fun complete() = onComplete()
}
