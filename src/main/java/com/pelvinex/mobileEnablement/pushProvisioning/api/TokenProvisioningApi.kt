/*
 * Token lifecycle contract: each call answers asynchronously through its own callback, whose
 * failure side carries a ProvisionError rather than the public VPError.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api

import com.pelvinex.mobileEnablement.pushProvisioning.model.ProvisionError
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenDetailsList
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenRequest
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenStatusUpdateRequest

/**
 * Token lifecycle feature used by push provisioning: lists a wallet's tokens and updates a token's status.
 */
interface TokenProvisioningApi {
    val featureName: String

    fun listTokens(request: TokenRequest, callback: TokenDetailsCallback)

    fun updateTokenStatus(request: TokenStatusUpdateRequest, callback: TokenStatusCallback)
}

/**
 * Results of listTokens, although the success method is named after getTokenDetails.
 */
interface TokenDetailsCallback {
    fun getTokenDetailsSuccess(tokenDetails: TokenDetailsList)

    fun getTokenDetailsFailure(error: ProvisionError)
}

/**
 * Results of updateTokenStatus; success carries no data.
 */
interface TokenStatusCallback {
    fun updateTokenStatusSuccess()

    fun updateTokenStatusFailure(error: ProvisionError)
}
