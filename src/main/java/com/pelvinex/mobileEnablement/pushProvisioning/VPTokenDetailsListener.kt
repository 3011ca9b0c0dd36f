/*
 * Callback pair for getTokenDetails: success gets the token details response and failure gets a
 * VPError. Both are handed the interface that made the call.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * VPTokenDetailsListener Receives the result of getTokenDetails.
 */
interface VPTokenDetailsListener {

    fun getTokenDetailsSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPTokenDetailsResponse)

    fun getTokenDetailsFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)
}
