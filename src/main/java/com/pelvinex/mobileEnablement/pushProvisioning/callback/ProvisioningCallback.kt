/*
 * Receives the initialization result and also extends CoroutineHost: success brings the
 * VPInitResponse, failure a VPError.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.callback

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.failures.CoroutineHost

/**
 * Receives the result of the initialization.
 */
interface ProvisioningCallback : CoroutineHost {
    fun onSuccess(response: VPInitResponse)

    fun onError(error: VPError)
}
