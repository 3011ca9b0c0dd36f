/*
 * Callback pair for updateTokenStatus: success carries no data and failure carries a VPError, and
 * both get the calling interface.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * VPUpdateTokenStatusListener Receives the result of updateTokenStatus.
 */
interface VPUpdateTokenStatusListener {

    fun updateTokenStatusSuccess(pushProvisioningInterface: VisaPushProvisioningInterface)

    fun updateTokenStatusFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)
}
