package com.pelvinex.mobileEnablement.pushProvisioning.events

import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.WalletRequestData
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionRequest

/**
 * A supported-wallets request, with the callback the wallets go to.
 */
data class ProvisioningEvent(
    val walletRequest: VPSupportedWalletRequest,
    val walletCallback: WalletRequestData
) : ProvisionRequest
