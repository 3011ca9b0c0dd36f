/*
 * Wraps callback in a session and hands it, together with the request, to the store's
 * PendingTokenActivator as a PendingTokenInfo. It then returns that same session. onResponse
 * defaults to onSuccess, so either entry reaches callback.onSuccess. A received token falls to the
 * default no-op.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.activation.PendingTokenActivator
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.VerifyWalletResultCallback
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionTask
import com.pelvinex.mobileEnablement.pushProvisioning.repository.ProvisionStore
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession
import com.pelvinex.mobileEnablement.pushProvisioning.state.PendingTokenInfo

/**
 * Verifies the card's token in a wallet: a token that needs identity verification is activated
 * through the wallet's screen; the token or the error goes to [callback].
 */
class VerifyWalletTask(
    private val request: VPVerifyWalletRequest,
    private val callback: VerifyWalletResultCallback
) : ProvisionTask<PendingTokenInfo>(callback) {

    override suspend fun execute(store: ProvisionStore): ProvisioningSession? {
        // Built before activation because it has to be packed into PendingTokenInfo.
        val session = object : ProvisioningSession {
            override fun onSuccess(response: VPVerifyWalletResponse) = callback.onSuccess(response)

            override fun onError(error: VPError) = callback.onFailure(error)
        }
        store.controller(PendingTokenActivator::class.java) { PendingTokenActivator() }
            .activatePendingToken(PendingTokenInfo(request, session))
        // Returning the object the activator holds lets a later wallet answer reach the same
        // callback.
        return session
    }
}
