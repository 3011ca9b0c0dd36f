package com.pelvinex.mobileEnablement.pushProvisioning.failures

import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession

/**
 * Delivers a token response for the current device with the token's status, or
 * [VPTokenStatus.Unknown] when there is none, and [VPProvisionStatus.AlreadyProvisioned].
 */
class TokenFallbackCallback(private val callback: ProvisioningSession, private val token: VPToken?) {
    /** Delivers a fallback token response. */
    suspend fun runSuspend() {
        callback.onResponse(VPVerifyWalletResponse(VPToken(
            VPDeviceType.CurrentDevice,
            VPDeviceDetail(),
            token?.tokenStatus ?: VPTokenStatus.Unknown,
            VPProvisionStatus.AlreadyProvisioned,
            token?.reason
        )))
    }
}
