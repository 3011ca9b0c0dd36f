package com.pelvinex.mobileEnablement.pushProvisioning.request

import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningRequest
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisionSession

/**
 * A card provisioning request, with the session its result goes to.
 */
class ProvisionRequest(
    private val request: VPCardProvisioningRequest,
    private val session: ProvisionSession
) : com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionRequest {
    fun cardRequest(): VPCardProvisioningRequest = request

    fun session(): ProvisionSession = session
}
