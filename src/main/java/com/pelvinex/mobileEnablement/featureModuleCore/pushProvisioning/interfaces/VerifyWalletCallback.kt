/*
 * Adapts the verify task's callback to the caller's VPVerifyWalletListener and passes the client
 * along with each result.
 */
package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.VerifyWalletResultCallback

/**
 * Used internally for forwarding the VerifyWalletCallback to the caller
 */
class VerifyWalletCallback(
    private val listener: VPVerifyWalletListener,
    private val client: PushProvisioningClient
) : VerifyWalletResultCallback {
    override fun onSuccess(successResponse: VPVerifyWalletResponse) {
        listener.verifyWalletSuccess(client, successResponse)
    }

    override fun onFailure(failureError: VPError) {
        listener.verifyWalletFailure(client, failureError)
    }

    /**
     * A generic failure has no error of its own, so the listener receives verifyWalletFailure with
     * ProvisioningErrors.genericError() instead.
     */
    override fun onGenericFailure() {
        listener.verifyWalletFailure(client, ProvisioningErrors.genericError())
    }
}
