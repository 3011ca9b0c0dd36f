package com.pelvinex.mobileEnablement.pushProvisioning.session

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse

/**
 * A provisioning call that waits for a wallet's answer: the token the wallet reports after its
 * screen, a verify-wallet response, or an error.
 */
interface ProvisioningSession {
    fun onTokenReceived(token: VPToken?) {}

    fun onSuccess(response: VPVerifyWalletResponse) {}

    fun onResponse(response: VPVerifyWalletResponse) = onSuccess(response)

    fun onError(error: VPError)
}
