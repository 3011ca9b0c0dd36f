/*
 * Runs when the spinner screen resumes. It takes the PushProvisioningController from the store and
 * sends the stored supported-wallets request through it again. Every outcome releases the screen
 * through resumeCallback.onCompleted and passes no data on: a wallet response, an error,
 * completion, or a failure caught by the coroutine host. The response itself is not kept, so a
 * caller wanting the wallets must read them elsewhere.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.steps

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.activation.PushProvisioningController
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.WalletRequestData
import com.pelvinex.mobileEnablement.pushProvisioning.events.ProvisioningEvent
import com.pelvinex.mobileEnablement.pushProvisioning.failures.CoroutineHost
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionTask
import com.pelvinex.mobileEnablement.pushProvisioning.repository.ProvisionStore
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession
import com.pelvinex.mobileEnablement.pushProvisioning.session.ResumeCallback

/**
 * When the spinner screen resumes, loads the card's wallets again with the last supported-wallets
 * request, and then lets the screen go on.
 */
class WalletCheckTask(
    private val request: VPSupportedWalletRequest,
    private val resumeCallback: ResumeCallback
) : ProvisionTask<ProvisioningEvent>(object : CoroutineHost {
    /**
     * A failure caught by the host also completes the callback, so a thrown error does not leave
     * the screen waiting.
     */
    override fun handleFailure() = resumeCallback.onCompleted()
}) {

    override suspend fun execute(store: ProvisionStore): ProvisioningSession? {
        // The lambda supplies a new controller for the store when one is needed.
        val controller = store.controller(PushProvisioningController::class.java) { PushProvisioningController() }
        // Each of the three listener paths ends in the same callback, so it may hear more than one
        // of them for a single request.
        controller.provision(ProvisioningEvent(request, object : WalletRequestData {
            override fun onWalletResponse(response: VPSupportedWalletResponse) = resumeCallback.onCompleted()

            override fun onError(error: VPError) = resumeCallback.onCompleted()

            override fun onComplete() = resumeCallback.onCompleted()
        }))
        // Returns no session, because no later wallet answer is awaited here.
        return null
    }
}
