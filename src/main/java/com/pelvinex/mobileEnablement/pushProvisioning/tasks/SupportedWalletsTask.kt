/*
 * Sends the supported-wallets request through the store's PushProvisioningController, using the
 * same event type that WalletCheckTask uses. Here, though, the wallet response reaches
 * callback.onSuccess and an error reaches onFailure. Results arrive through the listener, so
 * execute returns null.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.activation.PushProvisioningController
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.SupportedWalletsResultCallback
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.WalletRequestData
import com.pelvinex.mobileEnablement.pushProvisioning.events.ProvisioningEvent
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionTask
import com.pelvinex.mobileEnablement.pushProvisioning.repository.ProvisionStore
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession

/**
 * Validates the card's encrypted payload and loads the wallets it can be pushed to.
 */
class SupportedWalletsTask(
    private val request: VPSupportedWalletRequest,
    private val callback: SupportedWalletsResultCallback
) : ProvisionTask<ProvisioningEvent>(callback) {

    override suspend fun execute(store: ProvisionStore): ProvisioningSession? {
        val controller = store.controller(PushProvisioningController::class.java) { PushProvisioningController() }
        controller.provision(ProvisioningEvent(request, object : WalletRequestData {
            override fun onWalletResponse(response: VPSupportedWalletResponse) = callback.onSuccess(response)

            override fun onError(error: VPError) = callback.onFailure(error)

            // Completion is ignored, so the callback hears only the response or the error.
            override fun onComplete() {}
        }))
        // No session is returned, because nothing waits for a later wallet answer.
        return null
    }
}
