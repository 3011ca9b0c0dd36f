/*
 * Lists the card's tokens through the store's TlcmPushProvisioningService, keyed by the encrypted
 * payload read from FeatureModuleBridge. The list is reduced to a single status for callback. Only
 * the first token counts. An empty list, or a first token without a status, is reported as a
 * TLCMTokenNotFound failure. Service errors are converted by PushErrorMapper before they reach the
 * callback.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.api.TokenDetailsCallback
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.TokenDetailsResultCallback
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionTask
import com.pelvinex.mobileEnablement.pushProvisioning.model.ProvisionError
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenDetailsList
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenRequest
import com.pelvinex.mobileEnablement.pushProvisioning.repository.ProvisionStore
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession
import com.pelvinex.mobileEnablement.pushProvisioning.tlcm.TlcmPushProvisioningService
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper

/**
 * Reads the status of the card's token in a wallet through the token lifecycle feature.
 */
class TokenDetailsTask(
    private val request: VPTokenDetailsRequest,
    private val callback: TokenDetailsResultCallback
) : ProvisionTask<TokenRequest>(callback) {

    override suspend fun execute(store: ProvisionStore): ProvisioningSession? {
        store.controller(TlcmPushProvisioningService::class.java) { TlcmPushProvisioningService() }
            // The token lifecycle feature validates and lists by the card's encrypted payload.
            .listTokens(TokenRequest(FeatureModuleBridge.encPayload() ?: ""), object : TokenDetailsCallback {
                override fun getTokenDetailsSuccess(tokenDetails: TokenDetailsList) {
                    // Only the first token is read. For example, [A Active, B Suspended] reports
                    // Active, and B is never looked at.
                    val status = tokenDetails.firstOrNull()?.tokenStatus
                    if (status != null) {
                        callback.onSuccess(VPTokenDetailsResponse(status))
                    } else {
                        // An empty list reaches the callback as a failure rather than as a success
                        // with no status.
                        callback.onFailure(PushErrorMapper.fromNetworkError(VPErrorType.TLCMTokenNotFound))
                    }
                }

                // Service errors go through fromProvisionError, the same mapping
                // UpdateTokenStatusTask uses.
                override fun getTokenDetailsFailure(error: ProvisionError) =
                    callback.onFailure(PushErrorMapper.fromProvisionError(error))
            })
        return null
    }
}
