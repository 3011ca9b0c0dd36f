package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * VPTokenDetailsResponse Token details result.
 */
data class VPTokenDetailsResponse(
    /**
     * tokenStatus Status of token
     */
    val tokenStatus: String,
)
