/*
 * Asks the store's PushProvisioningController3 to run an initialization request. Its three
 * outcomes map one to one onto callback: success carries the init response, an error carries the
 * VPError, and a generic failure carries nothing. Results come only through the listener, so
 * execute returns no session.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.activation.PushProvisioningController3
import com.pelvinex.mobileEnablement.pushProvisioning.callback.ProvisioningCallback
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.InitializeResultCallback
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionTask
import com.pelvinex.mobileEnablement.pushProvisioning.repository.ProvisionStore
import com.pelvinex.mobileEnablement.pushProvisioning.request.ProvisioningRequest
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession

/**
 * Initializes push provisioning through the in-app core; the signed nonce or the error goes to [callback].
 */
class InitializeTask(private val callback: InitializeResultCallback) : ProvisionTask<ProvisioningRequest>(callback) {

    override suspend fun execute(store: ProvisionStore): ProvisioningSession? {
        val controller = store.controller(PushProvisioningController3::class.java) { PushProvisioningController3() }
        controller.execute(ProvisioningRequest(object : ProvisioningCallback {
            override fun onSuccess(response: VPInitResponse) = callback.onSuccess(response)

            override fun onError(error: VPError) = callback.onFailure(error)

            // No error object reaches this path, so the callback learns only that initialization
            // failed.
            override fun handleFailure() = callback.onGenericFailure()
        }))
        return null
    }
}
