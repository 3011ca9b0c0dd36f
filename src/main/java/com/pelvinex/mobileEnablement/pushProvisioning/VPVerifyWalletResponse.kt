package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * VPVerifyWalletResponse
 */
data class VPVerifyWalletResponse(
    /**
     * token [VPToken]
     */
    val token: VPToken
)
