package com.pelvinex.mobileEnablement.pushProvisioning.failures

/**
 * Owner of a provisioning coroutine; told when the coroutine ends with an unexpected exception.
 */
interface CoroutineHost {
    fun handleFailure()
}
