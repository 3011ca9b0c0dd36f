package com.calrolin.synapse.view.error_view

/**
 * Told when the retry button of SynapseErrorView is tapped.
 */
fun interface RetryListener {
    fun call()
}
