package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * Tokens may be empty, nothing here checks it.
 */
data class VPCardProvisioningResponse(
    val tokens: List<VPToken>
)
