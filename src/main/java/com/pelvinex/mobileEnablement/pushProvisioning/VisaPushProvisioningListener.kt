/*
 * Shared listener for initialize, getSupportedWallets and startCardProvisioning, with one success
 * and failure pair each. The token and verify calls take their own listeners, and setupWallet has
 * no result method here.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * VisaPushProvisioningListener Receives the results of the push provisioning calls.
 */
interface VisaPushProvisioningListener {

    /**
     * Each method gets the interface that produced the result, so one listener can serve several
     * instances.
     */
    fun initializationSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPInitResponse)

    fun initializationFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)

    fun supportedWalletSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPSupportedWalletResponse)

    fun supportedWalletFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)

    fun cardProvisioningSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPCardProvisioningResponse)

    fun cardProvisioningFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)
}
