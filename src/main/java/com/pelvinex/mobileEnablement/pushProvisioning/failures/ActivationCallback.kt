package com.pelvinex.mobileEnablement.pushProvisioning.failures

/**
 * A provisioning controller: runs the request [R] of a task and reports to the callback type [S]
 * that the request carries. The controllers name their entry differently; each name calls the
 * next, so whichever one a controller overrides is reached from all of them.
 */
interface ActivationCallback<S, R> {
    suspend fun execute(paramsObject: R) = activate(paramsObject)

    suspend fun activate(payload: R) = provision(payload)

    suspend fun provision(event: R) = activatePendingToken(event)

    suspend fun activatePendingToken(pendingTokenInfo: R): Unit = execute(pendingTokenInfo)
}
