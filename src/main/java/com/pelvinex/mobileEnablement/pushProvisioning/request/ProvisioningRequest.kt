package com.pelvinex.mobileEnablement.pushProvisioning.request

import com.pelvinex.mobileEnablement.pushProvisioning.callback.ProvisioningCallback
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionRequest

/**
 * The initialization request, with the callback its result goes to.
 */
class ProvisioningRequest(private val callback: ProvisioningCallback) : ProvisionRequest {
    fun callback(): ProvisioningCallback = callback
}
