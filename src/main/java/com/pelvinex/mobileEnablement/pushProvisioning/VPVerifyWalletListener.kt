/*
 * Callback pair for verifyWallet: success carries the VPVerifyWalletResponse and failure a
 * VPError, both with the calling interface.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * VPVerifyWalletListener Receives the result of verifyWallet.
 */
interface VPVerifyWalletListener {

    fun verifyWalletSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPVerifyWalletResponse)

    fun verifyWalletFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)
}
