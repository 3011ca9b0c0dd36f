/*
 * Starts the push through the store's PushProvisioningController2, with the request and callback.
 * It then returns a session that turns the wallet's later answer into calls on the same callback.
 * The push is started before the session exists, so the session only handles answers that come
 * back through whoever holds it.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.activation.PushProvisioningController2
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.CardProvisioningResultCallback
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionTask
import com.pelvinex.mobileEnablement.pushProvisioning.repository.ProvisionStore
import com.pelvinex.mobileEnablement.pushProvisioning.request.ProvisionRequest
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession

/**
 * Pushes the card to the requested wallet. The wallet's screen answers later: the token it
 * reports goes to [callback] through the returned session.
 */
class CardProvisioningTask(
    private val request: VPCardProvisioningRequest,
    private val callback: CardProvisioningResultCallback
) : ProvisionTask<ProvisionRequest>(callback) {

    override suspend fun execute(store: ProvisionStore): ProvisioningSession? {
        store.controller(PushProvisioningController2::class.java) { PushProvisioningController2() }
            .activate(ProvisionRequest(request, callback))
        return object : ProvisioningSession {
            // listOfNotNull turns a null token into an empty list. That empty response is still
            // reported as a success, not a failure.
            override fun onTokenReceived(token: VPToken?) =
                callback.onSuccess(VPCardProvisioningResponse(listOfNotNull(token)))

            // An error from the wallet's screen goes straight to the callback unchanged.
            override fun onError(error: VPError) = callback.onFailure(error)
        }
    }
}
