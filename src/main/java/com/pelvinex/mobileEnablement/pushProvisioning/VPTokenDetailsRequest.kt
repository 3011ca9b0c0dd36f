package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * VPTokenDetailsRequest Request for token details.
 */
data class VPTokenDetailsRequest(
    /**
     * Intended wallet code which is passed [VPSupportedWalletCode]
     */
    val walletCode: VPSupportedWalletCode,
)
