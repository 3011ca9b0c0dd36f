/*
 * Starts provisioning tasks: implementers supply startProvisioning, and execute forwards the same
 * task to it, so both names behave alike.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.handler

import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionRequest
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionTask

/**
 * Runs push provisioning tasks.
 */
interface TaskExecutor {
    fun <T : ProvisionRequest> startProvisioning(task: ProvisionTask<T>)

    fun <T : ProvisionRequest> execute(task: ProvisionTask<T>) = startProvisioning(task)
}
