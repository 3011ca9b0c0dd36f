package com.pelvinex.mobileEnablement.pushProvisioning

import android.content.Context

/**
 * VisaPushProvisioningInterface Public API of push provisioning; results go to the listener
 * returned by [getListener] or to the listener passed with the request.
 */
interface VisaPushProvisioningInterface {

    fun getListener(): VisaPushProvisioningListener

    fun initialize()

    fun getSupportedWallets(supportedWalletRequest: VPSupportedWalletRequest)

    fun startCardProvisioning(context: Context, provisioningRequest: VPCardProvisioningRequest)

    fun setupWallet(walletCode: VPSupportedWalletCode)

    fun getTokenDetails(tokenDetailsRequest: VPTokenDetailsRequest, tokenDetailsListener: VPTokenDetailsListener)

    fun updateTokenStatus(updateTokenStatusRequest: VPUpdateTokenStatusRequest, updateTokenStatusListener: VPUpdateTokenStatusListener)

    fun verifyWallet(verifyWalletRequest: VPVerifyWalletRequest, verifyWalletListener: VPVerifyWalletListener)
}
