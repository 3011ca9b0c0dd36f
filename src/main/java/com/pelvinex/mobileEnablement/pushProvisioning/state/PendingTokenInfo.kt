package com.pelvinex.mobileEnablement.pushProvisioning.state

import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionRequest
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession

/**
 * A verify-wallet request: the wallet whose pending token is to be activated, and the session
 * its result goes to.
 */
class PendingTokenInfo(
    private val request: VPVerifyWalletRequest,
    val session: ProvisioningSession
) : ProvisionRequest {
    fun walletInfo(): VPVerifyWalletRequest = request

    fun tokenRequest(): ProvisioningSession = session
}
