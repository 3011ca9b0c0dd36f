/*
 * Builds a verify-wallet response for the current device from an optional token and passes it to
 * the session's onResponse. The statuses and reason come from the token when it is present.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.failures

import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession

/**
 * Delivers a verify-wallet response for the current device, falling back to
 * [VPTokenStatus.AlreadyProvisioned] and [VPProvisionStatus.AlreadyProvisionedAndSetAsDefault].
 */
class TokenVerifyCallback(private val callback: ProvisioningSession, private val token: VPToken?) {
    /**
     * Device type and detail are always CurrentDevice and a newly built VPDeviceDetail(), whatever
     * the token holds.
     */
    suspend fun runSuspend() {
        // Delivery runs in the caller's coroutine context, because no dispatcher switch is made
        // before onResponse.
        callback.onResponse(VPVerifyWalletResponse(VPToken(
            VPDeviceType.CurrentDevice,
            VPDeviceDetail(),
            token?.tokenStatus ?: VPTokenStatus.AlreadyProvisioned,
            token?.provisionStatus ?: VPProvisionStatus.AlreadyProvisionedAndSetAsDefault,
            token?.reason
        )))
    }

}
