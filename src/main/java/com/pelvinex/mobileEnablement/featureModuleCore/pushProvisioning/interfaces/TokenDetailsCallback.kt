/*
 * Adapts the token details task's callback to the caller's VPTokenDetailsListener, adding the
 * client as the source of each call.
 */
package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.TokenDetailsResultCallback

/**
 * Used internally for forwarding the TokenDetailsCallback to the caller
 */
class TokenDetailsCallback(
    private val listener: VPTokenDetailsListener,
    private val client: PushProvisioningClient
) : TokenDetailsResultCallback {
    override fun onSuccess(successResponse: VPTokenDetailsResponse) {
        listener.getTokenDetailsSuccess(client, successResponse)
    }

    override fun onFailure(failureError: VPError) {
        listener.getTokenDetailsFailure(client, failureError)
    }

    /**
     * A generic failure arrives without an error, so ProvisioningErrors.genericError() is supplied
     * and the listener sees an ordinary failure.
     */
    override fun onGenericFailure() {
        listener.getTokenDetailsFailure(client, ProvisioningErrors.genericError())
    }
}
