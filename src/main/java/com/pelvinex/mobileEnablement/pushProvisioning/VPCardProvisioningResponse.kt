package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * Visible only inside this module; tokens may be empty, nothing here checks it.
 */
internal data class VPCardProvisioningResponse(
    val tokens: List<VPToken>
)
