/*
 * Adapts the status task's callback to the caller's VPUpdateTokenStatusListener and passes the
 * client along. Success carries no response.
 */
package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.UpdateTokenStatusResultCallback

/**
 * Used internally for forwarding the UpdateStatusCallback to the caller
 */
class UpdateStatusCallback(
    private val listener: VPUpdateTokenStatusListener,
    private val client: PushProvisioningClient
) : UpdateTokenStatusResultCallback {
    override fun onSuccess() {
        listener.updateTokenStatusSuccess(client)
    }

    override fun onFailure(failureError: VPError) {
        listener.updateTokenStatusFailure(client, failureError)
    }

    /**
     * With no error to forward, a generic failure is reported as updateTokenStatusFailure with
     * ProvisioningErrors.genericError().
     */
    override fun onGenericFailure() {
        listener.updateTokenStatusFailure(client, ProvisioningErrors.genericError())
    }
}
