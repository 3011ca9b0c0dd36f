/*
 * One result callback per push provisioning task, all built on TaskResultCallback, which routes
 * the CoroutineHost handleFailure hook to onGenericFailure. Each task except wallet setup adds its
 * own onSuccess and onFailure pair with the matching response type, so it ends in success, a
 * specific VPError, or the generic failure.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.callbacks

import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.failures.CoroutineHost

/**
 * Result of a push provisioning task. A task that ends with an unexpected exception reports
 * [onGenericFailure].
 */
interface TaskResultCallback : CoroutineHost {
    fun onGenericFailure()

    /**
     * Default body, so implementers write only onGenericFailure; overriding handleFailure instead
     * would bypass it.
     */
    override fun handleFailure() = onGenericFailure()
}

interface InitializeResultCallback : TaskResultCallback {
    fun onSuccess(response: VPInitResponse)
    fun onFailure(error: VPError)
}

interface SupportedWalletsResultCallback : TaskResultCallback {
    fun onSuccess(response: VPSupportedWalletResponse)
    fun onFailure(error: VPError)
}

interface CardProvisioningResultCallback : TaskResultCallback {
    fun onSuccess(response: VPCardProvisioningResponse)
    fun onFailure(error: VPError)
}

/**
 * Adds nothing, so the wallet setup task reports only the generic failure through this callback.
 */
interface SetupWalletResultCallback : TaskResultCallback

interface TokenDetailsResultCallback : TaskResultCallback {
    fun onSuccess(successResponse: VPTokenDetailsResponse)
    fun onFailure(failureError: VPError)
}

interface UpdateTokenStatusResultCallback : TaskResultCallback {
    /**
     * Success carries no response, as with TokenStatusCallback.
     */
    fun onSuccess()
    fun onFailure(failureError: VPError)
}

interface VerifyWalletResultCallback : TaskResultCallback {
    fun onSuccess(successResponse: VPVerifyWalletResponse)
    fun onFailure(failureError: VPError)
}
