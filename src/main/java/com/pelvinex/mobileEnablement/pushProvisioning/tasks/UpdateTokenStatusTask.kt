/*
 * Builds a TokenStatusUpdateRequest from two sources: the push token reference id held by
 * FeatureModuleBridge, and the request's wallet code, operation type and reason. It sends the
 * request through the store's TlcmPushProvisioningService. Success is passed to callback with no
 * data, and failures are mapped by PushErrorMapper. Results arrive only through the listener, so
 * no session is returned.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusRequest
import com.pelvinex.mobileEnablement.pushProvisioning.api.TokenStatusCallback
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.UpdateTokenStatusResultCallback
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionTask
import com.pelvinex.mobileEnablement.pushProvisioning.model.ProvisionError
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenStatusUpdateRequest
import com.pelvinex.mobileEnablement.pushProvisioning.repository.ProvisionStore
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession
import com.pelvinex.mobileEnablement.pushProvisioning.tlcm.TlcmPushProvisioningService
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper

/**
 * Changes the status of the card's pushed token (suspend, resume, delete) through the token
 * lifecycle feature.
 */
class UpdateTokenStatusTask(
    private val request: VPUpdateTokenStatusRequest,
    private val callback: UpdateTokenStatusResultCallback
) : ProvisionTask<TokenStatusUpdateRequest>(callback) {

    override suspend fun execute(store: ProvisionStore): ProvisioningSession? {
        // The arguments are positional, and the wallet code's name fills both the second and the
        // fifth slot. Reordering them changes which request field receives which value, with no
        // compile error where the types match.
        val update = TokenStatusUpdateRequest(
            FeatureModuleBridge.pushTokenReferenceId() ?: "",
            request.walletCode.name,
            request.operationType,
            request.operationReason,
            request.walletCode.name
        )
        store.controller(TlcmPushProvisioningService::class.java) { TlcmPushProvisioningService() }
            .updateTokenStatus(update, object : TokenStatusCallback {
                override fun updateTokenStatusSuccess() = callback.onSuccess()

                // Errors are mapped the same way as in TokenDetailsTask.
                override fun updateTokenStatusFailure(error: ProvisionError) =
                    callback.onFailure(PushErrorMapper.fromProvisionError(error))
            })
        return null
    }
}
